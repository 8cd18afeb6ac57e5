/*
 * Abstract base for a section row with public fields; the first constructor builds a header row
 * with its title, and the other two build a content row holding a list of T plus one or two click
 * codes.
 */
package com.ixdador.platform.activity.doublerow.entity;

import java.io.Serializable;
import java.util.List;

public abstract class MSectionEntity<T> implements Serializable {
    public  String clickCode="";
    public  String childClickCode="";
    /**
     * Default label and server code until a caller overwrites them; header rows keep empty click
     * codes and a null list, and content rows keep a null header.
     */
    public  String checkName="不限";


    public String serverCode="0";
    public  int itemType;
    public String header;
    public List<T> t;

    public MSectionEntity(int itemType, String header) {
        this.itemType=itemType;
        this.header = header;
    }

    public MSectionEntity(int itemType,List<T> t,String clickCode) {
        this.itemType=itemType;
        this.t=t;
        this.clickCode=clickCode;

    }

    public MSectionEntity(int itemType,List<T> t, String clickCode,String childClickCode) {
        this.itemType=itemType;
        this.t=t;
        this.clickCode=clickCode;
        this.childClickCode=childClickCode;

    }

}
