/*
 * Callback that receives a single boolean outcome through Ruslt.
 */
package com.ixdador.platform.activity.release.releasepopup.fuzzysearch;

public interface IFuzzySearchRuslt {
    void Ruslt(boolean Ruslt);
}
