/*
 * Holds a response made of a message, an integer return code and a list of result entries, each
 * carrying an activity ID, icon, title, setting, type and content text.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is private with only a getter, and no method here assigns them, so values arrive
 * through reflection or Java deserialization, or stay at null and 0.
 */
public class ActivityEntity implements Serializable{


    private String Message;
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }


    public List<ResultBean> getResult() {
        return Result;
    }



    /**
     * ResultBean is Serializable too because serializing the outer object walks into the Result
     * list, and a non-serializable element would throw NotSerializableException.
     */
    public static class ResultBean implements Serializable {

        private int ActivityId;
        private String ActivityIcon;
        private String TextTitle;
        private String TextSetting;
        private int TextType;
        private String TextContent;

        public int getActivityId() {
            return ActivityId;
        }


        public String getActivityIcon() {
            return ActivityIcon;
        }

        public String getTextTitle() {
            return TextTitle;
        }

        public String getTextSetting() {
            return TextSetting;
        }

        public int getTextType() {
            return TextType;
        }


        public String getTextContent() {
            return TextContent;
        }

    }
}
