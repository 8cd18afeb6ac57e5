/*
 * Groups three setup hooks: immediate init, delayed init taking a VIP flag, and privacy
 * compliance.
 */
package com.ixdador.platform.activity.interfaces;

public interface TpSdkInitPresemter {
    void initSdk();
    void delayInitSdk(boolean isVip);
    void privacyCompliance();
}
