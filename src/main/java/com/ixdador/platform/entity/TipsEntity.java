/*
 * Carries the strings for a tip display: title, define, cancel, content, hint and two colors.
 * These seven are set once through the constructor and have getters only. Two string lists, cKey
 * and hKey, are set separately and read through getters that never return null.
 */
package com.ixdador.platform.entity;

import java.util.ArrayList;
import java.util.List;

public class TipsEntity {
    private String title = "";
    private String define = "";
    private String cancel = "";
    private String content = "";
    private String hint = "";
    private String keyColor = "";
    private String hintColor = "";
    private List<String> cKey;

    /**
     * When cKey is unset this returns a fresh empty list on every call. Adding to that list stores
     * nothing here; call setcKey to keep values.
     */
    public List<String> getcKey() {
        List<String> cKey = this.cKey;
        return cKey == null ? new ArrayList<>() : cKey;
    }

    public void setcKey(List<String> cKey) {
        this.cKey = cKey;
    }

    /**
     * Same null fallback as getcKey: a new empty list each time hKey is null.
     */
    public List<String> gethKey() {
        List<String> hKey = this.hKey;
        return hKey == null ? new ArrayList<>() : hKey;
    }

    public void sethKey(List<String> hKey) {
        this.hKey = hKey;
    }

    /**
     * Declared after its accessors and starts as null, so gethKey falls back until sethKey runs.
     */
    private List<String> hKey;

    /**
     * Overwrites every "" default, so passing null for an argument leaves that field null.
     */
    public TipsEntity(String title, String define, String cancel, String content, String hint,
                      String keyColor, String hintColor) {
        this.title = title;
        this.define = define;
        this.cancel = cancel;
        this.content = content;
        this.hint = hint;
        this.keyColor = keyColor;
        this.hintColor = hintColor;
    }


    public String getTitle() {
        return title;
    }

    public String getDefine() {
        return define;
    }

    public String getCancel() {
        return cancel;
    }

    public String getContent() {
        return content;
    }

    public String getHint() {
        return hint;
    }

    public String getKeyColor() {
        return keyColor;
    }

    public String getHintColor() {
        return hintColor;
    }
}
