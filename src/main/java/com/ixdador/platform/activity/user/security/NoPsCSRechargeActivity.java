/*
 * Lets the user pick one of four daily count options and returns the chosen count to the calling
 * activity. Each button tap goes through the shared listener to setBtnBg, which restores the
 * previous button with reductionBtn, records the new id and count, and rewrites the explanation
 * text. Confirm returns the count in the "price" extra with result code 110 and closes. No option
 * is selected at start.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_nopcs_recharge)
public class NoPsCSRechargeActivity extends BaseActivity {

    @ViewInject(R.id.tv_num30)
    TextView tv_num30;

    @ViewInject(R.id.tv_num50)
    TextView tv_num50;

    @ViewInject(R.id.tv_num100)
    TextView tv_num100;

    @ViewInject(R.id.tv_num200)
    TextView tv_num200;

    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.texts1)
    TextView texts1;

    @ViewInject(R.id.tv_title)
    TextView title;

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("次数限制");
        tv_num30.setOnClickListener(listener);
        tv_num50.setOnClickListener(listener);
        tv_num100.setOnClickListener(listener);
        tv_num200.setOnClickListener(listener);
    }

    /**
     * One listener serves all four option buttons and passes along the tapped view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setBtnBg(v.getId());
        }
    };
    /**
     * Holds the count for the current option: 2, 3, 4 or 5, taken from the switch rather than from
     * the button names. It stays 0 until the first tap.
     */
    private int price = 0;

    /**
     * Id of the highlighted button; its starting value 0 matches no case, so the first
     * reductionBtn call restores nothing.
     */
    private int RecordID = 0;


    /**
     * Example: tapping tv_num100 after tv_num30 restores tv_num30's outlined style, fills
     * tv_num100, sets price to 4 and shows "每日最多可使用4次免密接单". An id outside the four cases keeps the
     * previous price.
     */
    private void setBtnBg(int id) {
        reductionBtn(RecordID);
        RecordID = id;
        switch (RecordID) {
            case R.id.tv_num30:
                price = 2;
                tv_num30.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num30.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;

            case R.id.tv_num50:
                price = 3;
                tv_num50.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num50.setBackgroundResource(R.drawable.btn_cricle_blue);

                break;

            case R.id.tv_num100:
                price = 4;
                tv_num100.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num100.setBackgroundResource(R.drawable.btn_cricle_blue);

                break;

            case R.id.tv_num200:
                price = 5;
                tv_num200.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num200.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
        }
        texts1.setText("每日最多可使用" + price + "次免密接单");

    }

    /**
     * Restores a button to its unselected style, blue text on an outlined background; an id
     * matching no case changes nothing.
     */
    private void reductionBtn(int id) {
        switch (id) {
            case R.id.tv_num30:
                tv_num30.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num30.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;

            case R.id.tv_num50:
                tv_num50.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num50.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;

            case R.id.tv_num100:
                tv_num100.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num100.setBackgroundResource(R.drawable.btn_rectangle_blue);

                break;
            case R.id.tv_num200:
                tv_num200.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num200.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
        }

    }

    @Event({R.id.ll_left, R.id.tv_confirm, R.id.ll_top_right, R.id.tv_record})
    private void RechargeOnclick(View view) {

        switch (view.getId()) {

            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // Blocks confirm until an option has been tapped, since price is still 0 before
                // that.
                if (price <= 0) {
                    ToastUtils.showLong("请选择次数限制");
                    return;
                }
                Intent intent1 = new Intent();
                intent1.putExtra("price", price);
                // The caller reads the count from the "price" extra of the result data returned
                // with code 110.
                setResult(110, intent1);
                finish();
                break;
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
