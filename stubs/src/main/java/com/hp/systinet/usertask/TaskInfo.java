/*
 * Stand-in for the host platform's user task: the properties every task source provides.
 */
package com.hp.systinet.usertask;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.Date;

public interface TaskInfo extends Comparable<TaskInfo> {

    String getName();

    String getDescription();

    Date getCreationDate();

    Boolean getComplete();

    /**
     * The artifact the task is about.
     */
    Uuid getArtifactUuid();
}
