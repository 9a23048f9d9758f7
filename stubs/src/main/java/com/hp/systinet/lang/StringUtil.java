/*
 * Stand-in for the host platform's string helpers.
 */
package com.hp.systinet.lang;

import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Gives "ClassName[prop=value, ...]" with every readable bean property except "class", in
     * property name order.
     */
    public static String createToString(Object bean) {
        Map<String, Object> properties = new TreeMap<String, Object>();
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(bean)) {
            if (descriptor.getReadMethod() == null || "class".equals(descriptor.getName())) {
                continue;
            }
            try {
                properties.put(descriptor.getName(), descriptor.getReadMethod().invoke(bean));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read property " + descriptor.getName(), e);
            }
        }
        return bean.getClass().getSimpleName() + "[" + StringUtils.join(properties.entrySet(), ", ") + "]";
    }
}
