/*
 * Gives the voice-room module its Context and registers the room custom-message parser with the
 * NIM message service, at most once per process.
 */
package com.ixdador.charroom.presenter;

import com.ixdador.platform.App.MyApplication;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.CustomAttachParser;
import com.yuanlian.jcroom.action.DemoCache;

/**
 * 语聊房模块的初始化（同意隐私协议后由启动页调用）：设置模块的 Context，注册房间自定义消息的解析器
 */
public class ChatInitPresenter {

    /**
     * Static, so a second ChatInitPresenter instance also skips the work.
     */
    private static boolean inited = false;

    public void initSdk() {
        if (inited) return;
        inited = true;
        DemoCache.setContext(MyApplication.getContext());
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }
}
