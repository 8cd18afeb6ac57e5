/*
 * Models a response that returns two lists at once. ResultOrder holds order rows (SerialNo, Title,
 * UpdateDate, Price, Game, Zone, Server), and ResultColl holds collection rows (ID, Title,
 * Introduction, Price, Img, SalesVolume, Type, Estimate, Senior). Both lists start empty, so when
 * only one is filled the other still reads as an empty list. Their fields line up with
 * AcceptCombinationBean, where a row carrying a non-empty SerialNo becomes an ORDER item and the
 * others become COLL items.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AcceptanceBean implements Serializable {
    private int ReturnCode;
    private String Message;
    /**
     * Both lists are initialized to empty ArrayLists, so their getters return an empty list rather
     * than null unless a setter is given null.
     */
    private List<ResultBeanOrder> ResultOrder = new ArrayList<>();
    private List<ResultBeanColl> ResultColl = new ArrayList<>();


    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultBeanOrder> getResultOrder() {
        return ResultOrder;
    }

    /**
     * Replaces the list reference outright. The previous list is neither copied nor merged.
     */
    public void setResultOrder(List<ResultBeanOrder> ResultOrder) {
        this.ResultOrder = ResultOrder;
    }

    public List<ResultBeanColl> getResultColl() {
        return ResultColl;
    }

    public void setResultColl(List<ResultBeanColl> ResultColl) {
        this.ResultColl = ResultColl;
    }

    /**
     * Static nested class, so rows can be created without an outer AcceptanceBean.
     */
    public static class ResultBeanOrder implements Serializable {

        /**
         * UpdateDate : 10月18日 17:39
         * Price : 2
         * Game : 皇室战争
         */

        private String SerialNo;
        private String Title;
        private String UpdateDate;
        /**
         * An int here but a double in ResultBeanColl and AcceptCombinationBean. A fractional price
         * such as 2.5 cannot be stored in this field.
         */
        private int Price;
        private String Game;
        private String Zone;
        private String Server;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String Zone) {
            this.Zone = Zone;
        }

        public String getServer() {
            return Server;
        }

        public void setServer(String Server) {
            this.Server = Server;
        }
    }

    /**
     * Fields match the collection-side fields of AcceptCombinationBean one for one, including the
     * double Price.
     */
    public static class ResultBeanColl implements Serializable {

        /**
         * Price : 20
         * SalesVolume : 0
         * Type : 2
         * Estimate : 0.0
         * Senior : 0.0
         */

        private int ID;
        private String Title;
        private String Introduction;
        private double Price;
        private String Img;
        private int SalesVolume;
        /**
         * Stored as given. It is not what decides ORDER versus COLL in AcceptCombinationBean.
         */
        private int Type;
        /**
         * Estimate and Senior are independent doubles, both 0.0 in the sample. Neither is computed
         * from the other or from Price.
         */
        private double Estimate;
        private double Senior;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public int getSalesVolume() {
            return SalesVolume;
        }

        public void setSalesVolume(int SalesVolume) {
            this.SalesVolume = SalesVolume;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public double getEstimate() {
            return Estimate;
        }

        public void setEstimate(double Estimate) {
            this.Estimate = Estimate;
        }

        public double getSenior() {
            return Senior;
        }

        public void setSenior(double Senior) {
            this.Senior = Senior;
        }
    }
}
