/*
 * Caches child views by id, so each row does findViewById once per id rather than on every bind.
 */
package com.ixdador.platform.activity.Insurance.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SuperViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public SuperViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
    }

    /**
     * The cast is unchecked, so a wrong type fails only at the caller's assignment. A missing id
     * stores null and is searched for again on every call.
     */
    public <T extends View> T getView(int bindView) {
        // 从缓存中取出view
        View view = views.get(bindView);
        if (view == null) {
            view = itemView.findViewById(bindView);
            // 再保存起来
            views.put(bindView, view);
        }
        return (T) view;
    }
}
