/*
 * A base adapter for letter-indexed lists. It keeps the data list it was given, never holds null,
 * and answers two lookups by group label: the label at one position, and the first position of a
 * label. Subclasses supply view holders and binding, while the side bar and the title decoration
 * only read through these lookups.
 */
package com.ixdador.platform.activity.release.releasepopup.azlist;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引列表的适配器基类：保存数据列表（不复制），并按分组字母找到条目位置，
 * 供侧边字母栏跳转（getSortLettersFirstPosition）和分组标题（AZTitleDecoration）使用。
 */
public abstract class AZBaseAdapter<T extends IAZItem, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDataList;

    public AZBaseAdapter(List<T> dataList) {
        // Null is replaced by an empty list, so later size and get calls do not meet a null list.
        mDataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<>() : dataList;
        // The whole list reference changed, so every row is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 条目的分组标题，越界或为空时返回 null
     */
    public String getSortLetters(int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position).getSortLetters();
    }

    /**
     * 分组字母首次出现的位置，没有时返回 -1。
     * 先找分组标题与 letter 相同的条目，再找以它开头的（“热”→“热门游戏”），
     * 再找包含它的（“位置”→“擅长位置”）；“#”对应没有字母的条目（空串）。
     */
    public int getSortLettersFirstPosition(String letter) {
        if (mDataList == null || letter == null || letter.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            String s = mDataList.get(i).getSortLetters();
            if (letter.equalsIgnoreCase(s) || ("#".equals(letter) && (s == null || s.isEmpty()))) {
                return i;
            }
        }
        // Each pass scans the whole list again, so a match from an earlier rule always wins even
        // where a later rule would hit a smaller index. Prefix matching here is case-sensitive,
        // unlike the first pass.
        for (int i = 0; i < mDataList.size(); i++) {
            String s = mDataList.get(i).getSortLetters();
            if (s != null && s.startsWith(letter)) {
                return i;
            }
        }
        for (int i = 0; i < mDataList.size(); i++) {
            String s = mDataList.get(i).getSortLetters();
            // Containment is tried only for letters longer than one character, so a single letter
            // such as "A" never matches a label just because the label contains it.
            if (letter.length() > 1 && s != null && s.contains(letter)) {
                return i;
            }
        }
        return -1;
    }
}
