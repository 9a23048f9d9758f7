/*
 * Stand-in for the host platform's access to the artifact model (SDM): describes the properties of
 * ArtifactBase by reflection.
 */
package com.hp.systinet.platform;

import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.desc.PropertyDescriptor;

import java.util.Collection;

import org.apache.commons.beanutils.PropertyUtils;

public class SdmCoreHelper {

    /**
     * The descriptor of the artifact property, or null when artifacts have no such property. A
     * property holding a collection or an array is multiple.
     */
    public PropertyDescriptor getPropertyDescriptor(String propertyName) {
        for (java.beans.PropertyDescriptor property : PropertyUtils.getPropertyDescriptors(ArtifactBase.class)) {
            if (property.getName().equals(propertyName) && !"class".equals(propertyName)
                    && property.getPropertyType() != null) {
                Class<?> type = property.getPropertyType();
                return new PropertyDescriptor(type.isArray() || Collection.class.isAssignableFrom(type));
            }
        }
        return null;
    }
}
