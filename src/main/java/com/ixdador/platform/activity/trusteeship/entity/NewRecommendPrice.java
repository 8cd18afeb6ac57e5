/*
 * Holds one recommended-price entry: three price tiers, each with its own time limit, plus the
 * service fee, all kept as strings. It has only plain getters and setters with no parsing or
 * checks, so callers do all conversion and validation.
 */
package com.ixdador.platform.activity.trusteeship.entity;

/**
 * 托管推荐价格（escrowBilling/GetTGRecommendPrice 的 Result 列表项）。
 * 三档：优选(goodprice/baseprice，yxtimelimit)、中档(midprice，midtimelimit)、保底(lowestprice，timelimit)。
 * 价格和时限都是文本，调用方自己转换。
 */
public class NewRecommendPrice {
    /**
     * None of these fields has an initializer, so a value missing from the data reads back as
     * null; a caller converting to numbers must handle null as well as non-numeric text.
     */
    private String goodprice;//优选价格上限
    private String baseprice;//优选价格
    private String midprice;//推荐价格（中档）
    private String lowestprice;//最低价格
    private String minprice2;//托管服务费
    private String yxtimelimit;//优选时限（小时）
    private String midtimelimit;//中档时限（小时）
    private String timelimit;//保底时限（小时）

    public String getGoodprice() {
        return goodprice;
    }

    public void setGoodprice(String goodprice) {
        this.goodprice = goodprice;
    }

    public String getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(String baseprice) {
        this.baseprice = baseprice;
    }

    public String getMidprice() {
        return midprice;
    }

    public void setMidprice(String midprice) {
        this.midprice = midprice;
    }

    public String getLowestprice() {
        return lowestprice;
    }

    public void setLowestprice(String lowestprice) {
        this.lowestprice = lowestprice;
    }

    public String getMinprice2() {
        return minprice2;
    }

    public void setMinprice2(String minprice2) {
        this.minprice2 = minprice2;
    }

    public String getYxtimelimit() {
        return yxtimelimit;
    }

    public void setYxtimelimit(String yxtimelimit) {
        this.yxtimelimit = yxtimelimit;
    }

    public String getMidtimelimit() {
        return midtimelimit;
    }

    public void setMidtimelimit(String midtimelimit) {
        this.midtimelimit = midtimelimit;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }
}
