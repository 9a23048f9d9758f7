/*
 * Each test saves processes and artifacts, sets up governance or discovery state, and fills a
 * settings prototype bean with uuids. It then runs the matching operation bean and checks the
 * report name, the counts and the per-uuid messages in the result maps. It also checks the
 * governance records and discovery status that result. The set-process tests switch the security
 * bean between admin and non-admin between runs, because the outcome for the same settings depends
 * on it.
 */
package com.hp.systinet.lifecycle.ui.bulk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.systinet.integration.discovery.DiscoveryStatus;
import com.hp.systinet.integration.discovery.ServiceDiscoveryApi;
import com.hp.systinet.lifecycle.ModuleTestSupport;
import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.platform.bulk.BulkOperationException;
import com.hp.systinet.platform.bulk.BulkOperationResultInfo;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.repository.sdm.propertytypes.CategoryBag;

import java.util.Arrays;

import org.junit.Test;

/**
 * The three bulk operations run by the host's chunking runner over settings from the module's
 * context.
 */
public class BulkOperationsTest extends ModuleTestSupport {

    private static String msg(String key) {
        // Expected messages are rendered from their ScLifecycleL10n keys, so assertions follow the
        // key rather than fixed text.
        return new ScLifecycleL10n(key).toString();
    }

    private Uuid discovered(String name) {
        ArtifactBase artifact = new ArtifactBase();
        artifact.set_artifactSdmName(SERVICE);
        artifact.setName(name);
        artifact.setCategoryBag(new CategoryBag());
        artifact.getCategoryBag().getCategories().add(new Category("uddi:systinet.com:taxonomy:integration:servicediscovery",
                "uddi:systinet.com:taxonomy:integration:servicediscovery:discovered", "Discovered"));
        // The discovery category goes on before the save, and the discovery status is set
        // afterwards because it needs the saved uuid.
        Uuid uuid = repository.saveArtifact(artifact).get_uuid();
        context.getBean(ServiceDiscoveryApi.class).setDiscoveryStatus(uuid, DiscoveryStatus.DISCOVERED);
        return uuid;
    }

    private SetProcessSettings setProcessSettings(GovernanceProcess process, Uuid... uuids) {
        SetProcessSettings settings = bean("setProcessSettings");
        // The process is chosen on the settings' selector bean; callers later adjust stage,
        // approval and ignore-governed on that same selector.
        settings.getProcessSelectorBean().setProcess(process);
        settings.setUuids(Arrays.asList(uuids));
        return settings;
    }

    @Test
    public void startGovernanceGovernsByDefaultProcessAndMarksDiscovered() {
        GovernanceProcess process = process("Service Lifecycle", SERVICE, "Development", "Production");
        Uuid fresh = artifact(SERVICE, "Orders");
        Uuid governed = artifact(SERVICE, "Billing");
        // Shipping is deleted before the run, so its uuid is in the list but no longer in the
        // repository.
        Uuid missing = artifact(SERVICE, "Shipping");
        Uuid noDefault = artifact(APPLICATION, "Portal");
        Uuid discovered = discovered("Found");
        // Orders gets the process as its default. Found, also a service, is governed by the run
        // too, while Portal, an application, is skipped for having no default.
        lifecycleApi.defaultProcessForArtifact(repository.getArtifact(fresh), process.getId());
        lifecycleApi.governArtifact(governed, process.getId());
        repository.deleteArtifact(missing);

        StartGovernanceSettings settings = bean("startGovernanceSettings");
        settings.setUuids(Arrays.asList(fresh, governed, missing, noDefault, discovered));
        StartGovernanceOperation operation = context.getBean(StartGovernanceOperation.class);
        // Chunk size 2 splits the five uuids into chunks of 2, 2 and 1, yet the successful map
        // still lists fresh before discovered, in input order.
        operation.setChunkSize(2);
        BulkOperationResultInfo info = operation.run(settings);

        assertEquals("Start governance of 5 artifacts", settings.getReportName());
        assertEquals(5, info.getTotalCount());
        assertEquals(Arrays.asList(fresh, discovered), Arrays.asList(info.getSuccessful().keySet().toArray()));
        assertEquals(msg("bulk_startGov_sucess"), info.getSuccessful().get(fresh));
        assertEquals(msg("bulk_startGov_governed"), info.getSkipped().get(governed));
        assertEquals(msg("bulk_startGov_deleted"), info.getSkipped().get(missing));
        assertEquals(msg("bulk_startGov_noDefault"), info.getSkipped().get(noDefault));
        // Every uuid lands in exactly one map: two successful, three skipped with a reason, none
        // failed.
        assertTrue(info.getFailed().isEmpty());
        // A newly governed artifact starts in the process's first stage.
        assertEquals("Development", lifecycleApi.getGovernanceRecord(fresh).getState().getName());
        assertNull(lifecycleApi.getGovernanceRecord(noDefault));
        ServiceDiscoveryApi discovery = context.getBean(ServiceDiscoveryApi.class);
        // Governing a discovered artifact turns its status to GOVERNED, while an artifact that was
        // never discovered still has no status.
        assertEquals(DiscoveryStatus.GOVERNED, discovery.getDiscoveryStatus(discovered));
        assertNull(discovery.getDiscoveryStatus(fresh));
    }

