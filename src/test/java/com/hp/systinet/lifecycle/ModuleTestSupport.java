/*
 * Gives each integration test its own Spring context built from the host and lifecycle XML files.
 * startHost runs before every test and stopHost closes the context after it, so no artifact, type
 * or process carries over between tests. Subclasses reach the repository, LifecycleApi and
 * security beans through protected fields. Helpers create artifacts, build stage categories, save
 * processes with their stages, and fetch prototype beans with constructor arguments.
 */
package com.hp.systinet.lifecycle;

import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.LifecycleApi;
import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.repository.InMemoryRepository;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.security.SecurityContextStandIn;

import org.junit.After;
import org.junit.Before;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the module's context inside the stand-in host, as the host does, with two artifact
 * types; helpers put artifacts and processes in through the host's and the module's own APIs.
 */
public abstract class ModuleTestSupport {
    /**
     * Used both as artifact SDM names and as process primary types; their display labels are
     * registered in startHost.
     */
    protected static final String SERVICE = "businessService";
    protected static final String APPLICATION = "application";

    protected ClassPathXmlApplicationContext context;
    protected InMemoryRepository repository;
    protected LifecycleApi lifecycleApi;
    protected SecurityContextStandIn security;

    @Before
    public void startHost() {
        context = new ClassPathXmlApplicationContext("com/hp/systinet/platform/host-context.xml",
                "com/hp/systinet/lifecycle/lifecycle-context.xml");
        repository = context.getBean(InMemoryRepository.class);
        lifecycleApi = context.getBean(LifecycleApi.class);
        security = context.getBean(SecurityContextStandIn.class);
        repository.addArtifactType(SERVICE, "Business Service");
        repository.addArtifactType(APPLICATION, "Application");
    }

    @After
    public void stopHost() {
        context.close();
    }

    protected Uuid artifact(String type, String name) {
        ArtifactBase artifact = new ArtifactBase();
        artifact.set_artifactSdmName(type);
        artifact.setName(name);
        // Returns only the uuid assigned on save, so callers that need the artifact reload it from
        // the repository.
        return repository.saveArtifact(artifact).get_uuid();
    }

    protected static Category stage(String name) {
        // The code is the lower-cased name, so stage("Development") gives code "development" with
        // label "Development".
        return new Category("urn:lifecycle:stages", name.toLowerCase(), name);
    }

    /**
     * A published process for the type with the named stages, saved through LifecycleApi.
     */
    protected GovernanceProcess process(String name, String type, String... stages) {
        GovernanceProcess process = new GovernanceProcess();
        process.setName(name);
        process.setPrimaryArtifactType(type);
        process.setAvailable(true);
        for (String stage : stages) {
            // States are added in argument order, so the first stage name becomes index 0 of
            // getStates().
            process.getStates().add(new GovernanceState(stage(stage)));
        }
        lifecycleApi.saveOrUpdateProcess(process);
        return process;
    }

    @SuppressWarnings("unchecked")
    protected <T> T bean(String id, Object... args) {
        // Arguments are handed to Spring as explicit constructor or factory arguments for the
        // bean. The unchecked cast lets callers assign the result to any type, and a wrong type
        // only fails at the call site with ClassCastException.
        return (T) context.getBean(id, args);
    }
}
