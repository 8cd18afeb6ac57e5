/*
 * Callback asking its implementer to open a drawer.
 */
package com.ixdador.platform.listener;

public interface OpenDrawerListener {
	void openDrawer();
}
