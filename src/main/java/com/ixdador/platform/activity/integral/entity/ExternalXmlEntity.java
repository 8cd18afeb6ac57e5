/*
 * Carries a user id plus optional room, external id, version, platform, start date, sign and value
 * strings. Each constructor fills one combination, so a call site sets only the fields it needs,
 * and anything not passed stays null until a setter runs. There is no no-argument constructor, so
 * every instance is created with at least a user id.
 */
package com.ixdador.platform.activity.integral.entity;

public class ExternalXmlEntity {

    private String UserId;
    private String RoomId;

    public String getUserId() {
        return UserId;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public ExternalXmlEntity(String userId) {
        UserId = userId;
    }


    private String ExternalId;
    private String  Version;
    private String Platform;

    public ExternalXmlEntity(String userId, String externalId, String version, String platform) {
        UserId = userId;
        ExternalId = externalId;
        Version = version;
        Platform = platform;
    }

    /**
     * Fills user id, start date and sign in that order and leaves room, external id, version and
     * platform null.
     */
    public ExternalXmlEntity(String userId, String startDate, String sign) {
        UserId = userId;
        StartDate = startDate;
        Sign = sign;
    }

    /**
     * The argument order differs from the three-argument form: sign comes before startDate. The
     * trailing int gives this overload a signature distinct from the four-String constructor.
     */
    public ExternalXmlEntity(String userId, String roomId, String sign, String startDate,int flag) {
        UserId = userId;
        RoomId = roomId;
        Sign = sign;
        StartDate = startDate;
    }

    /**
     * Sets only the user and external ids; room, version, platform, date, sign and value stay
     * null.
     */
    public ExternalXmlEntity(String userId,String externalId) {
        UserId = userId;
        ExternalId = externalId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExternalId() {
        return ExternalId;
    }

    public void setExternalId(String externalId) {
        ExternalId = externalId;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    private String StartDate;
    private String Sign;
    private  String value;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
