/*
 * Supplies a tab's title and its selected and unselected icon values.
 */
package com.ixdador.platform.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
