/*
 * Holds one selection flag, which starts false until setSelected changes it.
 */
package com.zenvitra.entity;

public class GridInfo {
    boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
