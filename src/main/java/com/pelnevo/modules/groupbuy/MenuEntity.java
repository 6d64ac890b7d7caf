/*
 * Pairs a first-level category with a display text and a selection flag, which
 * GroupCategoryOneLevelAdapter toggles.
 */
package com.pelnevo.modules.groupbuy;

import com.pelnevo.service.kotlin.CategoryOneLevelModel;

public class MenuEntity {

    public CategoryOneLevelModel category;
    public String text;
    public boolean isSelected = false;

    public MenuEntity(CategoryOneLevelModel category, String text, boolean isSelected) {
        this.category = category;
        this.text = text;
        this.isSelected = isSelected;
    }
}
