/*
 * Checks the lifecycle view that ArtifactLifecycleDataFactory builds for an artifact, either by
 * uuid or from a loaded revision. The view is checked as governance is added, a child joins the
 * tree and the process is changed. The slice time of an older revision decides whether that
 * revision counts as governed. So the test records a moment before governance and later moves the
 * revision's slice time past it.
 */
package com.hp.systinet.lifecycle.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.systinet.lifecycle.ModuleTestSupport;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.governance.LifecycleStatus;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.Date;

import org.junit.Test;

public class ArtifactLifecycleDataFactoryTest extends ModuleTestSupport {

    @Test
    public void lifecycleViewOfUngovernedGovernedAndOlderRevisions() throws Exception {
        ArtifactLifecycleDataFactory factory = context.getBean(ArtifactLifecycleDataFactory.class);
        GovernanceProcess process = process("Lifecycle", SERVICE, "Development", "Production");
        Uuid uuid = artifact(SERVICE, "Orders");
        Uuid child = artifact(SERVICE, "Billing");

        ArtifactLifecycleData ungoverned = factory.create(uuid);
        assertFalse(ungoverned.isGoverned());
        assertFalse(ungoverned.isGovernedInRevision());
        assertNull(ungoverned.getGovernanceProcess());

        Date beforeGovernance = new Date();
        // The pause makes the governance timestamp strictly later than beforeGovernance, which the
        // older-revision check below relies on.
        Thread.sleep(5);
        lifecycleApi.governArtifact(uuid, process.getId());
        lifecycleApi.joinGovernanceTree(uuid, child);
        ArtifactLifecycleData governed = factory.create(uuid);
        assertTrue(governed.isGoverned() && governed.isGovernedInRevision() && governed.isRoot());
        assertEquals(process.getBaseUuid().toString(), governed.getGovernanceProcessUuidStr());
        assertEquals("Development", governed.getCurrentStage().getName());
        assertEquals(LifecycleStatus.IN_PROGRESS, governed.getStatus());
        assertTrue(governed.isUnderSameProcessSinceRevision());
        // The child is a member of the tree, not its root, and it reports the root's uuid.
        assertFalse(factory.create(child).isRoot());
        assertEquals(uuid.toString(), factory.create(child).getRootArtifactUuid());

        // Saving creates a later revision, so revision 1, edited below, is no longer the last one.
        repository.saveArtifact(repository.getArtifact(uuid));
        ArtifactBase firstRevision = repository.getArtifact(uuid);
        firstRevision.set_revision(1);
        firstRevision.set_sliceTime(beforeGovernance);
        // Revision 1's slice time lies before governance, so that revision is not governed. The
        // process has not changed since then, so the same-process check still holds.
        ArtifactLifecycleData older = factory.create(firstRevision);
        assertFalse(older.isInLastRevision());
        assertFalse(older.isGovernedInRevision());
        assertTrue(older.isUnderSameProcessSinceRevision());
        firstRevision.set_sliceTime(new Date());
        // Moving the slice time past the governance moment makes the same revision count as
        // governed.
        assertTrue(factory.create(firstRevision).isGovernedInRevision());

        // After the artifact moves to a new process, the old revision's process no longer matches
        // the current one.
        lifecycleApi.changeGovernanceProcess(uuid, process("Other", SERVICE, "Draft", "Final"));
        assertFalse(factory.create(firstRevision).isUnderSameProcessSinceRevision());
    }
}
