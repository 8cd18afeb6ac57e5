/*
 * Serializable holder whose nested ResultBean is empty, so it carries no fields or behaviour.
 */
package com.ixdador.platform.activity.user.plauthentication.entity;

import java.io.Serializable;

/**
 * 陪陪认证信息。
 */
public class PlrzEntity implements Serializable {

    public static class ResultBean implements Serializable {
    }
}
