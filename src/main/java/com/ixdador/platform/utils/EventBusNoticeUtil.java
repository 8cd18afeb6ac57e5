package com.ixdador.platform.utils;

import com.ixdador.platform.entity.EventBusTransfer;

import org.simple.eventbus.EventBus;

/**
 * 通用 EventBus 通知：posts an EventBusTransfer (sender TAG, notice tag and the parameters set
 * before) to a bus tag; the parameters are reset after every post.
 */
public class EventBusNoticeUtil {

    private static EventBusNoticeUtil instance;
    private boolean paramBoolean = false;
    private String paramStr = "";

    public static synchronized EventBusNoticeUtil getInstance() {
        if (instance == null) {
            instance = new EventBusNoticeUtil();
        }
        return instance;
    }

    public EventBusNoticeUtil setParamBoolean(boolean paramBoolean) {
        this.paramBoolean = paramBoolean;
        return this;
    }

    public EventBusNoticeUtil setParamStr(String paramStr) {
        this.paramStr = paramStr;
        return this;
    }

    /**
     * @param tag       发送方 (class simple name)
     * @param noticeTag 通知内容 (e.g. "refreshHome")
     * @param busTag    EventBus 的 tag (e.g. "evenbus_notice_home")
     */
    public void currencyNotice(String tag, String noticeTag, String busTag) {
        EventBusTransfer transfer = new EventBusTransfer()
                .setTAG(tag)
                .setEntity(EventBusTransfer.EventBusTransmitEntity.bulid()
                        .setNoticeTag(noticeTag)
                        .setParamBoolean(paramBoolean)
                        .setParamStr(paramStr));
        paramBoolean = false;
        paramStr = "";
        EventBus.getDefault().post(transfer, busTag);
    }

    /**
     * Posts an EventBusTransfer with an entity the caller built (notice tag and parameters set on
     * it) to a bus tag.
     */
    public void currencyNotice(String tag, String busTag, EventBusTransfer.EventBusTransmitEntity entity) {
        EventBus.getDefault().post(new EventBusTransfer().setTAG(tag).setEntity(entity), busTag);
    }
}
