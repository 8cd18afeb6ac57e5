/*
 * Plain holder for one dictionary entry, an int key with its display text, offering only getters
 * and setters.
 */
package com.ixdador.charroom.models;

/**
 * 账号类型选项（字典项）：DictKey 为值，DictValue 为显示文字
 */
public class AccountCheckTypeModel {

    private int DictKey;
    private String DictValue;

    public int getDictKey() {
        return DictKey;
    }

    public void setDictKey(int dictKey) {
        DictKey = dictKey;
    }

    public String getDictValue() {
        return DictValue;
    }

    public void setDictValue(String dictValue) {
        DictValue = dictValue;
    }
}
