/*
 * Serializable pair joining a NewAreaModel and a GameCheckModel; both start null and are set and
 * read through plain accessors, so callers must set them before reading.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import java.io.Serializable;

public class GameAreaModel implements Serializable {
    /**
     * 游戏及游戏区树
     */
    private NewAreaModel areaModel;
    /**
     * 热游排行,历史记录,游戏,所有游戏排列列表
     */
    private GameCheckModel gameCheckModel;

    public GameCheckModel getGameCheckModel() {
        return gameCheckModel;
    }

    public void setGameCheckModel(GameCheckModel gameCheckModel) {
        this.gameCheckModel = gameCheckModel;
    }

    public NewAreaModel getAreaModel() {
        return areaModel;
    }

    public void setAreaModel(NewAreaModel areaModel) {
        this.areaModel = areaModel;
    }
}
