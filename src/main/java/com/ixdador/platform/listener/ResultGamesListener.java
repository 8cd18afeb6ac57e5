/*
 * Callback for an operation ending with a code and a list of GameZoneServerListBean entries, or an
 * error message.
 */
package com.ixdador.platform.listener;

import com.ixdador.platform.entity.GameZoneServerListBean;

import java.util.List;

public interface ResultGamesListener {
    void complete(String code, List<GameZoneServerListBean> sections);

    void error(String msg);
}
