/*
 * Orders principals and approval records for display: first by category, with roles before groups
 * before users, then by name using the localization collator. The comparators build on each other.
 * APPROVER_COMPARATOR compares the records' principals with PRINCIPAL_COMPARATOR, which starts
 * with PRINCIPAL_CATEGORY_COMPARATOR.
 */
package com.hp.systinet.lifecycle.ui.common;

import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecord;
import com.hp.systinet.security.acl.PrincipalCategory;
import com.hp.systinet.security.role.Principal;

import java.util.Comparator;

import org.hp.systinet.localization.L10n;

/**
 * Comparator definitions and other generally used comparison-related methods can be stored here.
 */
public class Comparators {

    public static final Comparator<PrincipalCategory> PRINCIPAL_CATEGORY_COMPARATOR = new Comparator<PrincipalCategory>() {
        public int compare(PrincipalCategory o1, PrincipalCategory o2) {
            int priority1 = getPriority(o1);
            int priority2 = getPriority(o2);

            // Compares the ranks directly rather than subtracting them; for example, ROLE (0)
            // against USER (2) gives -1 and GROUP against GROUP gives 0.
            return priority1 < priority2 ? -1 : priority1 == priority2 ? 0 : 1;
        }

        private int getPriority(PrincipalCategory category) {
            if (PrincipalCategory.ROLE.equals(category)) {
                return 0;
            } else if (PrincipalCategory.GROUP.equals(category)) {
                return 1;
            } else if (PrincipalCategory.USER.equals(category)) {
                return 2;
            } else {
                // A null or unknown category reaches this branch. With assertions enabled it fails
                // here; otherwise it ranks 3, after users.
                assert false; // unknown category
                return 3;
            }
        }
    };

    public static final Comparator<Principal> PRINCIPAL_COMPARATOR = new Comparator<Principal>() {
        public int compare(Principal principal1, Principal principal2) {
            int principalCategoryComparison = PRINCIPAL_CATEGORY_COMPARATOR.compare(
                principal1.getPrincipalCategory(), principal2.getPrincipalCategory());
            // Only principals of the same category go on to the name comparison.
            if (principalCategoryComparison != 0) return principalCategoryComparison;

            // The collator orders names by locale rules rather than by raw character values.
            return L10n.getCollator().compare(principal1.getPrincipalName(), principal2.getPrincipalName());
        }
    };

    public static final Comparator<ApprovalStateDataRecord> APPROVER_COMPARATOR = new Comparator<ApprovalStateDataRecord>() {
        public int compare(ApprovalStateDataRecord o1, ApprovalStateDataRecord o2) {
            return PRINCIPAL_COMPARATOR.compare(o1.getPrincipal(), o2.getPrincipal());
        }
    };
}
