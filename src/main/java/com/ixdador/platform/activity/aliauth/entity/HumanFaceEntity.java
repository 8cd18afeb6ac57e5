/*
 * Receives a JSON reply through Gson, with each SerializedName mapping a capitalised key onto its
 * field. There are no setters, and a key missing from the reply leaves its boxed field null.
 */
package com.ixdador.platform.activity.aliauth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HumanFaceEntity implements Serializable {

	@SerializedName("Total")	private Integer Total;
	@SerializedName("Data")		private String Data;
	@SerializedName("Tag")		private Integer Tag;
	@SerializedName("Message")	private String Message;

	public Integer getTotal() { return Total; }
	public String getData() { return Data; }
	public Integer getTag() { return Tag; }
	public String getMessage() { return Message; }
}
