/*
 * Stand-in for the host platform starting the lifecycle module: it loads the host's and the
 * module's contexts, puts the artifacts named on the command line into the repository, saves a
 * default process for their type, runs the bulk start of governance over them, joins the others
 * under the first, and prints what the module computed: the bulk outcome, the process list and
 * the governance tree of the first artifact.
 */
package com.hp.systinet.platform.example;

import com.hp.systinet.lifecycle.ui.bulk.StartGovernanceOperation;
import com.hp.systinet.lifecycle.ui.bulk.StartGovernanceSettings;
import com.hp.systinet.platform.bulk.BulkOperationResultInfo;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.LifecycleApi;
import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.repository.InMemoryRepository;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.sc.datasource.Column;
import com.hp.systinet.sc.datasource.DataSource;
import com.hp.systinet.sc.datasource.ResultRow;
import com.hp.systinet.sc.datasource.TreeDataSource;
import com.hp.systinet.sc.datasource.TreeResultRow;
import com.hp.systinet.sc.datasource.impl.ColumnImpl;
import com.hp.systinet.sc.datasource.impl.PaginatorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class HostExample {

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("Usage: HostExample <artifact name>...");
            System.exit(2);
        }
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
                "com/hp/systinet/platform/host-context.xml", "com/hp/systinet/lifecycle/lifecycle-context.xml");
        InMemoryRepository repository = context.getBean(InMemoryRepository.class);
        LifecycleApi lifecycleApi = context.getBean(LifecycleApi.class);

        repository.addArtifactType("businessService", "Business Service");
        List<Uuid> uuids = new ArrayList<Uuid>();
        for (String name : args) {
            ArtifactBase artifact = new ArtifactBase();
            artifact.set_artifactSdmName("businessService");
            artifact.setName(name);
            uuids.add(repository.saveArtifact(artifact).get_uuid());
        }

        GovernanceProcess process = new GovernanceProcess();
        process.setName("Service Lifecycle");
        process.setDescription("<p>Takes a <b>service</b> from development to production.</p>");
        process.setPrimaryArtifactType("businessService");
        process.setAvailable(true);
        for (String stage : new String[] {"Development", "Testing", "Production"}) {
            process.getStates().add(new GovernanceState(new Category("urn:lifecycle:stages", stage.toLowerCase(), stage)));
        }
        lifecycleApi.saveOrUpdateProcess(process);
        lifecycleApi.defaultProcessForArtifact(repository.getArtifact(uuids.get(0)), process.getId());

        StartGovernanceSettings settings = context.getBean(StartGovernanceSettings.class);
        settings.setUuids(uuids);
        BulkOperationResultInfo info = context.getBean(StartGovernanceOperation.class).run(settings);
        System.out.println(settings.getReportName());
        print("successful", info.getSuccessful(), repository);
        print("skipped", info.getSkipped(), repository);
        print("failed", info.getFailed(), repository);

        for (Uuid uuid : uuids.subList(1, uuids.size())) {
            lifecycleApi.joinGovernanceTree(uuids.get(0), uuid);
        }

        System.out.println("Governance processes:");
        DataSource processList = (DataSource) context.getBean("dataSource.governanceProcesses", new HashMap<String, Object>());
        for (ResultRow row : processList.getResult(new PaginatorImpl(0, 20)).getRows()) {
            System.out.println("  " + row.get("name") + " | " + row.get("artifactTypeLabel") + " | "
                    + row.get("processStatusLabel") + " | automatic: " + row.get("isAutomatic") + " | " + row.get("description"));
        }

        System.out.println("Governance tree of " + args[0] + ":");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("artifactUuid", uuids.get(0).toString());
        params.put("initialExpansionDepth", 1);
        TreeDataSource tree = (TreeDataSource) context.getBean("dataSource.governanceTree", params);
        tree.setColumns(new Column[] {new ColumnImpl("name", "name")});
        for (ResultRow row : tree.getResult(null).getRows()) {
            int depth = ((TreeResultRow) row).getRowPath().size();
            System.out.println(StringUtils.repeat("  ", depth) + row.get("name") + " (" + row.get("_uuid") + ")");
        }
        context.close();
    }

    private static void print(String outcome, Map<Uuid, String> results, InMemoryRepository repository) {
        for (Map.Entry<Uuid, String> result : results.entrySet()) {
            System.out.println("  " + repository.getArtifact(result.getKey()).getName() + ": " + outcome + " - " + result.getValue());
        }
    }
}
