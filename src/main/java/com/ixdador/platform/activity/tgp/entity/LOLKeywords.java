/*
 * Both lists start empty, so a lookup by tier or queue index needs a bounds check. The 0xff
 * no-rank tier value, 255, is out of range for any list shorter than 256 entries.
 */
package com.ixdador.platform.activity.tgp.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 英雄联盟段位文字：tier 按段位下标取名称，level 按 queue 下标取小段
 */
public class LOLKeywords {
    private List<String> tier = new ArrayList<>();
    private List<String> level = new ArrayList<>();

    public List<String> getTier() {
        return tier;
    }

    public void setTier(List<String> tier) {
        this.tier = tier;
    }

    public List<String> getLevel() {
        return level;
    }

    public void setLevel(List<String> level) {
        this.level = level;
    }
}
