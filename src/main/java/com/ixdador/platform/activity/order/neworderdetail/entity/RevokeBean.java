/*
 * Carries three revoke strings: an id, an action type and a revoke type. They are set either by
 * the three-argument constructor in that order or by setters after the no-arg constructor.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

public class RevokeBean {
    private String RevokeId;
    private String ActionType;
    private String RevokeType;

    public String getRevokeId() {
        return RevokeId;
    }

    public void setRevokeId(String RevokeId) {
        this.RevokeId = RevokeId;
    }

    public String getActionType() {
        return ActionType;
    }

    public void setActionType(String ActionType) {
        this.ActionType = ActionType;
    }

    public String getRevokeType() {
        return RevokeType;
    }

    public void setRevokeType(String RevokeType) {
        this.RevokeType = RevokeType;
    }

    /**
     * All three arguments are strings, so passing them out of order compiles without error.
     */
    public RevokeBean(String RevokeId, String ActionType, String RevokeType) {
        this.RevokeId = RevokeId;
        this.ActionType = ActionType;
        this.RevokeType = RevokeType;
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public RevokeBean() {
    }
}
