/*
 * A popup that explains that the protection fee depends on the order price and the game, with the
 * lowest and highest amounts marked in color. The constructor inflates item_question_pop, fills in
 * the text and sets the size, the animation and the background in one pass.
 */
package com.ixdador.platform.activity.user.security.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.Util;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class QuestionPopwindow extends PopupWindow {
    private final View mainView;
    /**
     * Both prices are inserted into the sentence exactly as given, each followed by the yuan sign.
     * For minPrice "5" and maxPrice "50", the strings "5元" and "50元" are passed to
     * Util.setTextColor with #E65050.
     */
    public QuestionPopwindow(Activity activity, String minPrice,String maxPrice){
        super(activity);

        mainView= LayoutInflater.from(activity).inflate(R.layout.item_question_pop,null);
        txtContent =(TextView)mainView.findViewById(R.id.txt_content);
        txtContent.setText("购保费用会根据不同订单价格以及游戏而变化，最低"+minPrice+"元，最高"+maxPrice+"元。");
        Util.setTextColor(txtContent,minPrice+"元","#E65050");
        Util.setTextColor(txtContent,maxPrice+"元","#E65050");
        // The size is given in mm and scaled by AutoSize. The background drawable is fully
        // transparent.
        setContentView(mainView);
        //设置宽度
        setWidth(AutoSizeUtils.mm2px(activity,428));
        //设置高度
        setHeight(AutoSizeUtils.mm2px(activity,126));

        //设置弹窗动画
        setAnimationStyle(R.style.popAnimTools);
        //设置背景颜色
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Declared after the constructor but, being final, it has to be assigned exactly once inside
     * it, as it is when the content view is inflated.
     */
    private final TextView txtContent;

}
