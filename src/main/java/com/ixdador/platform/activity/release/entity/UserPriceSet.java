/*
 * Holds a name, a game ID and a recommended-price flag that are set once in the constructor and
 * only read afterwards, since the class has no setters.
 */
package com.ixdador.platform.activity.release.entity;

public class UserPriceSet {
    private String Name;
    private String GameID ;
    private int IsRecommendedPrice ;

    public UserPriceSet(String name, String gameID, int isRecommendedPrice) {
        Name = name;
        GameID = gameID;
        IsRecommendedPrice = isRecommendedPrice;
    }

    public String getName() {
        return Name;
    }

    public String getGameID() {
        return GameID;
    }

    public int getIsRecommendedPrice() {
        return IsRecommendedPrice;
    }
}
