/*
 * One group on the medal wall: a type and the medals of that type. The list starts empty, so
 * getList returns an empty list rather than null unless setList was given null.
 */
package com.ixdador.platform.activity.medal.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 勋章墙按类型分组后的一组：类型（1~6）和该类型下的勋章
 */
public class OrganizeMedalModel {
    private int type;
    private List<UserAchieveMedalModel.ResultDTO> list = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<UserAchieveMedalModel.ResultDTO> getList() {
        return list;
    }

    public void setList(List<UserAchieveMedalModel.ResultDTO> list) {
        this.list = list;
    }
}
