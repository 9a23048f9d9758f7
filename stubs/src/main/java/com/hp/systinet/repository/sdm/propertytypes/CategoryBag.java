/*
 * Stand-in for the host platform's category bag of an artifact.
 */
package com.hp.systinet.repository.sdm.propertytypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryBag implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Category> categories = new ArrayList<Category>();

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
