package com.hp.systinet.platform.lifecycle;

import com.hp.systinet.lang.Pair;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.platform.lifecycle.validation.ValidationRuntimeData;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;

/**
 * Provides API for working with validations (their results) related to lifecycle.
 */
@Deprecated
public interface ValidationApi {

    /**
     * Schedule policy validation on given artifact.
     *
     * @param validationData validate data for primary artifact
     * @return UUID of validation for given artifact
     * @throws LifecycleException if the user is not authorized to schedule validations
     * @deprecated use the list variant {@link #scheduleValidation(java.util.List)} instead
     */
    @Deprecated
    Uuid scheduleValidation(ValidationRuntimeData validationData) throws LifecycleException;


     /**
     * Schedules the given policy validations.
     *
     * @param validationData Schedules all the given policy validations.
     * @return List with the UUID of validations executed for the primary artifact.
     * @throws LifecycleException if the user is not authorized to schedule validations
     */
    List<Uuid> scheduleValidation(List<ValidationRuntimeData> validationData) throws LifecycleException;

    /**
     * Schedules the given policy validations with given priority (executes validations with higher priority before validations with lower priority).
     *
     * @param validationData Schedules all the given policy validations.
     * @param priority priority of scheduling policies
     * @return List with the UUID of validations executed for the primary artifact.
     * @throws LifecycleException if the user is not authorized to schedule validations
     */
    List<Uuid> scheduleValidation(List<ValidationRuntimeData> validationData, ValidationPriority priority) throws LifecycleException;

    /**
     * Schedule validations for artifact and other artifacts for listed assertions.
     * Method doesn't return validation results only UUID of validation requests.
     *
     * @return UUIDs of validations for each listed assertion.
     */
    List<ValidationRuntimeData> scheduleRequiredValidation();

    /**
     * Schedules validations of the assertions enforced for promotion.
     *
     * @return scheduled validations.
     */
    List<ValidationRuntimeData> schedulePromotionValidations();


    /**
     * Find validations of listed assertions (includes validation results).
     *
     * @return policy association records with validation results
     */
    List<ValidationRuntimeData> saveValidationResults();

    /**
     * Schedules primary, direct-children (e.g. association to interfaces) validations for given artifact.
     *
     * @param modifiableArtifact artifact to validate
     * @return UUIDs of validations
     */
    List<ValidationRuntimeData> scheduleValidationsForTree(Uuid modifiableArtifact);

    /**
     * Returns a list of policy association records - validation results of all assertions applicable to given artifact.
     *
     * @param artifactUuid artifact to be validated - primary artifact
     * @return list of validations for *this* artifact
     */
    List<ValidationRuntimeData> findValidationsForArtifact(Uuid artifactUuid);

    /**
     * Returns a list of policy association records - validation results of all assertions applicable to given artifact or artifacts directly related to given artifict.
     *
     * @param artifactUUID primary artifact uuid
     * @return list of policy association records for direct and child artifact
     */
    List<ValidationRuntimeData> findValidationsForTree(Uuid artifactUUID);

    /**
     * Returns a list of policy association records - validation result data for current promotion of given artifact, direct or child artifact.
     *
     * @param primaryArtifact primary artifact
     * @return list of policy association records - validation results.
     */
    List<ValidationRuntimeData> saveValidationResultsForTree(Uuid primaryArtifact);


    /**
     * Returns a list of policy association records - validation data for promotion validations scheduled for this artifact.
     *
     * @param primaryArtifact artifact
     * @return list of policy association records - validation results/data
     */
    List<ValidationRuntimeData> saveValidationResults(Uuid primaryArtifact);

    /**
     * Returns a list of policy association records - validation data for scheduled promotion assertions for this artifact.
     *
     * @param primaryArtifact artifact
     * @return list of policy association records - validation results/data
     */
    List<ValidationRuntimeData> saveValidationResult(Uuid primaryArtifact);

    /**
     * Marks user validation request as compliant.
     *
     * @param policyAssociationRecord compliant status for police association record
     * @throws LifecycleException if the association status cannot be changed - current promotion of related artifact is not in VALIDATION_FAILED or VALIDATING status
     */
    void markPolicyAsCompliant(ValidationRuntimeData policyAssociationRecord);


    /**
     * Removes assertion association from current artifact. The assertion is applied only in current promotion.
     *
     * @param policyAssociationRecord association for removal
     * @throws LifecycleException if the association status cannot be changed - current promotion of related artifact is not in VALIDATION_FAILED or VALIDATING status
     */
    void removePolicyAssociation(ValidationRuntimeData policyAssociationRecord);

    /**
     * For each artifact maintained reference to the assertions to be executed in current stage. Whole list scheduled synchronously (no timeout for each record).
     *
     * @param artifactValidations map of UUID of artifacts to assertion records applicable to such artifacts. This data is used for validation.
     * @return input parameter with valid validation UUID.
     */
    List<ValidationRuntimeData> scheduleValidationsForListWoTr(List<ValidationRuntimeData> artifactValidations);

    /**
     * Resolves validation status of the given policy.
     * @param policyImpls list of validation records
     * @param currentPolicy validation record to resolve the status for
     */
    void getValidationStatus(List<ValidationRuntimeData> policyImpls,
                             ValidationRuntimeData currentPolicy);


    /**
     * All results from validations are read to memory and saved in one transaction.
     *
     * @param results list of validation records
     * @return the same list of validation records
     */
    List<ValidationRuntimeData> saveValidationsForList(List<ValidationRuntimeData> results);

    /**
     * Counts validations for given tree.
     * @param artifactUuid uuid of the artifact
     * @return pair of integers. first for validations executed, second for validations failed.
     */
    Pair<Integer,Integer> countValidationsForTree(Uuid artifactUuid);

    /**
     * Priority argument to scheduleValidation(List, ValidationPriority). Validations with higher
     * priority are executed before lower ones. As a nested interface member, this enum is
     * implicitly public and static.
     */
    enum ValidationPriority {
        /**
         * Reordering or renaming these constants changes their ordinal() and name() values. Any
         * code that compares or stores them sees different results.
         */
        USER, TASK;
    }
}
