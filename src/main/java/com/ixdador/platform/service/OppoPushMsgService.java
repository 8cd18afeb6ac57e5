/*
 * Passes each OPPO data message to the NetEase mixpush base handler first, then logs the message's
 * text form for debugging.
 */
package com.ixdador.platform.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.netease.nimlib.sdk.mixpush.OppoPushMessageService;

import org.xutils.common.util.LogUtil;

/**
 * <p> 文件描述：oppo推送监听服务 <p>
 **/
public class OppoPushMsgService extends OppoPushMessageService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context,dataMessage);
        LogUtil.e("OppoPushMsgService:"+dataMessage.toString());
        dataMessage.getType();
    }
}
