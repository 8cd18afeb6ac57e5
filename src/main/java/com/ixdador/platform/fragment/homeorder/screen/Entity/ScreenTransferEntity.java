package com.ixdador.platform.fragment.homeorder.screen.Entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表页与筛选页（NewHomeScreenAc）之间传递的筛选条件：列表页用 Builder 组装后放进 intent
 * （screenTransferEntity），筛选完成后 ScreenPresenters 用同一个类型把结果发回 pageNotice 标签。
 */
public class ScreenTransferEntity implements Serializable {

    private int GameID;
    private int IsPub;
    private int FilterType;
    private int LevelType2;
    private String LevelTypeValue = "";
    private String PubCancel = "0";
    private String SettleHour = "0";
    private String Price_Str = "";
    private String STier = "";
    private String ETier = "";
    private String Score1 = "";
    private String Score2 = "";
    private boolean isclosetype;
    private String PageNotice = "";
    private ArrayList<String> CheckHeroValues = new ArrayList<>();
    private List<String> HeroList = new ArrayList<>();

    private ScreenTransferEntity(Builder builder) {
        GameID = builder.GameID;
        IsPub = builder.IsPub;
        FilterType = builder.FilterType;
        LevelType2 = builder.LevelType2;
        LevelTypeValue = builder.LevelTypeValue;
        PubCancel = builder.PubCancel;
        SettleHour = builder.SettleHour;
        Price_Str = builder.Price_Str;
        STier = builder.STier;
        ETier = builder.ETier;
        Score1 = builder.Score1;
        Score2 = builder.Score2;
        isclosetype = builder.isclosetype;
        PageNotice = builder.PageNotice;
        CheckHeroValues = builder.CheckHeroValues;
        HeroList = builder.HeroList;
    }

    public int getGameID() {
        return GameID;
    }

    public int getIsPub() {
        return IsPub;
    }

    public int getFilterType() {
        return FilterType;
    }

    public int getLevelType2() {
        return LevelType2;
    }

    public String getLevelTypeValue() {
        return LevelTypeValue;
    }

    public String getPubCancel() {
        return PubCancel;
    }

    public String getSettleHour() {
        return SettleHour;
    }

    public String getPrice_Str() {
        return Price_Str;
    }

    public String getSTier() {
        return STier;
    }

    public String getETier() {
        return ETier;
    }

    public String getScore1() {
        return Score1;
    }

    public String getScore2() {
        return Score2;
    }

    public boolean isIsclosetype() {
        return isclosetype;
    }

    public String getPageNotice() {
        return PageNotice;
    }

    public ArrayList<String> getCheckHeroValues() {
        return CheckHeroValues;
    }

    /**
     * 选中的英雄用逗号连成一串，作为列表查询的 SearchStr
     */
    public String getCheckHeroValueStr() {
        return CheckHeroValues == null ? "" : TextUtils.join(",", CheckHeroValues);
    }

    public List<String> getHeroList() {
        return HeroList;
    }

    @Override
    public String toString() {
        return "ScreenTransferEntity{GameID=" + GameID + ", IsPub=" + IsPub + ", FilterType=" + FilterType
                + ", LevelType2=" + LevelType2 + ", LevelTypeValue='" + LevelTypeValue + "', PubCancel='" + PubCancel
                + "', SettleHour='" + SettleHour + "', Price_Str='" + Price_Str + "', STier='" + STier + "', ETier='" + ETier
                + "', Score1='" + Score1 + "', Score2='" + Score2 + "', isclosetype=" + isclosetype
                + ", PageNotice='" + PageNotice + "', CheckHeroValues=" + CheckHeroValues + "}";
    }

    public static class Builder {
        private int GameID = 107;
        private int IsPub;
        private int FilterType;
        private int LevelType2;
        private String LevelTypeValue = "";
        private String PubCancel = "0";
        private String SettleHour = "0";
        private String Price_Str = "";
        private String STier = "";
        private String ETier = "";
        private String Score1 = "";
        private String Score2 = "";
        private boolean isclosetype;
        private String PageNotice = "";
        private ArrayList<String> CheckHeroValues = new ArrayList<>();
        private List<String> HeroList = new ArrayList<>();

        public Builder setGameID(int gameID) {
            GameID = gameID;
            return this;
        }

        public Builder setIsPub(int isPub) {
            IsPub = isPub;
            return this;
        }

        public Builder setFilterType(int filterType) {
            FilterType = filterType;
            return this;
        }

        public Builder setLevelType2(int levelType2) {
            LevelType2 = levelType2;
            return this;
        }

        public Builder setLevelTypeValue(String levelTypeValue) {
            LevelTypeValue = levelTypeValue == null ? "" : levelTypeValue;
            return this;
        }

        public Builder setPubCancel(String pubCancel) {
            PubCancel = pubCancel == null ? "0" : pubCancel;
            return this;
        }

        public Builder setSettleHour(String settleHour) {
            SettleHour = settleHour == null ? "0" : settleHour;
            return this;
        }

        public Builder setPrice_Str(String price_Str) {
            Price_Str = price_Str == null ? "" : price_Str;
            return this;
        }

        public Builder setSTier(String STier) {
            this.STier = STier == null ? "" : STier;
            return this;
        }

        public Builder setETier(String ETier) {
            this.ETier = ETier == null ? "" : ETier;
            return this;
        }

        public Builder setScore1(String score1) {
            Score1 = score1 == null ? "" : score1;
            return this;
        }

        public Builder setScore2(String score2) {
            Score2 = score2 == null ? "" : score2;
            return this;
        }

        public Builder setisclosetype(boolean isclosetype) {
            this.isclosetype = isclosetype;
            return this;
        }

        public Builder setPageNotice(String pageNotice) {
            PageNotice = pageNotice;
            return this;
        }

        public Builder setCheckHeroValues(ArrayList<String> checkHeroValues) {
            CheckHeroValues = checkHeroValues == null ? new ArrayList<String>() : new ArrayList<>(checkHeroValues);
            return this;
        }

        public Builder setHeroList(List<String> heroList) {
            HeroList = heroList == null ? new ArrayList<String>() : new ArrayList<>(heroList);
            return this;
        }

        public ScreenTransferEntity build() {
            return new ScreenTransferEntity(this);
        }
    }
}
