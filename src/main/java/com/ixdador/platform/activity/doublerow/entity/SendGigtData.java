/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.ixdador.platform.activity.doublerow.entity;

public class SendGigtData {
}
