/*
 * Holds one banner slide whose whole item view is the ImageView.
 */
package com.ixdador.platform.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 轮播图的 ViewHolder，条目本身就是一个 ImageView。
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(@NonNull View view) {
        super(view);
        // The cast requires the view passed in to be an ImageView; otherwise it throws
        // ClassCastException.
        this.imageView = (ImageView) view;
    }
}
