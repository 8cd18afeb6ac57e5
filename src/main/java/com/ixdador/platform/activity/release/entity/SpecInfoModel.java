/*
 * A plain mutable holder, not Serializable, for a set of form selections: chosen text values,
 * selected list positions, a zone-server id and one boolean. Each getter returns its field and
 * each setter overwrites it without checks, and no field is derived from another.
 */
package com.ixdador.platform.activity.release.entity;

public class SpecInfoModel {
    private String gradeTitle = "";
    private String checkHeroValue = "";
    private String checkCutValue = "";
    /**
     * Starts at -1 while the String fields start empty, so a fresh value is distinct from position
     * 0; the positions are plain ints and are not range-checked against any list.
     */
    private int checkItemPos = -1;

    private String paiType = "";
    /**
     * mwdj starts with a fixed non-empty text, unlike the other String fields, which all start
     * empty.
     */
    private String mwdj = "铭文150级";
    private String dfsFen = "";
    private String zbdj = "";
    private String bxian = "";


    /**
     * Starts false; nothing ties it to bxian, so the flag and the text can disagree.
     */
    private boolean checkBx = false;



    public boolean isCheckBx() {
        return checkBx;
    }

    public void setCheckBx(boolean checkBx) {
        this.checkBx = checkBx;
    }


    public String getBxian() {
        return bxian;
    }

    public void setBxian(String bxian) {
        this.bxian = bxian;
    }

    public int getAreaPos1() {
        return areaPos1;
    }

    public void setAreaPos1(int areaPos1) {
        this.areaPos1 = areaPos1;
    }

    public int getAreaPos2() {
        return areaPos2;
    }

    public void setAreaPos2(int areaPos2) {
        this.areaPos2 = areaPos2;
    }

    public int getAreaPos3() {
        return areaPos3;
    }

    public void setAreaPos3(int areaPos3) {
        this.areaPos3 = areaPos3;
    }

    public String getZoneServerID() {
        return zoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        this.zoneServerID = zoneServerID;
    }

    public String getCheckAreaValue() {
        return checkAreaValue;
    }

    public void setCheckAreaValue(String checkAreaValue) {
        this.checkAreaValue = checkAreaValue;
    }

    /**
     * areaPos1 and areaPos2 start at 0 but areaPos3 starts at -1, so on a fresh instance the first
     * two point at index 0 and the third at no index; list.get(areaPos3) without a check throws
     * IndexOutOfBoundsException for -1.
     */
    private int areaPos1 = 0;
    private int areaPos2 = 0;
    private int areaPos3 = -1;
    /**
     * zoneServerID and checkAreaValue start empty and are declared after their accessors, which
     * Java allows.
     */
    private String zoneServerID = "";
    private String checkAreaValue = "";

    public String getCheckHeroValue() {
        return checkHeroValue;
    }

    public void setCheckHeroValue(String checkHeroValue) {
        this.checkHeroValue = checkHeroValue;
    }

    public int getCheckItemPos() {
        return checkItemPos;
    }

    public void setCheckItemPos(int checkItemPos) {
        this.checkItemPos = checkItemPos;
    }

    public String getGradeTitle() {
        return gradeTitle;
    }

    public void setGradeTitle(String gradeTitle) {
        this.gradeTitle = gradeTitle;
    }


    public String getCheckCutValue() {
        return checkCutValue;
    }

    public void setCheckCutValue(String checkCutValue) {
        this.checkCutValue = checkCutValue;
    }


    public String getPaiType() {
        return paiType;
    }

    public void setPaiType(String paiType) {
        this.paiType = paiType;
    }

    public String getMwdj() {
        return mwdj;
    }

    public void setMwdj(String mwdj) {
        this.mwdj = mwdj;
    }

    public String getDfsFen() {
        return dfsFen;
    }

    public void setDfsFen(String dfsFen) {
        this.dfsFen = dfsFen;
    }

    public String getZbdj() {
        return zbdj;
    }

    public void setZbdj(String zbdj) {
        this.zbdj = zbdj;
    }
}
