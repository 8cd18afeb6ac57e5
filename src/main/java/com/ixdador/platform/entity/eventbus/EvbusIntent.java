/*
 * A serializable, generic carrier for an event-bus message, holding a tag, an action, one bean and
 * a list. The tag and action start as empty strings, while the bean and list stay null until they
 * are set.
 */
package com.ixdador.platform.entity.eventbus;

import java.io.Serializable;
import java.util.List;

public class EvbusIntent <T> implements Serializable {
    private String tag="";
    private T bean;
    private List<T> list;
    private String action="";

    public String getAction() {
        return action;
    }

    /**
     * Each setter returns this so that calls can be chained. The return type is the raw
     * EvbusIntent, so a chain of calls no longer carries T.
     */
    public EvbusIntent setAction(String action) {
        this.action = action;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public T getBean() {
        return bean;
    }

    public List<T> getList() {
        return list;
    }

    public EvbusIntent setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public EvbusIntent setBean(T bean) {
        this.bean = bean;
        return this;
    }

    public EvbusIntent setList(List<T> list) {
        this.list = list;
        return this;
    }


}
