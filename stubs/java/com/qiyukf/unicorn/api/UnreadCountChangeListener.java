// Stand-in for the Qiyu customer-service SDK's UnreadCountChangeListener (com.qiyukf.unicorn.api), which no
// registry serves. With no service there are never unread messages, so it is never called.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
