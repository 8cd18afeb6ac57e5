/*
 * Gson maps a response envelope onto this class: a message, a return code, two untyped extra
 * results and a list of Result entries. Each entry describes one user's display decorations,
 * almost all as strings. WheatFrameSvg is the only decoration typed Object, so its JSON may take
 * any shape. The other decoration fields are read as strings, and Gson rejects a JSON object or
 * array for them.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WheatFrameData {
    @SerializedName("Message")
    private String Message;
    /**
     * Result1 and Result2 are typed Object, so Gson stores a map, list, String, Double or null
     * depending on what arrives.
     */
    @SerializedName("Result1")
    private Object Result1;
    @SerializedName("Result2")
    private Object Result2;
    /**
     * ReturnCode is a primitive int and reads as 0 when absent.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    /**
     * Result stays null if the response carries no Result key.
     */
    @SerializedName("Result")
    private List<Result> Result;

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

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public Object getResult2() {
        return Result2;
    }

    public void setResult2(Object Result2) {
        this.Result2 = Result2;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    /**
     * All fields start null, so a decoration the response omits makes its getter return null
     * rather than an empty string.
     */
    public static class Result {
        @SerializedName("Animation")
        private String Animation;
        @SerializedName("Medal")
        private String Medal;
        @SerializedName("Nameplate")
        private String Nameplate;
        @SerializedName("Homepage")
        private String Homepage;
        @SerializedName("AvatarFrame")
        private String AvatarFrame;
        @SerializedName("WheatFrame")
        private String WheatFrame;
        /**
         * Unlike WheatFrame, this is Object, so Gson yields a map for a JSON object, a list for an
         * array, a String for text or a Double for a number. getWheatFrameSvg returns that raw
         * value, and users must check its type before use.
         */
        @SerializedName("WheatFrameSvg")
        private Object WheatFrameSvg;
        @SerializedName("SoundMovement")
        private String SoundMovement;
        @SerializedName("ChatBubble")
        private String ChatBubble;
        /**
         * The colour values are kept as raw text; no parsing or validation happens in this class.
         */
        @SerializedName("FontColor")
        private String FontColor; //房间文字颜色
        @SerializedName("EntrySE")
        private String EntrySE; //特效
        @SerializedName("NicknameColor")
        private String NicknameColor; //昵称

        /**
         * These setters assign without "this." because the lower-case parameter does not shadow
         * the capitalised field. Renaming a parameter to match its field exactly, for example
         * EntrySE, would turn the assignment into a self-assignment that leaves the field
         * unchanged.
         */
        public String getEntrySE() {
            return EntrySE;
        }

        public void setEntrySE(String entrySE) {
            EntrySE = entrySE;
        }

        public String getWheatFrame() {
            return WheatFrame;
        }

        public void setWheatFrame(String wheatFrame) {
            WheatFrame = wheatFrame;
        }

        public Object getWheatFrameSvg() {
            return WheatFrameSvg;
        }

        public void setWheatFrameSvg(Object wheatFrameSvg) {
            WheatFrameSvg = wheatFrameSvg;
        }

        public String getSoundMovement() {
            return SoundMovement;
        }

        public void setSoundMovement(String soundMovement) {
            SoundMovement = soundMovement;
        }

        public String getChatBubble() {
            return ChatBubble;
        }

        public void setChatBubble(String chatBubble) {
            ChatBubble = chatBubble;
        }

        public String getFontColor() {
            return FontColor;
        }

        public void setFontColor(String fontColor) {
            FontColor = fontColor;
        }

        public String getNicknameColor() {
            return NicknameColor;
        }

        public void setNicknameColor(String nicknameColor) {
            NicknameColor = nicknameColor;
        }

        public String getAnimation() {
            return Animation;
        }

        public void setAnimation(String animation) {
            Animation = animation;
        }

        public String getMedal() {
            return Medal;
        }

        public void setMedal(String medal) {
            Medal = medal;
        }

        public String getNameplate() {
            return Nameplate;
        }

        public void setNameplate(String nameplate) {
            Nameplate = nameplate;
        }

        public String getHomepage() {
            return Homepage;
        }

        public void setHomepage(String homepage) {
            Homepage = homepage;
        }

        public String getAvatarFrame() {
            return AvatarFrame;
        }

        public void setAvatarFrame(String avatarFrame) {
            AvatarFrame = avatarFrame;
        }
    }
}
