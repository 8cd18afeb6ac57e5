/*
 * Holds a decoded address response: a return code, a message and a list of address records, with
 * Gson's @SerializedName tying each field to its JSON key. There are only getters, so all values
 * come from deserialization. Because the outer class and ResultDTO are both Serializable, the
 * whole object, list included, can go through Java serialization. Each record pairs a numeric
 * region id with its display text at four levels and adds a free-text address.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddressEntity implements Serializable {
    /**
     * Boxed Integer, so an absent key leaves null, and unboxing that value in a caller throws
     * NullPointerException.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * One address record. Each region level comes as an id plus its text, such as ProvinceId with
     * ProvinceValue, and the two values of each pair are read independently.
     */
    public static class ResultDTO implements Serializable {
        /**
         * The Java field is spelled id in lower case, but the annotation still binds it to the
         * JSON key "ID".
         */
        @SerializedName("ID")
        private Integer id;
        @SerializedName("Name")
        private String Name;
        @SerializedName("Phone")
        private String Phone;
        @SerializedName("ProvinceId")
        private Integer ProvinceId;
        @SerializedName("ProvinceValue")
        private String ProvinceValue;
        @SerializedName("CityId")
        private Integer CityId;
        @SerializedName("CityValue")
        private String CityValue;
        @SerializedName("AreaId")
        private Integer AreaId;
        @SerializedName("AreaValue")
        private String AreaValue;
        @SerializedName("Address")
        private String Address;
        @SerializedName("StreetId")
        private Integer StreetId;
        @SerializedName("StreetValue")
        private String StreetValue;
        /**
         * Kept as the raw Integer from the data; no value is interpreted here.
         */
        @SerializedName("IsDefault")
        private Integer IsDefault;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return Name;
        }

        public String getPhone() {
            return Phone;
        }

        public Integer getProvinceId() {
            return ProvinceId;
        }

        public String getProvinceValue() {
            return ProvinceValue;
        }

        public Integer getCityId() {
            return CityId;
        }

        public String getCityValue() {
            return CityValue;
        }

        public Integer getAreaId() {
            return AreaId;
        }

        public String getAreaValue() {
            return AreaValue;
        }

        public String getAddress() {
            return Address;
        }

        public Integer getStreetId() {
            return StreetId;
        }

        public String getStreetValue() {
            return StreetValue;
        }

        public Integer getIsDefault() {
            return IsDefault;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ResultDTO{");
            sb.append("id=").append(id);
            sb.append(", Name='").append(Name).append('\'');
            sb.append(", Phone='").append(Phone).append('\'');
            sb.append(", ProvinceId=").append(ProvinceId);
            sb.append(", ProvinceValue='").append(ProvinceValue).append('\'');
            sb.append(", CityId=").append(CityId);
            sb.append(", CityValue='").append(CityValue).append('\'');
            sb.append(", AreaId=").append(AreaId);
            sb.append(", AreaValue='").append(AreaValue).append('\'');
            sb.append(", Address='").append(Address).append('\'');
            sb.append(", StreetId=").append(StreetId);
            sb.append(", StreetValue='").append(StreetValue).append('\'');
            sb.append(", IsDefault=").append(IsDefault);
            sb.append('}');
            return sb.toString();
        }
    }
}
