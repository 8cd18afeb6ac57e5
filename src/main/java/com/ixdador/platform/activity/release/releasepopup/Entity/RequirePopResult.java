/*
 * Declares two price strings and a requirement text that starts empty.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

public class RequirePopResult {
    private String price1;
    private String price2;
    private String requireContent1 = "";
}
