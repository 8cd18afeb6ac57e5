/*
 * Holds a full item list and a displayed subset. The subset is filtered through a pluggable
 * matching rule on the Filter's worker thread and swapped in on the UI thread. Both lists start as
 * the same object, so until a filter runs the adapter shows the source list itself. Each filter
 * run builds a new list and leaves the source untouched. Subclasses still supply view holder
 * creation and binding.
 */
package com.ixdador.platform.activity.release.releasepopup.fuzzysearch;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模糊搜索列表的适配器基类：mSourceList 为全部条目，mDataList 为当前显示的（过滤后的）条目。
 * getFilter().filter(输入) 用 IFuzzySearchRule（默认 DefaultFuzzySearchRule）按条目的别名、
 * 拼音首字母、全拼匹配，输入为空时显示全部；过滤完成后刷新列表，并把“结果为空”告诉 IFuzzySearchRuslt。
 */
public abstract class FuzzySearchBaseAdapter<ITEM extends IFuzzySearchItem, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Filterable {

    private final IFuzzySearchRule mFuzzySearchRule;
    protected List<ITEM> mSourceList;
    protected List<ITEM> mDataList;
    private FuzzyFilter mFilter;
    private IFuzzySearchRuslt mFilterRuslt;

    public FuzzySearchBaseAdapter(IFuzzySearchRule rule) {
        this(rule, null);
    }

    public FuzzySearchBaseAdapter(IFuzzySearchRule rule, List<ITEM> dataList) {
        mFuzzySearchRule = rule == null ? new DefaultFuzzySearchRule() : rule;
        mSourceList = dataList == null ? new ArrayList<>() : dataList;
        // Because the two lists are shared, changes to the caller's list show through getItemCount
        // until the first filter run replaces mDataList.
        mDataList = mSourceList;
    }

    /**
     * 换一份全部条目（不复制），显示全部
     */
    public void setDataList(List<ITEM> dataList) {
        mSourceList = dataList == null ? new ArrayList<>() : dataList;
        mDataList = mSourceList;
        notifyDataSetChanged();
    }

    /**
     * 每次过滤完成后回调，参数为过滤结果是否为空
     */
    public void setFilterRuslt(IFuzzySearchRuslt filterRuslt) {
        mFilterRuslt = filterRuslt;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new FuzzyFilter();
        }
        return mFilter;
    }

    private class FuzzyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The field is read once, so a setDataList call during filtering cannot switch lists
            // halfway through the loop; performFiltering runs off the UI thread.
            List<ITEM> source = mSourceList;
            List<ITEM> filtered = new ArrayList<>();
            // Whitespace-only input counts as empty, so "  " shows every item; non-empty input is
            // trimmed before matching.
            if (constraint == null || constraint.toString().trim().isEmpty()) {
                filtered.addAll(source);
            } else {
                String query = constraint.toString().trim();
                for (ITEM item : source) {
                    // While a query is active, null items are skipped and never shown.
                    if (item != null && mFuzzySearchRule.accept(query, item.getAliasKeys(), item.getFuzzyKey(), item.getFullPinYin())) {
                        filtered.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mDataList = results.values == null ? new ArrayList<>() : (List<ITEM>) results.values;
            notifyDataSetChanged();
            if (mFilterRuslt != null) {
                // Passes true whenever the shown list is empty, and that includes an empty source
                // with no query.
                mFilterRuslt.Ruslt(mDataList.isEmpty());
            }
        }
    }
}
