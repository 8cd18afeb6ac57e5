/*
 * Chooses, per game id, the hint, maximum input length and maximum value for the current score or
 * points field. checkGameMessage switches on the id. Only ids 100 and 239 look at the current tier
 * name through isMasterTier and at the target value through parse; every other id gets a fixed
 * model.
 */
package com.ixdador.platform.activity.trusteeship.entity;

import android.text.TextUtils;

/**
 * 托管选段位后“当前分数/胜点”输入框的提示语、最大长度、最大值（按游戏）。
 * 最大值 0 为不限（由调用方按段位校验），-1 表示不需要输入（如当前已是大师 0 胜点）。
 */
public class GameTypeMessageModel {

    private String message;//输入框提示语
    private int maxleng;//最大输入长度
    private int maxvalue;//最大值

    public GameTypeMessageModel(String message, int maxleng, int maxvalue) {
        this.message = message;
        this.maxleng = maxleng;
        this.maxvalue = maxvalue;
    }

    /**
     * @param gameId     游戏ID
     * @param startName  当前段位名
     * @param endValue   目标段位的值（胜点/分数）
     * @param leftPos    当前段位左侧位置
     * @param rightPos   当前段位右侧细节位置
     */
    public static GameTypeMessageModel checkGameMessage(int gameId, String startName, String endValue, int leftPos, int rightPos) {
        switch (gameId) {
            case 100://英雄联盟
            case 239://英雄联盟 极地/手游
                // For a top tier the limit comes from the target: endValue "75" gives hint
                // "请输入当前胜点0-74", length 2 and max 74; endValue "100" gives max 99, length 2.
                if (isMasterTier(startName)) {
                    // A null or non-numeric endValue parses to 0 and so falls into the no-input
                    // case.
                    int end = parse(endValue);
                    // 目标就是大师 0 胜点：当前胜点只能是 0，不需要输入
                    if (end <= 0) {
                        return new GameTypeMessageModel("", 0, -1);
                    }
                    return new GameTypeMessageModel("请输入当前胜点0-" + (end - 1), String.valueOf(end - 1).length(), end - 1);
                }
                return new GameTypeMessageModel("请输入当前胜点0-99", 2, 99);
            case 138://云顶之弈
                return new GameTypeMessageModel("请输入当前胜点", 4, 0);
            case 156://英雄联盟 手游 分数
                return new GameTypeMessageModel("请输入当前分数", 4, 0);
            case 124://和平精英
                return new GameTypeMessageModel("请输入当前分数", 4, 0);
            case 133://穿越火线
                return new GameTypeMessageModel("请输入当前分数", 5, 0);
            case 121://QQ飞车
                return new GameTypeMessageModel("请输入当前分数", 5, 0);
            case 110://火影忍者
                return new GameTypeMessageModel("请输入当前分数", 4, 0);
            // The only case with a fixed upper limit (1000); the others return 0 and leave the
            // range unchecked here.
            case 314:
                return new GameTypeMessageModel("请输入当前分数", 4, 1000);
            default:
                return new GameTypeMessageModel("请输入当前分数", 5, 0);
        }
    }

    private static boolean isMasterTier(String name) {
        // Null or empty names are never a top tier; otherwise any of the three substrings anywhere
        // in the name is a match.
        return !TextUtils.isEmpty(name) && (name.contains("大师") || name.contains("宗师") || name.contains("王者"));
    }

    /**
     * Catching Exception also covers the NullPointerException from trim on a null value.
     */
    private static int parse(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getMessage() {
        return message;
    }

    public int getMaxleng() {
        return maxleng;
    }

    public int getMaxvalue() {
        return maxvalue;
    }
}
