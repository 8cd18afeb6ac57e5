/*
 * Both fields are set only by the constructor and are read through getters, so a shortcut entry is
 * built once and then passed around unchanged.
 */
package com.ixdador.platform.activity.release.entity;

import java.io.Serializable;

/**
 * 发单页可直接点选的一个常用区服：显示名（区名或服名）和区服编码（ServerList 的 Code）
 */
public class DefaultAreaModel implements Serializable {

    private String name;
    private String serverID;

    public DefaultAreaModel(String name, String serverID) {
        this.name = name;
        this.serverID = serverID;
    }

    public String getName() {
        return name;
    }

    public String getServerID() {
        return serverID;
    }
}
