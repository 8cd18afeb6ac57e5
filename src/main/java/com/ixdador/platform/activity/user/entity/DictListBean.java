/*
 * Gson model of a dictionary reply whose KindList object holds lists keyed by the numeric category
 * names "1003" and "1029". Each entry has a Kind, a display Value and, optionally, a list of
 * option values, with getters and setters at every level.
 */
package com.ixdador.platform.activity.user.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 字典（Action=DictList）：KindList 按字典类别分组，
 * "1003" 提现银行/账户类型，"1029" 托管可选物资（每项带 OptionValue 选项）。
 * 每项的 Kind 是该项编号，Value 是显示名称。
 */
public class DictListBean {

    /**
     * With no SerializedName here or in ValueBean, Gson matches the JSON keys to the field names
     * exactly, capital letters included.
     */
    private KindListBean KindList;

    public KindListBean getKindList() {
        return KindList;
    }

    public void setKindList(KindListBean KindList) {
        this.KindList = KindList;
    }

    public static class KindListBean {

        /**
         * Numeric JSON keys cannot be Java field names, so SerializedName maps them onto the _$
         * fields.
         */
        @SerializedName("1003")
        private List<ValueBean> _$1003;
        @SerializedName("1029")
        private List<ValueBean> _$1029;

        public List<ValueBean> get_$1003() {
            return _$1003;
        }

        public void set_$1003(List<ValueBean> _$1003) {
            this._$1003 = _$1003;
        }

        public List<ValueBean> get_$1029() {
            return _$1029;
        }

        public void set_$1029(List<ValueBean> _$1029) {
            this._$1029 = _$1029;
        }

        public static class ValueBean {

            private String Kind;
            private String Value;
            private List<OptionValue> OptionValue;

            public String getKind() {
                return Kind;
            }

            public void setKind(String Kind) {
                this.Kind = Kind;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public List<OptionValue> getOptionValue() {
                return OptionValue;
            }

            public void setOptionValue(List<OptionValue> OptionValue) {
                this.OptionValue = OptionValue;
            }
        }

        /**
         * Wraps one string under the key OptionValue, so each option is an object such as
         * {"OptionValue": "..."} rather than a bare string.
         */
        public static class OptionValue {

            private String OptionValue;

            public String getOptionValue() {
                return OptionValue;
            }

            public void setOptionValue(String OptionValue) {
                this.OptionValue = OptionValue;
            }
        }
    }
}
