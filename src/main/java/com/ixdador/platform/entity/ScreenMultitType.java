/*
 * Describes one filter group that is built once through the constructor and read through getters.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选分组：标题、说明、选项、类型
 */
public class ScreenMultitType implements Serializable {
    private String Title;
    private String Explain;
    private List<String> List;
    private int Type;

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getList.
     */
    public ScreenMultitType(String title, String explain, List<String> list, int type) {
        Title = title;
        Explain = explain;
        List = list;
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public String getExplain() {
        return Explain;
    }

    public List<String> getList() {
        return List;
    }

    public int getType() {
        return Type;
    }
}
