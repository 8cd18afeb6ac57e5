/*
 * Prepares the data behind the message screen. It writes unread counts into the top rows and
 * pushes them to the adapter, builds the customer-service row from a saved preference string, and
 * merges chat conversations so each contact appears once. One shared instance is reached through
 * getInstance. The three methods share no state and can be called in any order.
 */
package com.ixdador.platform.fragment.message.presenters;

import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.adapter.MyMessageTopAdapter;
import com.ixdador.platform.entity.UserItemBean;
import com.ixdador.platform.fragment.entity.MsgResultBean;
import com.ixdador.platform.fragment.entity.UnReadCount;
import com.ixdador.platform.utils.SPHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息页（MyMessageFragment）的数据整理：顶部三类消息的未读数、客服消息行、云信会话去重
 */
public class MessagePresenters {

    private MessagePresenters() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily, and JVM class initialisation makes sure that happens once.
     */
    private static class MessagePresentersHolder {
        private static final MessagePresenters INSTANCE = new MessagePresenters();
    }

    public static MessagePresenters getInstance() {
        return MessagePresentersHolder.INSTANCE;
    }

    /**
     * 把未读数填到顶部的“订单消息 / 公告消息 / 系统消息”，countBean 为 null 时全部清零
     */
    public void refreshMsg(ArrayList<UserItemBean> list, UnReadCount countBean, MyMessageTopAdapter adapter) {
        UnReadCount.ResultBean counts = countBean == null ? null : countBean.getResult();
        for (UserItemBean item : list) {
            int nums = 0;
            if (counts != null) {
                // The switch has no default, so a name that matches none of the three labels keeps
                // 0, and so does every item when counts is null.
                switch (item.getName()) {
                    case "订单消息":
                        nums = value(counts.getOrderCount());
                        break;
                    case "公告消息":
                        nums = value(counts.getNoticeCount());
                        break;
                    case "系统消息":
                        nums = value(counts.getSystemCount());
                        break;
                }
            }
            item.setNums(nums);
        }
        if (adapter != null) {
            adapter.setLists(list, null);
        }
    }

    private int value(Integer count) {
        return count == null ? 0 : count;
    }

    /**
     * 客服消息行：内容和时间来自最近一条客服消息（偏好 KefuMsg，格式 “内容#/#时间”）
     */
    public MsgResultBean setKefuBean() {
        MsgResultBean bean = new MsgResultBean();
        bean.setTitle("爬坑客服");
        String kefuMsg = SPHelper.getDefaultString(MyApplication.getContext(), "KefuMsg", "");
        String msg = "";
        String date = "";
        if (!TextUtils.isEmpty(kefuMsg)) {
            // "#/#" has no regex metacharacters, so the split is literal: "abc#/#xyz" gives msg
            // "abc" and date "xyz", and text without the separator becomes the whole msg with an
            // empty date.
            String[] split = kefuMsg.split("#/#");
            msg = split[0];
            if (split.length > 1) {
                date = split[1];
            }
        }
        bean.setMsg(msg);
        bean.setCreateDate(date);
        bean.setTime(System.currentTimeMillis());
        return bean;
    }

    /**
     * 云信会话按联系人（Id2）去重，同一联系人保留时间最新的一条
     */
    public List<MsgResultBean> removeDupliById(List<MsgResultBean> list) {
        Map<String, MsgResultBean> map = new LinkedHashMap<>();
        for (MsgResultBean bean : list) {
            String key = bean.getId2() == null ? String.valueOf(bean.getUserID()) : bean.getId2();
            MsgResultBean old = map.get(key);
            // Only a strictly newer time replaces, so on a tie the earlier entry stays. Replacing
            // keeps the key's first-seen position: A(5), B(3), A(9) yields [A(9), B(3)].
            if (old == null || bean.getTime() > old.getTime()) {
                map.put(key, bean);
            }
        }
        return new ArrayList<>(map.values());
    }
}
