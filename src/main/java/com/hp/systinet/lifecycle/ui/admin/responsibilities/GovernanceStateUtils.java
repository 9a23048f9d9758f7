/*
 * Edits the responsibility settings of governance stages: voters, read-only and read-write
 * principals, and owner. The remove methods decode an encoded principal id, drop the first
 * matching entry from the stage's set and write the set back. clear and copy switch over
 * GovernanceStateResponsibilities. Their String[] forms map each name with valueOf and apply the
 * enum form in array order. Copying approvers relies on the injected approvalHelper to build new
 * records.
 */
package com.hp.systinet.lifecycle.ui.admin.responsibilities;

import com.hp.systinet.lifecycle.ui.common.ApprovalHelper;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecord;
import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.security.role.Principal;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class GovernanceStateUtils {

    /**
     * Set by Spring injection; it must be present before copy is called with APPROVERS, the only
     * place it is used.
     */
    @Autowired
    private ApprovalHelper approvalHelper;


     public void removeApprover(GovernanceState stage, String encodedPrincipalName) {
         Set<ApprovalStateDataRecord> voters = stage.getVoters();
         // Voters match when their principal equals the one decoded here. The break removes only
         // the first match, and a set with no match is left as it was.
         final Principal principal = Principal.getPrincipalFromEncodedId(encodedPrincipalName);

         for (Iterator<ApprovalStateDataRecord> voterIterator = voters.iterator(); voterIterator.hasNext();) {
             ApprovalStateDataRecord voter = voterIterator.next();
             if(voter.getPrincipal().equals(principal)) {
                 voterIterator.remove();
                 break;
             }
         }

         // The set is written back even when nothing was removed, so the edit holds whether
         // getVoters handed out the stage's own set or a copy.
         stage.setVoters(voters);
     }


     /**
      * read picks the read-only set, otherwise the read-write set. The same flag chooses the
      * setter at the end, so the edited set returns to the property it came from.
      */
     public void removeAccess(GovernanceState stage, String encodedPrincipalName, boolean read) {
         Set<Principal> principals;
         if (read) {
             principals = stage.getPrincipalsWithReadOnlyAccess();
         } else {
             principals = stage.getPrincipalsWithReadWriteAccess();
         }

         final Principal principal = Principal.getPrincipalFromEncodedId(encodedPrincipalName);

         for (Iterator<Principal> iterator = principals.iterator(); iterator.hasNext();) {
             Principal principalIt =  iterator.next();
             if(principalIt.equals(principal)) {
                 iterator.remove();
                 break;
             }
         }

         if (read) {
             stage.setPrincipalsWithReadOnlyAccess(principals);
         } else {
             stage.setPrincipalsWithReadWriteAccess(principals);
         }
     }


    public void clear(GovernanceState stage, GovernanceStateResponsibilities property) {
        switch (property) {
            case APPROVERS : stage.setVoters(new HashSet<ApprovalStateDataRecord>());
                break;
            case READ_ACCESS :
                stage.setPrincipalsWithReadOnlyAccess(new HashSet<Principal>());
                break;
            case WRITE_ACCESS :
                stage.setPrincipalsWithReadWriteAccess(new HashSet<Principal>());
                break;

            // Ownership is a single principal, so clearing sets null instead of an empty set.
            case OWNERSHIP : stage.setPrincipalOwner(null);
                break;
            default:
        }
    }


    /**
     * Copy content of property from one stage to another. This does not affect
     * origin stage in any way.
     * @param fromStage
     * @param toStage
     * @param property
     */
    public void copy(GovernanceState fromStage, GovernanceState toStage, GovernanceStateResponsibilities property) {
        switch (property) {
            case APPROVERS :
                Set<ApprovalStateDataRecord> toApprovers = new HashSet<ApprovalStateDataRecord>();
                // create copies only
                for (ApprovalStateDataRecord voterSource  : fromStage.getVoters()) {
                    // Each new record is built from the source's principal, passive flag, timeout
                    // and required votes, so toStage receives records made by approvalHelper
                    // rather than fromStage's objects.
                    ApprovalStateDataRecord approvalStateDataRecord = approvalHelper.createApprovalStateDataRecord(voterSource.getPrincipal(), voterSource.isPassive(), voterSource.getPassiveTimeout(), voterSource.getRequiredVotes());
                    toApprovers.add(approvalStateDataRecord);
                }
                toStage.setVoters(toApprovers);

                
                break;
            case READ_ACCESS :
                Set<Principal> toRead = new HashSet<Principal>();
                // Principal are immutable so original values can be used
                toRead.addAll(fromStage.getPrincipalsWithReadOnlyAccess());
                toStage.setPrincipalsWithReadOnlyAccess(toRead);


                break;
            case WRITE_ACCESS :
                Set<Principal> toWrite = new HashSet<Principal>();
                toWrite.addAll(fromStage.getPrincipalsWithReadWriteAccess());
                toStage.setPrincipalsWithReadWriteAccess(toWrite);

                break;
            // The owner reference itself ends up shared by both stages.
            case OWNERSHIP : toStage.setPrincipalOwner(fromStage.getPrincipalOwner());
                break;
            default:
        }

    }

    public void copy(GovernanceState fromStage, GovernanceState toStage, String[] properties) {
        for (String stringProperty : properties) {
            // valueOf needs exact constant names. For {"APPROVERS","OWNER"} the approvers are
            // copied first, then "OWNER" throws IllegalArgumentException and stops the loop with
            // that copy already applied.
            GovernanceStateResponsibilities property = GovernanceStateResponsibilities.valueOf(stringProperty);
            copy(fromStage, toStage, property);
        }        
    }


    public void clear(GovernanceState stage, String[] properties) {
        for (String stringProperty : properties) {
            // Same name rule as copy: an unknown name throws after the earlier names have already
            // been cleared.
            GovernanceStateResponsibilities property = GovernanceStateResponsibilities.valueOf(stringProperty);
            clear(stage, property);
        }
    }
}
