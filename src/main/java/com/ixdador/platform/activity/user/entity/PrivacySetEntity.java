/*
 * Holds one row of a privacy settings list: its row kind, a title, body text, an optional
 * clickable phrase inside that body, and an on/off state. All five values are set together in the
 * constructor, and each can be changed later through a plain setter, so a list can update a row in
 * place.
 */
package com.ixdador.platform.activity.user.entity;

/**
 * 隐私设置列表的一行
 * itemType 1：权限/开关行（右侧显示“已开启/去设置”），2：只有标题的操作行，3：带开关的行；
 * clickKey 是 content 中可点击的关键词（如“《关于存储》”），为空时 content 按普通文字显示。
 */
public class PrivacySetEntity {

    private int itemType;
    private String title;
    private String content;
    private String clickKey;
    /**
     * Current on/off state of the row's permission or switch, read through isOpen rather than a
     * get-prefixed getter.
     */
    private boolean open;

    public PrivacySetEntity(int itemType, String title, String content, String clickKey, boolean open) {
        this.itemType = itemType;
        this.title = title;
        this.content = content;
        this.clickKey = clickKey;
        this.open = open;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClickKey() {
        return clickKey;
    }

    public void setClickKey(String clickKey) {
        this.clickKey = clickKey;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
