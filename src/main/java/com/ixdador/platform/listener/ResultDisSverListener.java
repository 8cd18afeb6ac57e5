/*
 * Callback that hands back a list of GameZoneServerListBean entries.
 */
package com.ixdador.platform.listener;

import com.ixdador.platform.entity.GameZoneServerListBean;

import java.util.List;

public interface ResultDisSverListener {
    void returndata(List<GameZoneServerListBean> sections);
}
