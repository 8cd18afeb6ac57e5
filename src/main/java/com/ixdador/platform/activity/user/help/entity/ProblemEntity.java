/*
 * Pairs a feedback problem-type label with its string ID. Both are set once in the constructor,
 * and there are no setters, so the pair does not change afterwards.
 */
package com.ixdador.platform.activity.user.help.entity;

import java.io.Serializable;

/**
 * 反馈问题类型：名称和类型ID（如 "建议或意见", "7"）。
 */
public class ProblemEntity implements Serializable {
    private String name;
    private String id;

    public ProblemEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
