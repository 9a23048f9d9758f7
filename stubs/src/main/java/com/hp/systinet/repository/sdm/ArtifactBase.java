/*
 * Stand-in for the host platform's artifact: system properties (uuid, type, revision, slice time)
 * and the few content properties the module reads.
 */
package com.hp.systinet.repository.sdm;

import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.CategoryBag;

import java.util.Date;

public class ArtifactBase {
    private Uuid _uuid;
    private String _artifactSdmName;
    private Integer _revision;
    private Date _sliceTime;
    private String name;
    private String description;
    private CategoryBag categoryBag;

    public Uuid get_uuid() {
        return _uuid;
    }

    public void set_uuid(Uuid uuid) {
        this._uuid = uuid;
    }

    public String get_artifactSdmName() {
        return _artifactSdmName;
    }

    public void set_artifactSdmName(String artifactSdmName) {
        this._artifactSdmName = artifactSdmName;
    }

    public Integer get_revision() {
        return _revision;
    }

    public void set_revision(Integer revision) {
        this._revision = revision;
    }

    public Date get_sliceTime() {
        return _sliceTime;
    }

    public void set_sliceTime(Date sliceTime) {
        this._sliceTime = sliceTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag) {
        this.categoryBag = categoryBag;
    }
}
