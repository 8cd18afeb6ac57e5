/*
 * Value holder for the second page of cached order input: game choice, account login details, role
 * contact, price, insurance and hero options, and the order location. Each String field starts as
 * "", so a getter returns an empty string, not null, until a setter replaces it. The boolean flags
 * start as false. Every member is an independent getter and setter pair with no checks, so nothing
 * here keeps one field consistent with another.
 */
package com.ixdador.platform.activity.trusteeship.entity;

/**
 * 本地缓存第2页
 */
public class TgSelectCacheModel2 {
    /**
     * Static and shared by every instance, so reassigning it changes the name seen by all users of
     * this model rather than one object.
     */
    public static String CACHNAME2 = "tru_Cache_game2";

    /**
     * False until set, because it is a primitive boolean with no initializer; the same holds for
     * specialRequirements and CheckAppoint.
     */
    private boolean checkZb;//是否需要帮助购买装备


    private String insurancePrice = "";

    private String gameType = "";//游戏类型

    private String orderLocation = "";//订单地址层级

    private String loginType = "";//登陆方式

    private String gameId = "";//游戏id

    private String price = "";//单价

    private String ganmeRole = "";//角色名称

    private String phoneNumber = "";//角色联系电话

    private String ganmeAccount = "";//游戏账号

    private String ganmePassWord = "";//游戏密码

    private boolean specialRequirements;//是否有特殊要求

    /**
     * Starts with a capital letter, so its setter assigns it without this. because the parameter
     * checkAppoint differs only in case.
     */
    private boolean CheckAppoint;//是否指定英雄

    /**
     * Stored independently of CheckAppoint; setting a hero does not set the flag, and clearing the
     * flag does not clear the hero.
     */
    private String appointHero = "";//指定英雄

    private String insurance = "";//保险时长


    /**
     * Kept apart from orderLocation, so the two can hold different values and each must be set on
     * its own.
     */
    private String orderLocationData = "";// 订单地址


    public boolean isCheckZb() {
        return checkZb;
    }

    public void setCheckZb(boolean checkZb) {
        this.checkZb = checkZb;
    }

    public String getOrderLocationData() {
        return orderLocationData;
    }

    public void setOrderLocationData(String orderLocationData) {
        this.orderLocationData = orderLocationData;
    }

    public String getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(String insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public boolean isCheckAppoint() {
        return CheckAppoint;
    }

    public void setCheckAppoint(boolean checkAppoint) {
        CheckAppoint = checkAppoint;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public boolean isSpecialRequirements() {
        return specialRequirements;
    }

    public void setSpecialRequirements(boolean specialRequirements) {
        this.specialRequirements = specialRequirements;
    }

    public String getOrderLocation() {
        return orderLocation;
    }

    public void setOrderLocation(String orderLocation) {
        this.orderLocation = orderLocation;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGanmeRole() {
        return ganmeRole;
    }

    public void setGanmeRole(String ganmeRole) {
        this.ganmeRole = ganmeRole;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getGanmeAccount() {
        return ganmeAccount;
    }

    public void setGanmeAccount(String ganmeAccount) {
        this.ganmeAccount = ganmeAccount;
    }

    public String getGanmePassWord() {
        return ganmePassWord;
    }

    public void setGanmePassWord(String ganmePassWord) {
        this.ganmePassWord = ganmePassWord;
    }

    public String getAppointHero() {
        return appointHero;
    }

    public void setAppointHero(String appointHero) {
        this.appointHero = appointHero;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }
}
