/*
 * A serializable set of public search fields; SearchStr starts empty and GameID starts as "107".
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

public class SearchBean implements Serializable {
    private static final long serialVersionUID = -72515842139006437L;
    public String searchType;
    public String SearchStr="";
    public String GameID="107";
    public int Ispub;
    public int FilterType;
    public String ShowNoEnsure;

}
