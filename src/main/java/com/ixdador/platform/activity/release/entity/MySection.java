/*
 * Wraps an InternalPracticeBean in a SectionEntity row and adds four flags. The first two
 * constructors build item rows around a member; the third builds a header row that carries only a
 * title string.
 */
package com.ixdador.platform.activity.release.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<InternalPracticeBean> {
    private boolean isRecnet;
    private boolean isChecked = false;
    private boolean isHideDiver;
    private boolean isMore;

    public MySection(InternalPracticeBean member, boolean isRecnet, boolean isHideDiver) {
        super(member);
        this.isRecnet = isRecnet;
        this.isHideDiver = isHideDiver;
    }

    public MySection(InternalPracticeBean member, boolean isRecnet, boolean isHideDiver,boolean isCheck) {
        super(member);
        this.isRecnet = isRecnet;
        this.isHideDiver = isHideDiver;
        this.isChecked = isCheck;
    }

    /**
     * Header rows leave isChecked and isHideDiver false, and item rows leave isMore false, because
     * each constructor sets only its own flags.
     */
    public MySection(boolean isHeader, String header, boolean isMore, boolean isRecnet) {
        super(isHeader, header);
        this.isMore = isMore;
        this.isRecnet = isRecnet;
    }

    public boolean isHideDiver() {
        return isHideDiver;
    }

    public void setHideDiver(boolean hideDiver) {
        isHideDiver = hideDiver;
    }

    /**
     * Exposes the primitive flag as a boxed Boolean; setChecked unboxes its argument, so passing
     * null throws NullPointerException.
     */
    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isRecnet() {
        return isRecnet;
    }

    public void setRecnet(boolean recnet) {
        isRecnet = recnet;
    }
}
