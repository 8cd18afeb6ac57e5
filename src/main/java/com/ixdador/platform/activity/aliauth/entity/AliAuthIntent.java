/*
 * Holds the name, ID card, serial number and tag for an authentication request. Each setter
 * returns the same object so calls can be chained, and every field starts as an empty string
 * rather than null.
 */
package com.ixdador.platform.activity.aliauth.entity;

import java.io.Serializable;

public class AliAuthIntent implements Serializable {

	private String realName = "";
	private String idCard = "";
	private String serialNo = "";
	private String tag = "";
	
	public AliAuthIntent setTag(String tag) { this.tag = tag; return this; }
	public String getTag() { return tag; }
	
	public AliAuthIntent setRealName(String realName) { this.realName = realName; return this; }
	public AliAuthIntent setIdCard(String idCard) { this.idCard = idCard; return this; }
	public AliAuthIntent setSerialNo(String serialNo) { this.serialNo = serialNo; return this; }
	public String getRealName() { return realName; }
	public String getIdCard() { return idCard; }
	public String getSerialNo() { return serialNo; }
}
