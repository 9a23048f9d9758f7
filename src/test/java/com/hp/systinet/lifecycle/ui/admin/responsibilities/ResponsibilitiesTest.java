/*
 * Builds processes, fills a stage's approvers, access lists, owner and share flag on its
 * GovernanceState objects, and reads them back through the responsibilities data source. The
 * access and approvers data sources are fed plain lists instead. rows() always passes
 * PaginatorImpl(0, 2), yet the assertions expect up to six rows, so these data sources return
 * every row. names() turns approver records or principals into sorted encoded names, so
 * comparisons ignore collection order. GovernanceStateUtils is checked by editing one stage and
 * reading the result on the responsibilities screen.
 */
package com.hp.systinet.lifecycle.ui.admin.responsibilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.systinet.lifecycle.ModuleTestSupport;
import com.hp.systinet.lifecycle.ui.common.ApprovalHelper;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecord;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecordGroup;
import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.sc.datasource.DataSource;
import com.hp.systinet.sc.datasource.Order;
import com.hp.systinet.sc.datasource.ResultRow;
import com.hp.systinet.sc.datasource.impl.PaginatorImpl;
import com.hp.systinet.security.acl.PrincipalCategory;
import com.hp.systinet.security.role.Principal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The responsibilities, access and approvers screens and the editing of a stage's
 * responsibilities, on a three-stage process with users, groups and roles.
 */
public class ResponsibilitiesTest extends ModuleTestSupport {

    private static Principal principal(PrincipalCategory category, String name) {
        return new Principal(category, name);
    }

    private ApprovalStateDataRecord approver(PrincipalCategory category, String name, Integer votes, Integer passiveDays) {
        // The passive flag comes from passiveDays being non-null. For example, approver(USER,
        // "zoe", null, 5) is a passive approver with a five-day interval and no vote count.
        return context.getBean(ApprovalHelper.class).createApprovalStateDataRecord(principal(category, name),
                passiveDays != null, passiveDays, votes);
    }

