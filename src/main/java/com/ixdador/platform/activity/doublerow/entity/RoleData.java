/*
 * Gson model of a response whose Result list holds entries with Server, Zone, NActor and SerialNo
 * values, all kept as strings, next to a return code and a message. Result1 is untyped, so this
 * class does not fix its shape.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoleData {


    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Typed Object, so Gson fills it with its generic form: a map for a JSON object, a list for an
     * array, a Double for a number, or a String or Boolean. Callers must check the runtime type
     * before casting.
     */
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result")
    private List<Result> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object result1) {
        Result1 = result1;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> result) {
        Result = result;
    }

    public static class Result {

        @SerializedName("Server")
        private String Server;
        @SerializedName("Zone")
        private String Zone;
        @SerializedName("NActor")
        private String NActor;
        @SerializedName("SerialNo")
        private String SerialNo;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String serialNo) {
            SerialNo = serialNo;
        }

        public String getNActor() {
            return NActor;
        }

        public void setNActor(String nActor) {
            NActor = nActor;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String zone) {
            Zone = zone;
        }

        public String getServer() {
            return Server;
        }

        public void setServer(String server) {
            Server = server;
        }
    }
}
