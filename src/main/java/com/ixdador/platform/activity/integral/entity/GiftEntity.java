/*
 * Holds a decoded gift response: a return code, a message, an extra Integer under the key
 * "Result1" and a list of gift entries. Result1 and every gift field have setters, so callers can
 * build or change entries after decoding. toString nests the list, so printing the outer object
 * also prints each entry through ResultDTO.toString.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftEntity implements Serializable {
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * A separate integer alongside the list, read and written independently of Result and not
     * derived from it here.
     */
    @SerializedName("Result1")
    private Integer Result1;

    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Integer getResult1() {
        return Result1;
    }

    /**
     * Lets a caller overwrite the decoded value; nothing else in the object changes with it.
     */
    public void setResult1(Integer result1) {
        Result1 = result1;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GiftEntity{");
        sb.append("ReturnCode=").append(ReturnCode);
        sb.append(", Message='").append(Message).append('\'');
        sb.append(", Result1=").append(Result1);
        sb.append(", Result=").append(Result);
        sb.append('}');
        return sb.toString();
    }

    /**
     * One gift entry; Id, Type and FlopPosition are boxed and stay null when their keys are
     * missing.
     */
    public static class ResultDTO implements Serializable {
        /**
         * Id
         */
        @SerializedName("Id")
        private Integer Id;
        /**
         * 礼品名称
         */
        @SerializedName("Name")
        private String Name;
        /**
         * 图片
         */
        @SerializedName("Images")
        private String Images;
        /**
         * 类型
         */
        @SerializedName("Type")
        private Integer Type;
        /**
         * 翻牌位置
         */
        @SerializedName("FlopPosition")
        private Integer FlopPosition;
        /**
         * Kept as a String, so any leading zeros or letters in the value survive decoding.
         */
        @SerializedName("SerialNo")
        private String SerialNo;//礼品编号

        public Integer getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getImages() {
            return Images;
        }

        public Integer getType() {
            return Type;
        }

        public Integer getFlopPosition() {
            return FlopPosition;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        /**
         * With these setters, entries can be created through the implicit no-argument constructor
         * or changed outside deserialization.
         */
        public void setId(Integer id) {
            Id = id;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setImages(String images) {
            Images = images;
        }

        public void setType(Integer type) {
            Type = type;
        }

        public void setFlopPosition(Integer flopPosition) {
            FlopPosition = flopPosition;
        }

        public void setSerialNo(String serialNo) {
            SerialNo = serialNo;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ResultDTO{");
            sb.append("Id=").append(Id);
            sb.append(", Name='").append(Name).append('\'');
            sb.append(", Images='").append(Images).append('\'');
            sb.append(", Type=").append(Type);
            sb.append(", FlopPosition=").append(FlopPosition);
            sb.append(", SerialNo='").append(SerialNo).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
