/*
 * Supplies one bottom-bar tab to the tab layout through the CustomTabEntity getters, which return
 * the values fixed at construction.
 */
package com.talnoria.interest.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of MainActivity's bottom bar: title and the selected and unselected icons.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    /**
     * Drawable resource ids; the layout shows selectedIcon for the current tab and unselectedIcon
     * for the rest.
     */
    private int selectedIcon;
    private int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
