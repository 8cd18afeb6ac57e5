/*
 * ListView adapter for a rolling column of text lines. Each row inflates item_vertical_rolling,
 * shows one string from the held list in tv_content and reports taps to an optional
 * MyClickListener with that string and its position. getItem gives null and getItemId gives 0 for
 * every row, so the click callback is how callers get the data.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

import java.util.ArrayList;

public class VerticalRollingAdapter extends BaseAdapter {
    private ArrayList<String> mList;
    private MyClickListener<String> clickListener;
    private Context mContext;
    //获取数据的适配器构造方法
    public VerticalRollingAdapter(ArrayList<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }
    /**
     * Copies the new strings into the list held since construction instead of swapping the
     * reference. A null argument is ignored and the current rows stay.
     */
    public void setList(ArrayList<String> mList) {
        if (mList!=null){
            this.mList.clear();
            this.mList.addAll(mList);
            this.notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A view and Holder are inflated only when convertView is null; otherwise the Holder kept
        // in the tag is reused.
        if (convertView==null){
            holder=new Holder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_vertical_rolling,null);
            holder.mText = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        }else {
            holder=(Holder)convertView.getTag();
        }
        holder.mText.setText(mList.get(position));

        //给TextView设置防重复点击事件
        holder.mText.setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                // Taps made before setItemClick is called do nothing.
                if (clickListener!=null){
                    clickListener.onClick(mList.get(position),position);
                }
            }
        });
        return convertView;
    }
    //设置文本点击事件对象
    public void setItemClick(MyClickListener<String> listener){
        this.clickListener=listener;
    }
    class Holder{
        private TextView mText;
    }
}
