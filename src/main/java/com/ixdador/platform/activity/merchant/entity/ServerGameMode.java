/*
 * Mirrors a three-level game catalogue returned by the server. Each top-level entry carries a game
 * id, name, sort and hot flag plus a list of groups, and each group lists per-game type entries
 * with picture, training type, level type and trusteeship flags. Gson fills every field by its
 * @SerializedName key, and no setters exist. Numeric fields here are primitive ints, so an absent
 * key yields 0 rather than null.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerGameMode implements Serializable {

    /**
     * Primitive int, unlike the boxed return codes in the sibling reply types, so a missing
     * ReturnCode cannot be told apart from an explicit 0.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public static class ResultDTO  implements Serializable{

        @SerializedName("GameID")
        private int GameID;
        @SerializedName("Game")
        private String Game;
        @SerializedName("GameSort")
        private int GameSort;
        @SerializedName("IsHot")
        private int IsHot;
        @SerializedName("TbGameGroupModelList")
        private List<TbGameGroupModelListDTO> TbGameGroupModelList;

        public int getGameID() {
            return GameID;
        }

        public String getGame() {
            return Game;
        }

        public int getGameSort() {
            return GameSort;
        }

        public int getIsHot() {
            return IsHot;
        }

        public List<TbGameGroupModelListDTO> getTbGameGroupModelList() {
            // A null or absent group list is replaced by a fresh empty ArrayList, so callers can
            // iterate without a null check. That list is new on each call and is not stored, so
            // anything added to it is lost.
            return TbGameGroupModelList==null ? new ArrayList<>() : TbGameGroupModelList;
        }

        public static class TbGameGroupModelListDTO  implements Serializable{

            @SerializedName("GameID")
            private int GameID;
            @SerializedName("IsTrusteeship")
            private int IsTrusteeship;
            @SerializedName("Game")
            private String Game;

            public int getGameID() {
                return GameID;
            }

            public int getIsTrusteeship() {
                return IsTrusteeship;
            }

            public String getGame() {
                return Game;
            }

            /**
             * Unlike the group list above, this getter passes null through when the JSON has no
             * MerchantOrderGameTypeList.
             */
            public List<MerchantOrderGameTypeListDTO> getMerchantOrderGameTypeList() {
                return MerchantOrderGameTypeList;
            }

            /**
             * Declared after its getter. Gson matches fields by key, so their position in the
             * class has no effect on parsing.
             */
            @SerializedName("MerchantOrderGameTypeList")
            private List<MerchantOrderGameTypeListDTO> MerchantOrderGameTypeList;

            public static class MerchantOrderGameTypeListDTO  implements Serializable{

                @SerializedName("GameID")
                private int GameID;
                @SerializedName("Pic")
                private String Pic;
                @SerializedName("TrainingType")
                private int TrainingType;
                @SerializedName("LevelType")
                private int LevelType;
                @SerializedName("IsTrusteeship")
                private int IsTrusteeship;
                @SerializedName("Sort")
                private int Sort;
                @SerializedName("Game")
                private String Game;
                /**
                 * LevelTypes is kept as the raw string from the server, next to the single int
                 * LevelType; nothing here derives one from the other.
                 */
                @SerializedName("LevelTypes")
                private String LevelTypes;
                @SerializedName("GameSort")
                private int GameSort;
                @SerializedName("IsHot")
                private int IsHot;

                public int getGameID() {
                    return GameID;
                }

                public String getPic() {
                    return Pic;
                }

                public int getTrainingType() {
                    return TrainingType;
                }

                public int getLevelType() {
                    return LevelType;
                }

                public int getIsTrusteeship() {
                    return IsTrusteeship;
                }

                public int getSort() {
                    return Sort;
                }

                public String getGame() {
                    return Game;
                }

                public String getLevelTypes() {
                    return LevelTypes;
                }

                public int getGameSort() {
                    return GameSort;
                }

                public int getIsHot() {
                    return IsHot;
                }
            }
        }
    }
}
