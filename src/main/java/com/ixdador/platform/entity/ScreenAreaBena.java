/*
 * Stores three strings, a name, an ID and a parent ID, set together by the only constructor or one
 * by one through setters.
 */
package com.ixdador.platform.entity;

@Deprecated
public class ScreenAreaBena  {
    private String Name;
    private String ID;
    private String ParentID;


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    /**
     * With no no-argument constructor, every instance starts with all three values supplied.
     */
    public ScreenAreaBena(String name, String ID, String parentID) {
        Name = name;
        this.ID = ID;
        ParentID = parentID;
    }



}
