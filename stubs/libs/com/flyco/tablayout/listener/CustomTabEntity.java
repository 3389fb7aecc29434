/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout): CustomTabEntity, one tab of a
 * CommonTabLayout: its title and its selected/unselected icon resources.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
