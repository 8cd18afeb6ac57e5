/*
 * Gson maps the filter options response onto this model: each ResultDTO names one filter and holds
 * its selectable values as DictListDTO entries. ReturnCode is a boxed Integer, so a missing key
 * leaves it null, and unboxing it for an int comparison throws NullPointerException. Any list here
 * may be null when its key is absent, so check each one before reading it.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 组队大厅筛选条件（doubleRoomTwo/GetRoomTeamInviteWhereList）：第一条结果的 DictList 是段位等可选值
 */
public class SelectWZRoomModel implements Serializable {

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

    public static class ResultDTO implements Serializable {
        @SerializedName("Name")
        private String Name;
        @SerializedName("DictList")
        private List<DictListDTO> DictList;

        public String getName() {
            return Name;
        }

        public List<DictListDTO> getDictList() {
            return DictList;
        }

        /**
         * DictListDTO is the only mutable type here, because setValue replaces a value after
         * parsing.
         */
        public static class DictListDTO implements Serializable {
            @SerializedName("Value")
            private String Value;

            public String getValue() {
                return Value;
            }

            public void setValue(String value) {
                Value = value;
            }
        }
    }
}
