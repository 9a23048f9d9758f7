/*
 * Marks artifacts in a governance tree as governed in the service discovery integration, but only
 * those whose category bag carries the discovery taxonomy's "discovered" value. setDiscoveryStatus
 * walks the flat forest that the governance API returns for a root UUID and asks isDiscovered
 * about each record, which loads just the category bag of that artifact. All three collaborators
 * arrive through setters and must be set before setDiscoveryStatus is called.
 */
package com.hp.systinet.lifecycle.ui.bulk;

import com.hp.systinet.integration.discovery.DiscoveryStatus;
import com.hp.systinet.integration.discovery.ServiceDiscoveryApi;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.governance.GovernanceApi;
import com.hp.systinet.repository.RepositoryService;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.repository.sdm.propertytypes.CategoryBag;
import com.hp.systinet.repository.structures.ArtifactPartSelector;

public class DiscoveryGovernanceHelper {

    private GovernanceApi governanceApi;
    private ServiceDiscoveryApi serviceDiscoveryApi;
    private RepositoryService repositoryService;

    public void setDiscoveryStatus(Uuid rootUuid) {
        // Records whose artifact fails the discovered check are left untouched, so an artifact
        // never found by discovery keeps whatever status it had.
        for (GovernanceRecord record : governanceApi.getGovernanceFlatForest(rootUuid)) {
            if (isDiscovered(record.getArtifactUuid()))
                serviceDiscoveryApi.setDiscoveryStatus(record.getArtifactUuid(), DiscoveryStatus.GOVERNED);
        }

    }

    private boolean isDiscovered(Uuid uuid) {
        // The part selector limits the fetch to the category bag, the only part this check reads.
        ArtifactBase artifact = repositoryService.getArtifact(uuid, new ArtifactPartSelector("categoryBag"));
        CategoryBag categoryBag = artifact.getCategoryBag();
        // A missing bag or a null category list counts as not discovered.
        if (categoryBag != null && categoryBag.getCategories() != null) {
            for (Category category : categoryBag.getCategories()) {
                // Both the taxonomy URI and the value must match on the same category; calling
                // equals on the constants means a category with a null URI or value simply does
                // not match.
                if ("uddi:systinet.com:taxonomy:integration:servicediscovery".equals(category.getTaxonomyURI()) &&
                        "uddi:systinet.com:taxonomy:integration:servicediscovery:discovered".equals(category.getVal())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setGovernanceApi(GovernanceApi governanceApi) {
        this.governanceApi = governanceApi;
    }

    public void setServiceDiscoveryApi(ServiceDiscoveryApi serviceDiscoveryApi) {
        this.serviceDiscoveryApi = serviceDiscoveryApi;
    }

    public void setRepositoryService(RepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

}