    @Test
    public void endGovernanceEndsSubtreesAndSkipsUngoverned() {
        GovernanceProcess process = process("Service Lifecycle", SERVICE, "Development", "Production");
        Uuid root = artifact(SERVICE, "Orders");
        Uuid child = artifact(SERVICE, "Billing");
        Uuid ungoverned = artifact(SERVICE, "Shipping");
        lifecycleApi.governArtifact(root, process.getId());
        // joinGovernanceTree returns true here, putting Billing in the tree under Orders.
        assertTrue(lifecycleApi.joinGovernanceTree(root, child));

        EndGovernanceSettings settings = bean("endGovernanceSettings");
        settings.setUuids(Arrays.asList(root, ungoverned));
        BulkOperationResultInfo info = context.getBean(EndGovernanceOperation.class).run(settings);

        assertEquals("End governance of 2 artifacts", settings.getReportName());
        assertEquals(2, info.getTotalCount());
        assertEquals(msg("bulk_endGov_success"), info.getSuccessful().get(root));
        assertEquals(msg("bulk_endGov_notGoverned"), info.getSkipped().get(ungoverned));
        // Orders is the only success and nothing failed, so Billing's governance ends with its
        // root's subtree even though Billing is not in the uuid list.
        assertEquals(1, info.getSuccessful().size() + info.getFailed().size());
        assertNull(lifecycleApi.getGovernanceRecord(root));
        assertNull(lifecycleApi.getGovernanceRecord(child));
    }

    @Test
    public void setProcessAsNonAdminHonoursIgnoreGoverned() {
        GovernanceProcess old = process("Old", SERVICE, "Draft", "Done");
        GovernanceProcess process = process("Service Lifecycle", SERVICE, "Development", "Production");
        Uuid fresh = artifact(SERVICE, "Orders");
        Uuid root = artifact(SERVICE, "Billing");
        Uuid child = discovered("Found");
        Uuid other = artifact(APPLICATION, "Portal");
        lifecycleApi.governArtifact(root, old.getId());
        lifecycleApi.joinGovernanceTree(root, child);
        // The security context is non-admin for both runs that follow.
        security.setAdmin(false);
        SetProcessSettings settings = setProcessSettings(process, fresh, root, child, other);
        // not read for a non-admin run
        settings.getProcessSelectorBean().setStageName("No such stage");
        SetProcessOperation operation = context.getBean(SetProcessOperation.class);

        // With ignore-governed at its default, Billing is skipped because it is already governed
        // by Old.
        BulkOperationResultInfo info = operation.run(settings);
        assertEquals("Set governance process of 4 artifacts", settings.getReportName());
        assertEquals(4, info.getTotalCount());
        assertEquals(msg("bulk_setProcess_success"), info.getSuccessful().get(fresh));
        assertEquals(msg("bulk_setProcess_governed"), info.getSkipped().get(root));
        // Found belongs to Billing's tree, so it is skipped as a secondary artifact and keeps
        // process Old and its DISCOVERED status.
        assertEquals(msg("bulk_setProcess_secondaryArtifact"), info.getSkipped().get(child));
        // Portal is an application and therefore not compatible with a service process.
        assertEquals(msg("bulk_setProcess_notCompatible"), info.getSkipped().get(other));
        assertEquals(process.getId(), lifecycleApi.getGovernanceRecord(fresh).getProcessId());
        assertEquals(old.getId(), lifecycleApi.getGovernanceRecord(child).getProcessId());
        ServiceDiscoveryApi discovery = context.getBean(ServiceDiscoveryApi.class);
        assertEquals(DiscoveryStatus.DISCOVERED, discovery.getDiscoveryStatus(child));

        // The second run reuses the settings with ignore-governed off. Billing is processed, and
        // Found, as a member of its tree, moves to the new process and becomes GOVERNED.
        settings.getProcessSelectorBean().setIgnoreGovernedArtifacts(false);
        info = operation.run(settings);
        assertTrue(info.getSuccessful().containsKey(root));
        assertEquals(process.getId(), lifecycleApi.getGovernanceRecord(child).getProcessId());
        assertEquals(DiscoveryStatus.GOVERNED, discovery.getDiscoveryStatus(child));
    }

