/*
 * Carries an authentication outcome as an int code plus tag and hint strings, built through
 * chained setters. An unset code reads as 0, and unset strings read as empty.
 */
package com.ixdador.platform.activity.aliauth.entity;

import java.io.Serializable;

public class AliAuthResult implements Serializable {

	private int recode;
	private String tag = "";
	private String hint = "";
	
	public AliAuthResult setRecode(int recode) { this.recode = recode; return this; }
	public AliAuthResult setTag(String tag) { this.tag = tag; return this; }
	public AliAuthResult setHint(String hint) { this.hint = hint; return this; }
	
	public int getRecode() { return recode; }
	public String getTag() { return tag; }
	public String getHint() { return hint; }
}
