/*
 * Holds a reply made of a return code, a message and a list of ResultBean records, all
 * serializable. The outer class has only getters and no constructor, so its fields stay at 0 and
 * null unless they are filled by deserialization or reflection. Each ResultBean is a flat set of
 * int values and String values with matching getters and setters. Most String fields start as
 * empty strings, so readers get "" rather than null when nothing was stored. Both classes override
 * toString for logging, and the nested one prints only part of its state.
 */
package com.ixdador.platform.activity.user.sendmsg.entity;

import java.io.Serializable;
import java.util.List;

public class UserPushSetEntity implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * May be null, since it has no initializer; callers must check before iterating it.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }
    public String getMessage() {
        return Message;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's state.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Result is printed through the list's own toString, which for standard lists calls
     * ResultBean.toString on each element, so only the fields that method lists appear.
     */
    @Override
    public String toString() {
        return "UserPushSetEntity{" +
                "ReturnCode=" + ReturnCode +
                ", Message='" + Message + '\'' +
                ", Result=" + Result +
                '}';
    }
    /**
     * Static nested, so beans can be created and deserialized without an outer instance. It
     * implements Serializable itself because serializing an outer object whose Result holds beans
     * would otherwise fail with NotSerializableException.
     */
    public static class ResultBean implements Serializable{

        /**
         * Int fields default to 0 when never set, so a stored 0 can't be told apart from an absent
         * value.
         */
        private int UserID;
        private int IsLimitRecommend;
        private int OrderStatusMsg;
        private int OrderMsg;
        private int SystemMsg;
        private int WX_OrderStatusMsg;
        private int WX_OrderMsg;
        private int WX_SystemMsg;
        private int SevenFishCustomer;
        private int SmsHost;
        /**
         * Unlike most String fields here, this one has no initializer, so getSmsHostHeader returns
         * null until it is set.
         */
        private String SmsHostHeader;
        private int SmsPubTotal;
        private int SmsPubAccept;
        private int SmsPubOver;
        private int SmsPubAbnormal;
        private int SmsPubCancel;
        private int SmsPubArbitration;
        /**
         * Initialized to "" so the getter returns an empty string rather than null, unless a
         * caller stores null through the setter.
         */
        private String SmsPubMobile = "";
        private int SmsAcceptTotal;
        private int SmsAcceptSettle;
        private int SmsAcceptLock;
        private int SmsAcceptAutomaticAccept;
        private int SmsAcceptAutomaticAcceptLock;
        private int SmsAcceptCancel;
        private int SmsAcceptArbitrationl;
        private int SmsAcceptAppoint;

        /**
         * The remaining String fields also start as "", with the same non-null default as
         * SmsPubMobile.
         */
        private String SmsAcceptMobile = "";
        private String SmsHostHeaderStatus="";
        private String SmsHostHeadStatus="";
        private String SmsHostHead="";
        private int SmsHostTotal;
        private int SmsHostAccept;
        private int SmsHostAbnormal;
        private int SmsHostCancel;
        private int SmsHostSettle;

        /**
         * Message fields come in pairs: each ...Msg value has a matching ...MsgStatus field, and
         * the two are written independently with no check that they agree.
         */
        private String SmsHostAcceptMsg="";
        private String SmsHostAcceptMsgStatus="";

        private String SmsHostAbnormalMsg="";
        private String SmsHostAbnormalMsgStatus="";

        private String SmsHostCancelMsg="";
        private String SmsHostCancelMsgStatus="";

        private String SmsHostSettleMsg="";
        private String SmsHostSettleMsgStatus="";
        private int SmsHostAiRefund;
        private int SmsPubAiRefund;
        private String SmsHostAiRefundMsg="";
        private String SmsHostAiRefundMsgStatus="";

        /**
         * These three fields are Strings rather than ints, defaulting to "", so callers compare
         * text rather than numbers when reading them.
         */
        private String OrderAcceptAiPhone="";
        private String AiPhoneSwitchTotal="";
        private String OrderAcceptAiPhoneSwitch="";




        /**
         * Lists only part of the state: SmsAcceptAutomaticAccept, SmsAcceptAutomaticAcceptLock,
         * SmsAcceptAppoint, SmsHostHead, SmsHostHeadStatus, the SmsHost counters, the ...Msg and
         * ...MsgStatus pairs, the AI refund values and the AI phone fields never appear, so log
         * output alone can't show them.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "UserID=" + UserID +
                    ", IsLimitRecommend=" + IsLimitRecommend +
                    ", OrderStatusMsg=" + OrderStatusMsg +
                    ", OrderMsg=" + OrderMsg +
                    ", SystemMsg=" + SystemMsg +
                    ", WX_OrderStatusMsg=" + WX_OrderStatusMsg +
                    ", WX_OrderMsg=" + WX_OrderMsg +
                    ", WX_SystemMsg=" + WX_SystemMsg +
                    ", SevenFishCustomer=" + SevenFishCustomer +
                    ", SmsHost=" + SmsHost +
                    ", SmsHostHeader=" + SmsHostHeader +
                    ", SmsPubTotal=" + SmsPubTotal +
                    ", SmsPubAccept=" + SmsPubAccept +
                    ", SmsPubOver=" + SmsPubOver +
                    ", SmsPubAbnormal=" + SmsPubAbnormal +
                    ", SmsPubCancel=" + SmsPubCancel +
                    ", SmsPubArbitration=" + SmsPubArbitration +
                    ", SmsPubMobile='" + SmsPubMobile + '\'' +
                    ", SmsAcceptTotal=" + SmsAcceptTotal +
                    ", SmsAcceptSettle=" + SmsAcceptSettle +
                    ", SmsAcceptLock=" + SmsAcceptLock +
                    ", SmsAcceptCancel=" + SmsAcceptCancel +
                    ", SmsAcceptArbitrationl=" + SmsAcceptArbitrationl +
                    ", SmsAcceptMobile=" + SmsAcceptMobile +
                    ", SmsHostHeaderStatus=" + SmsHostHeaderStatus +
                    '}';
        }


        /**
         * Returns "" when never set, because of the empty-string initializer; it returns null only
         * if the setter was given null.
         */
        public String getAiPhoneSwitchTotal() {
            return AiPhoneSwitchTotal;
        }

        /**
         * Stores the value as is, with no null or format check; pass "" rather than null to keep
         * the getter's non-null default.
         */
        public void setAiPhoneSwitchTotal(String aiPhoneSwitchTotal) {
            AiPhoneSwitchTotal = aiPhoneSwitchTotal;
        }

        public String getOrderAcceptAiPhoneSwitch() {
            return OrderAcceptAiPhoneSwitch;
        }

        public void setOrderAcceptAiPhoneSwitch(String orderAcceptAiPhoneSwitch) {
            OrderAcceptAiPhoneSwitch = orderAcceptAiPhoneSwitch;
        }

        public String getOrderAcceptAiPhone() {
            return OrderAcceptAiPhone;
        }

        public void setOrderAcceptAiPhone(String orderAcceptAiPhone) {
            OrderAcceptAiPhone = orderAcceptAiPhone;
        }



        public int getSmsAcceptAutomaticAcceptLock() {
            return SmsAcceptAutomaticAcceptLock;
        }

        public void setSmsAcceptAutomaticAcceptLock(int smsAcceptAutomaticAcceptLock) {
            SmsAcceptAutomaticAcceptLock = smsAcceptAutomaticAcceptLock;
        }

        /**
         * Returns 0 until set; this value and SmsAcceptAutomaticAcceptLock are set separately,
         * with nothing tying one to the other.
         */
        public int getSmsAcceptAutomaticAccept() {
            return SmsAcceptAutomaticAccept;
        }

        public void setSmsAcceptAutomaticAccept(int smsAcceptAutomaticAccept) {
            SmsAcceptAutomaticAccept = smsAcceptAutomaticAccept;
        }

        /**
         * The AI refund setters accept any int; no range is enforced here, so negative or
         * unexpected values are stored unchanged.
         */
        public void setSmsPubAiRefund(int smsPubAiRefund) {
            SmsPubAiRefund = smsPubAiRefund;
        }

        public void setSmsHostAiRefund(int smsHostAiRefund) {
            SmsHostAiRefund = smsHostAiRefund;
        }

        /**
         * Accepts null, which replaces the "" default and makes getSmsHostAiRefundMsg return null.
         */
        public void setSmsHostAiRefundMsg(String smsHostAiRefundMsg) {
            SmsHostAiRefundMsg = smsHostAiRefundMsg;
        }

        public void setSmsHostAiRefundMsgStatus(String smsHostAiRefundMsgStatus) {
            SmsHostAiRefundMsgStatus = smsHostAiRefundMsgStatus;
        }

        public int getSmsPubAiRefund() {
            return SmsPubAiRefund;
        }

        public int getSmsHostAiRefund() {
            return SmsHostAiRefund;
        }

        /**
         * Returns "" unless another value, or null, was stored through the setter.
         */
        public String getSmsHostAiRefundMsg() {
            return SmsHostAiRefundMsg;
        }

        public String getSmsHostAiRefundMsgStatus() {
            return SmsHostAiRefundMsgStatus;
        }

        /**
         * Each ...Msg getter and setter acts on that field only; updating a message does not touch
         * its ...MsgStatus partner, so callers must set both.
         */
        public String getSmsHostAcceptMsg() {
            return SmsHostAcceptMsg;
        }

        public void setSmsHostAcceptMsg(String smsHostAcceptMsg) {
            SmsHostAcceptMsg = smsHostAcceptMsg;
        }

        /**
         * Returns "" by default, like every other status string in this bean.
         */
        public String getSmsHostAcceptMsgStatus() {
            return SmsHostAcceptMsgStatus;
        }

        public void setSmsHostAcceptMsgStatus(String smsHostAcceptMsgStatus) {
            SmsHostAcceptMsgStatus = smsHostAcceptMsgStatus;
        }

        public String getSmsHostAbnormalMsg() {
            return SmsHostAbnormalMsg;
        }

        public void setSmsHostAbnormalMsg(String smsHostAbnormalMsg) {
            SmsHostAbnormalMsg = smsHostAbnormalMsg;
        }

        public String getSmsHostAbnormalMsgStatus() {
            return SmsHostAbnormalMsgStatus;
        }

        public void setSmsHostAbnormalMsgStatus(String smsHostAbnormalMsgStatus) {
            SmsHostAbnormalMsgStatus = smsHostAbnormalMsgStatus;
        }

        public String getSmsHostCancelMsg() {
            return SmsHostCancelMsg;
        }

        public void setSmsHostCancelMsg(String smsHostCancelMsg) {
            SmsHostCancelMsg = smsHostCancelMsg;
        }

        public String getSmsHostCancelMsgStatus() {
            return SmsHostCancelMsgStatus;
        }

        public void setSmsHostCancelMsgStatus(String smsHostCancelMsgStatus) {
            SmsHostCancelMsgStatus = smsHostCancelMsgStatus;
        }

        public String getSmsHostSettleMsg() {
            return SmsHostSettleMsg;
        }

        public void setSmsHostSettleMsg(String smsHostSettleMsg) {
            SmsHostSettleMsg = smsHostSettleMsg;
        }

        public String getSmsHostSettleMsgStatus() {
            return SmsHostSettleMsgStatus;
        }

        public void setSmsHostSettleMsgStatus(String smsHostSettleMsgStatus) {
            SmsHostSettleMsgStatus = smsHostSettleMsgStatus;
        }

        /**
         * SmsHostHead and SmsHostHeadStatus are separate from SmsHostHeader and
         * SmsHostHeaderStatus; each setter writes only its own field, so the two pairs can hold
         * different values.
         */
        public String getSmsHostHead() {
            return SmsHostHead;
        }

        public void setSmsHostHead(String smsHostHead) {
            SmsHostHead = smsHostHead;
        }

        public void setSmsHostHeadStatus(String smsHostHeadStatus) {
            SmsHostHeadStatus = smsHostHeadStatus;
        }

        public String getSmsHostHeadStatus() {
            return SmsHostHeadStatus;
        }

        /**
         * The parameter has the same name as the field, so the this. prefix is needed; without it
         * the assignment would write the parameter to itself and leave the field unchanged.
         */
        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setIsLimitRecommend(int IsLimitRecommend) {
            this.IsLimitRecommend = IsLimitRecommend;
        }

        public void setOrderStatusMsg(int OrderStatusMsg) {
            this.OrderStatusMsg = OrderStatusMsg;
        }

        public void setOrderMsg(int OrderMsg) {
            this.OrderMsg = OrderMsg;
        }
        public void setSystemMsg(int SystemMsg) {
            this.SystemMsg = SystemMsg;
        }

        public void setWX_OrderStatusMsg(int WX_OrderStatusMsg) {
            this.WX_OrderStatusMsg = WX_OrderStatusMsg;
        }

        public void setWX_OrderMsg(int WX_OrderMsg) {
            this.WX_OrderMsg = WX_OrderMsg;
        }
        public void setWX_SystemMsg(int WX_SystemMsg) {
            this.WX_SystemMsg = WX_SystemMsg;
        }

        public void setSevenFishCustomer(int SevenFishCustomer) {
            this.SevenFishCustomer = SevenFishCustomer;
        }

        /**
         * Stores any int; nothing here ties it to SmsHostHeader or to the SmsHost counters.
         */
        public void setSmsHost(int SmsHost) {
            this.SmsHost = SmsHost;
        }

        public void setSmsHostHeader(String SmsHostHeader) {
            this.SmsHostHeader = SmsHostHeader;
        }

        /**
         * No relation between SmsPubTotal and the other SmsPub values is enforced; each one is
         * stored as given.
         */
        public void setSmsPubTotal(int SmsPubTotal) {
            this.SmsPubTotal = SmsPubTotal;
        }

        public void setSmsPubAccept(int SmsPubAccept) {
            this.SmsPubAccept = SmsPubAccept;
        }

        public void setSmsPubOver(int SmsPubOver) {
            this.SmsPubOver = SmsPubOver;
        }

        public void setSmsPubAbnormal(int SmsPubAbnormal) {
            this.SmsPubAbnormal = SmsPubAbnormal;
        }

        public void setSmsPubCancel(int SmsPubCancel) {
            this.SmsPubCancel = SmsPubCancel;
        }

        public void setSmsPubArbitration(int SmsPubArbitration) {
            this.SmsPubArbitration = SmsPubArbitration;
        }

        /**
         * Accepts null, which replaces the "" default; toString would then print null inside
         * quotes.
         */
        public void setSmsPubMobile(String SmsPubMobile) {
            this.SmsPubMobile = SmsPubMobile;
        }

        /**
         * Nothing here relates SmsAcceptTotal to the other SmsAccept values, so they can disagree.
         */
        public void setSmsAcceptTotal(int SmsAcceptTotal) {
            this.SmsAcceptTotal = SmsAcceptTotal;
        }

        public void setSmsAcceptSettle(int SmsAcceptSettle) {
            this.SmsAcceptSettle = SmsAcceptSettle;
        }

        public void setSmsAcceptLock(int SmsAcceptLock) {
            this.SmsAcceptLock = SmsAcceptLock;
        }

        public void setSmsAcceptCancel(int SmsAcceptCancel) {
            this.SmsAcceptCancel = SmsAcceptCancel;
        }

        public void setSmsAcceptArbitrationl(int SmsAcceptArbitrationl) {
            this.SmsAcceptArbitrationl = SmsAcceptArbitrationl;
        }

        public void setSmsAcceptMobile(String SmsAcceptMobile) {
            this.SmsAcceptMobile = SmsAcceptMobile;
        }

        public void setSmsHostHeaderStatus(String SmsHostHeaderStatus) {
            this.SmsHostHeaderStatus = SmsHostHeaderStatus;
        }

        /**
         * From here on the setters use lowercase parameter names, so no this. prefix is needed to
         * reach the field.
         */
        public void setSmsAcceptAppoint(int smsAcceptAppoint) {
            SmsAcceptAppoint = smsAcceptAppoint;
        }

        /**
         * SmsHostTotal is likewise stored without reference to SmsHostAccept, SmsHostAbnormal,
         * SmsHostCancel or SmsHostSettle.
         */
        public void setSmsHostTotal(int smsHostTotal) {
            SmsHostTotal = smsHostTotal;
        }

        public void setSmsHostAccept(int smsHostAccept) {
            SmsHostAccept = smsHostAccept;
        }

        public void setSmsHostAbnormal(int smsHostAbnormal) {
            SmsHostAbnormal = smsHostAbnormal;
        }

        public void setSmsHostCancel(int smsHostCancel) {
            SmsHostCancel = smsHostCancel;
        }

        public void setSmsHostSettle(int smsHostSettle) {
            SmsHostSettle = smsHostSettle;
        }

        /**
         * Int getters return 0 for any value never set, which is Java's default for int fields.
         */
        public int getUserID() {
            return UserID;
        }

        public int getIsLimitRecommend() {
            return IsLimitRecommend;
        }

        public int getOrderStatusMsg() {
            return OrderStatusMsg;
        }

        public int getOrderMsg() {
            return OrderMsg;
        }
        public int getSystemMsg() {
            return SystemMsg;
        }

        public int getWX_OrderStatusMsg() {
            return WX_OrderStatusMsg;
        }

        public int getWX_OrderMsg() {
            return WX_OrderMsg;
        }

        public int getWX_SystemMsg() {
            return WX_SystemMsg;
        }

        public int getSevenFishCustomer() {
            return SevenFishCustomer;
        }

        public int getSmsHost() {
            return SmsHost;
        }

        /**
         * Can return null, unlike the neighbouring String getters, because SmsHostHeader has no
         * initializer.
         */
        public String getSmsHostHeader() {
            return SmsHostHeader;
        }

        public int getSmsPubTotal() {
            return SmsPubTotal;
        }

        public int getSmsPubAccept() {
            return SmsPubAccept;
        }

        public int getSmsPubOver() {
            return SmsPubOver;
        }

        public int getSmsPubAbnormal() {
            return SmsPubAbnormal;
        }

        public int getSmsPubCancel() {
            return SmsPubCancel;
        }

        public int getSmsPubArbitration() {
            return SmsPubArbitration;
        }

        /**
         * Returns "" unless a caller stored another value; this is the only String that
         * ResultBean.toString wraps in quotes.
         */
        public String getSmsPubMobile() {
            return SmsPubMobile;
        }

        public int getSmsAcceptTotal() {
            return SmsAcceptTotal;
        }

        public int getSmsAcceptSettle() {
            return SmsAcceptSettle;
        }

        public int getSmsAcceptLock() {
            return SmsAcceptLock;
        }

        public int getSmsAcceptCancel() {
            return SmsAcceptCancel;
        }

        public int getSmsAcceptArbitrationl() {
            return SmsAcceptArbitrationl;
        }

        /**
         * SmsAcceptAppoint can be read here but does not appear in toString output.
         */
        public int getSmsAcceptAppoint() {
            return SmsAcceptAppoint;
        }

        public int getSmsHostTotal() {
            return SmsHostTotal;
        }

        public int getSmsHostAccept() {
            return SmsHostAccept;
        }

        public int getSmsHostAbnormal() {
            return SmsHostAbnormal;
        }

        public int getSmsHostCancel() {
            return SmsHostCancel;
        }

        public int getSmsHostSettle() {
            return SmsHostSettle;
        }

        /**
         * Returns "" by default; toString prints it without quotes, so an empty value shows as
         * nothing after the equals sign.
         */
        public String getSmsAcceptMobile() {
            return SmsAcceptMobile;
        }

        /**
         * The only status string included in toString; SmsHostHeadStatus and the ...MsgStatus
         * fields are left out.
         */
        public String getSmsHostHeaderStatus() {
            return SmsHostHeaderStatus;
        }
    }
}