    private List<ResultRow> rows(String id, String param, Object value, Order.Direction direction) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(param, value);
        DataSource dataSource = bean(id, params);
        // A null direction clears the order so the default sort applies. Whichever data source is
        // read, the order always names EditActorsDatasource.COLUMN_PRINCIPAL.
        dataSource.setOrder(direction == null ? null : new Order(EditActorsDatasource.COLUMN_PRINCIPAL, direction));
        return dataSource.getResult(new PaginatorImpl(0, 2)).getRows();
    }

    private static List<Object> column(List<ResultRow> rows, String column) {
        List<Object> values = new ArrayList<Object>();
        for (ResultRow row : rows) {
            values.add(row.get(column));
        }
        return values;
    }

    /** Encoded principals of a collection of principals or approver records, sorted. */
    private static List<String> names(Object principals) {
        List<String> names = new ArrayList<String>();
        for (Object item : (Iterable<?>) principals) {
            // Approver columns hold ApprovalStateDataRecord items and access columns hold
            // Principal items; any other element fails the cast.
            Principal principal = item instanceof Principal ? (Principal) item : ((ApprovalStateDataRecord) item).getPrincipal();
            names.add(principal.encodePrincipal());
        }
        // Sorting makes the comparison independent of the order in which the stage collections
        // iterate.
        Collections.sort(names);
        return names;
    }

    private List<ResultRow> responsibilities(GovernanceProcess process) {
        return rows(ResponsibilitiesDatasource.DATASOURCE_ID, ResponsibilitiesDatasource.PROCESS_PARAM,
                lifecycleApi.getProcess(process.getId()), null);
    }

    @Test
    public void responsibilitiesScreenHasARowPerStageInOrder() {
        // Three stages give three rows in state order, with names and ids taken from the states.
        GovernanceProcess process = process("Service Lifecycle", SERVICE, "Development", "Testing", "Production");
        GovernanceState development = process.getStates().get(0);
        // Only Development is filled; Testing and Production keep their defaults, which show as a
        // null owner and FALSE sharing.
        development.getVoters().add(approver(PrincipalCategory.GROUP, "developers", 2, null));
        development.getPrincipalsWithReadOnlyAccess().add(principal(PrincipalCategory.USER, "bob"));
        development.getPrincipalsWithReadWriteAccess().add(principal(PrincipalCategory.ROLE, "editor"));
        development.setPrincipalOwner(principal(PrincipalCategory.USER, "olga"));
        development.setShare(Boolean.TRUE);

        List<ResultRow> rows = responsibilities(process);
        assertEquals(Arrays.<Object>asList("Development", "Testing", "Production"), column(rows, "stage"));
        assertEquals(Arrays.<Object>asList(development.getId(), process.getStates().get(1).getId(),
                process.getStates().get(2).getId()), column(rows, "stageId"));
        assertEquals(Arrays.asList("group:developers"), names(rows.get(0).get("approvers")));
        assertEquals(Arrays.asList("user:bob"), names(rows.get(0).get("readAccess")));
        assertEquals(Arrays.asList("role:editor"), names(rows.get(0).get("writeAccess")));
        // The owner column holds the Principal itself, not its encoded name.
        assertEquals(Arrays.<Object>asList(principal(PrincipalCategory.USER, "olga"), null, null), column(rows, "owner"));
        assertEquals(Arrays.<Object>asList(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE), column(rows, "sharing"));
    }

    @Test
    public void accessScreenSortsRolesGroupsUsersByCollatorAndDescReverses() {
        // Six principals in mixed category, order and case, one starting with an accented letter.
        List<Principal> principals = Arrays.asList(principal(PrincipalCategory.USER, "Zed"),
                principal(PrincipalCategory.USER, "\u00e9mile"), principal(PrincipalCategory.GROUP, "beta"),
                principal(PrincipalCategory.ROLE, "reviewer"), principal(PrincipalCategory.GROUP, "Alpha"),
                principal(PrincipalCategory.USER, "adam"));
        // Roles come first, then groups, then users, and names within a category compare by
        // collator. "Alpha" precedes "beta" despite case, and the ordering adam, émile, Zed
        // differs from plain char order, which would give Zed, adam, émile.
        List<Object> ascending = Arrays.<Object>asList("role:reviewer", "group:Alpha", "group:beta", "user:adam",
                "user:\u00e9mile", "user:Zed");

        List<ResultRow> rows = rows(EditAccessDatasource.DATASOURCE_ID, EditAccessDatasource.PRINCIPALS_PARAM, principals, null);
        assertEquals(ascending, column(rows, "encodedName"));
        // Row 3 is the first user, adam, and its principal column carries the Principal object.
        assertEquals(principal(PrincipalCategory.USER, "adam"), rows.get(3).get("principal"));

        // DESC gives the exact reverse of the whole ascending list, category order included.
        List<Object> descending = new ArrayList<Object>(ascending);
        Collections.reverse(descending);
        assertEquals(descending, column(rows(EditAccessDatasource.DATASOURCE_ID, EditAccessDatasource.PRINCIPALS_PARAM,
                principals, Order.Direction.DESC), "encodedName"));
    }

    @Test
    public void approversScreenSortsApproversWithPassiveInterval() {
        // zoe is passive for 5 days with no vote count, admin needs 1 vote and is not passive, and
        // qa needs 2 votes and is passive for 3 days.
        List<ApprovalStateDataRecord> approvers = Arrays.asList(approver(PrincipalCategory.USER, "zoe", null, 5),
                approver(PrincipalCategory.ROLE, "admin", 1, null), approver(PrincipalCategory.GROUP, "qa", 2, 3));

        List<ResultRow> rows = rows(EditApproversDatasource.DATASOURCE_ID, EditApproversDatasource.APPROVERS_PARAM, approvers, null);
        assertEquals(Arrays.<Object>asList("role:admin", "group:qa", "user:zoe"), column(rows, "encodedName"));
        // passiveInterval is null for the non-passive admin and holds the days for qa and zoe,
        // following the sorted row order.
        assertEquals(Arrays.<Object>asList(null, 3, 5), column(rows, "passiveInterval"));
        assertEquals(principal(PrincipalCategory.GROUP, "qa"), rows.get(1).get("principal"));
        assertEquals(Arrays.<Object>asList("user:zoe", "group:qa", "role:admin"), column(rows(EditApproversDatasource.DATASOURCE_ID,
                EditApproversDatasource.APPROVERS_PARAM, approvers, Order.Direction.DESC), "encodedName"));
    }

    @Test
    public void editedStageShowsOnResponsibilitiesScreen() {
        GovernanceProcess process = process("Service Lifecycle", SERVICE, "Development", "Testing", "Production");
        GovernanceState development = process.getStates().get(0);
        GovernanceState production = process.getStates().get(2);
        // Keeping the developers reference lets the test show later that Production received a
        // different object.
        ApprovalStateDataRecord developers = approver(PrincipalCategory.GROUP, "developers", 2, 3);
        development.getVoters().addAll(Arrays.asList(approver(PrincipalCategory.USER, "zoe", null, null), developers));
        development.getPrincipalsWithReadOnlyAccess().addAll(Arrays.asList(principal(PrincipalCategory.USER, "bob"),
                principal(PrincipalCategory.GROUP, "qa")));
        development.getPrincipalsWithReadWriteAccess().addAll(Arrays.asList(principal(PrincipalCategory.USER, "anna"),
                principal(PrincipalCategory.ROLE, "editor")));
        development.setPrincipalOwner(principal(PrincipalCategory.USER, "olga"));

        GovernanceStateUtils utils = context.getBean(GovernanceStateUtils.class);
        // Principals are addressed by encoded name, such as "user:zoe".
        utils.removeApprover(development, "user:zoe");
        // The boolean picks the list: true removes from read-only access and false from read-write
        // access.
        utils.removeAccess(development, "user:bob", true);
        utils.removeAccess(development, "user:anna", false);
        // The copy runs after the removals, so Production receives only qa, editor, developers and
        // olga.
        utils.copy(development, production, new String[] {"APPROVERS", "READ_ACCESS", "WRITE_ACCESS", "OWNERSHIP"});
        // Clearing Development after the copy leaves Production's copies intact, and Development
        // keeps the access lists that are not named here.
        utils.clear(development, new String[] {"APPROVERS", "OWNERSHIP"});

        List<ResultRow> rows = responsibilities(process);
        for (int row : new int[] {0, 2}) {
            assertEquals(Arrays.asList("group:qa"), names(rows.get(row).get("readAccess")));
            assertEquals(Arrays.asList("role:editor"), names(rows.get(row).get("writeAccess")));
        }
        assertTrue(names(rows.get(0).get("approvers")).isEmpty());
        // Ownership was cleared on Development and copied to Production; Testing never had an
        // owner.
        assertEquals(Arrays.<Object>asList(null, null, principal(PrincipalCategory.USER, "olga")), column(rows, "owner"));
        ApprovalStateDataRecord copied = production.getVoters().iterator().next();
        assertEquals(Arrays.asList("group:developers"), names(rows.get(2).get("approvers")));
        // The copied approver is a new record of the group subtype carrying the same 2 votes and
        // 3-day timeout, not the developers object itself.
        assertNotSame(developers, copied);
        assertTrue(copied instanceof ApprovalStateDataRecordGroup);
        assertEquals(Arrays.asList(2, 3), Arrays.asList(copied.getRequiredVotes(), copied.getPassiveTimeout()));
    }

    @Test
    public void errorPaths() {
        // Both null and a plain String are refused with the same missing-parameter message, so a
        // value that is not a process counts as missing.
        for (Object process : new Object[] {null, "Service Lifecycle"}) {
            try {
                rows(ResponsibilitiesDatasource.DATASOURCE_ID, ResponsibilitiesDatasource.PROCESS_PARAM, process, null);
                fail("process " + process);
            } catch (RuntimeException e) {
                assertEquals("Required parameter process is missing.", e.getMessage());
            }
        }
        GovernanceProcess process = process("Service Lifecycle", SERVICE, "Development", "Testing");
        GovernanceStateUtils utils = context.getBean(GovernanceStateUtils.class);
        try {
            // "OWNERS" is not a section name (the used one is OWNERSHIP) and is refused with
            // IllegalArgumentException.
            utils.clear(process.getStates().get(0), new String[] {"OWNERS"});
            fail("clear OWNERS");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Section names are case-sensitive: lower-case "approvers" is refused.
            utils.copy(process.getStates().get(0), process.getStates().get(1), new String[] {"approvers"});
            fail("copy approvers");
        } catch (IllegalArgumentException expected) {
        }
    }
}