    @Test
    public void setProcessAsAdminSetsStageAndApproval() {
        GovernanceProcess process = process("Service Lifecycle", SERVICE, "Development", "Testing", "Production");
        Uuid fresh = artifact(SERVICE, "Orders");
        Uuid governed = artifact(SERVICE, "Billing");
        lifecycleApi.governArtifact(governed, process.getId());
        SetProcessSettings settings = setProcessSettings(process, fresh, governed);
        // Admin permission on the settings is what makes the run apply the chosen stage and
        // approval.
        settings.setAdminPermission(true);
        settings.getProcessSelectorBean().setStageName("Testing");
        settings.getProcessSelectorBean().setApproved(true);
        settings.getProcessSelectorBean().setIgnoreGovernedArtifacts(false);

        // A non-admin caller with admin settings gets fresh skipped as notAdmin and left
        // ungoverned.
        security.setAdmin(false);
        BulkOperationResultInfo info = context.getBean(SetProcessOperation.class).run(settings);
        assertEquals(msg("bulk_setProcess_notAdmin"), info.getSkipped().get(fresh));
        assertNull(lifecycleApi.getGovernanceRecord(fresh));

        security.setAdmin(true);
        info = context.getBean(SetProcessOperation.class).run(settings);
        // As admin, both artifacts succeed in input order and end in Testing with the state
        // approved, including the already governed Billing.
        assertEquals(Arrays.asList(fresh, governed), Arrays.asList(info.getSuccessful().keySet().toArray()));
        for (Uuid uuid : Arrays.asList(fresh, governed)) {
            GovernanceRecord record = lifecycleApi.getGovernanceRecord(uuid);
            assertEquals("Testing", record.getState().getName());
            assertTrue(record.isStateApproved());
        }
    }

    @Test
    public void failuresEndTheRunAsBulkOperationException() {
        GovernanceProcess process = process("Service Lifecycle", SERVICE, "Development", "Production");
        // Empty has no stages; setting it on an ungoverned artifact raises a LifecycleException
        // inside the run.
        GovernanceProcess noStages = process("Empty", SERVICE);
        Uuid governed = artifact(SERVICE, "Orders");
        Uuid fresh = artifact(SERVICE, "Billing");
        lifecycleApi.governArtifact(governed, process.getId());
        SetProcessOperation operation = context.getBean(SetProcessOperation.class);
        // Chunk size 1 puts Orders and Billing in separate chunks, so the skip from the first
        // chunk is recorded before the second fails.
        operation.setChunkSize(1);

        // the engine fails on the second chunk; the first chunk's outcome stays
        try {
            operation.run(setProcessSettings(noStages, governed, fresh));
            fail();
        } catch (BulkOperationException e) {
            assertTrue(e.getCause() instanceof LifecycleException);
        }
        // getLastResultInfo still holds the outcome of the aborted run: Orders skipped as governed
        // and nothing successful.
        BulkOperationResultInfo info = operation.getLastResultInfo();
        assertEquals(msg("bulk_setProcess_governed"), info.getSkipped().get(governed));
        assertEquals(1, info.getSkipped().size());
        assertTrue(info.getSuccessful().isEmpty());

        // an admin stage name the process does not have
        SetProcessSettings settings = setProcessSettings(process, fresh);
        settings.setAdminPermission(true);
        // Retired is not a stage of the process. The run throws, and Billing is recorded neither
        // as successful nor as skipped.
        settings.getProcessSelectorBean().setStageName("Retired");
        try {
            operation.run(settings);
            fail();
        } catch (BulkOperationException e) {
            assertTrue(operation.getLastResultInfo().getSuccessful().isEmpty());
            assertFalse(operation.getLastResultInfo().getSkipped().containsKey(fresh));
        }
        // Billing stays ungoverned after the failed run.
        assertNull(lifecycleApi.getGovernanceRecord(fresh));
    }
}
