/*
 * Stores a game role string against a user id as a LitePal model: extending DataSupport maps each
 * instance to a table row, with gameRole and userId as its columns.
 */
package com.ixdador.platform.bean;

import org.litepal.crud.DataSupport;

public class GameRole extends DataSupport {
    private String gameRole;
    private String userId;

    public String getGameRole() {
        return gameRole;
    }

    public void setGameRole(String gameRole) {
        this.gameRole = gameRole;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
