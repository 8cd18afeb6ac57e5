/*
 * Holds four dialog strings. The constructor takes them as btn, hint, head, end, which differs
 * from the field order, and since all four are strings a swapped argument compiles unnoticed.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

public class ProblemCheckBean {
    private String head;
    private String end;
    private String btn;
    private String hint;

    public ProblemCheckBean(String btn, String hint, String head, String end) {
        this.head = head;
        this.end = end;
        this.btn = btn;
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }


    public String getBtn() {
        return btn;
    }

    public String getHead() {
        return head;
    }


    public String getEnd() {
        return end;
    }


}
