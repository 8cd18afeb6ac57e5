/*
 * Shows a bottom-anchored dialog where the user picks an auto-accept pricing rule: normal or
 * preferred orders, and, for normal orders, a per-match price, a per-hour price or a minimum
 * percentage. create() packs the caller's values into the fragment arguments, and onCreateView
 * reads them back before initview() draws the starting state. The click handlers switch modes
 * through changeView() and isshowPricb(), and the child dialogs write the chosen value into
 * minPrice and tv_percent. Confirm turns that state into a rule string for mChooseListener. The
 * calculator button loads a price table over Http and shows it in a second dialog with Android and
 * iOS tabs.
 */
package com.ixdador.platform.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.trusteeship.dialog.AutoPriceDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog2;
import com.ixdador.platform.adapter.ExcelAdapter;
import com.ixdador.platform.bean.ExcelData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout named here is inflated by x.view().inject in onCreateView, which also fills every
 * ViewInject field, so no field may be touched before that call.
 */
@ContentView(R.layout.pop_auto_price)
public class AutoOrderPriceDialog extends BaseRxDialogFragment {

    @ViewInject(R.id.iv_kf)
    ImageView iv_kf;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_price_red)
    TextView tv_price_red;
    @ViewInject(R.id.tv_normal_order)
    TextView tv_normal_order;
    @ViewInject(R.id.tv_good_order)
    TextView tv_good_order;
    @ViewInject(R.id.tv_title_type)
    TextView tv_title_type;

    @ViewInject(R.id.tv_price_txt)
    TextView tv_price_txt;

    @ViewInject(R.id.tv_percent)
    TextView tv_percent;
    @ViewInject(R.id.iv_tj)
    ImageView iv_tj;

    @ViewInject(R.id.tv_accept_good)
    TextView tv_accept_good;
    @ViewInject(R.id.rl_price)
    RelativeLayout rlPrice;

    @ViewInject(R.id.tv_price)
    TextView tvPrice;

    @ViewInject(R.id.tv_price1)
    TextView tv_price1;
    @ViewInject(R.id.tv_excel)
    TextView tv_excel; //价格计算器

    /**
     * The value 107 enables the calculator button, the forced percentage mode for levelType 15 and
     * the blue9 tint on tv_excel.
     */
    private int gameId = 107;

    /**
     * The dialog must be built here, because onCreateView reads getArguments() with no null check.
     * The power argument is stored under the key "powerLevel", and every key must match the one
     * read back in onCreateView.
     */
    public static AutoOrderPriceDialog create(int gameId, int type, int levelType, String content, int priceProportion, String orderContent,
                                              String isGoodPrice, int power, int OrderType, String scopeText, int minPrice,int priceMode2,String priceMode3) {
        AutoOrderPriceDialog signUpDialog = new AutoOrderPriceDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        bundle.putInt("type", type);
        bundle.putInt("levelType", levelType);
        bundle.putString("content", content);
        bundle.putInt("priceProportion", priceProportion);
        bundle.putString("orderContent", orderContent);
        bundle.putString("isGoodPrice", isGoodPrice);
        bundle.putInt("powerLevel", power);
        bundle.putInt("OrderType", OrderType);
        bundle.putString("scopeText", scopeText);
        bundle.putInt("minPrice", minPrice);
        bundle.putInt("priceMode2", priceMode2);
        bundle.putString("priceMode3", priceMode3);
        signUpDialog.setArguments(bundle);
        return signUpDialog;
    }

    private int type = 0; //0，代练，1陪练
    private int priceProportion = 0;
    private int levelType = 10;
    private int OrderType = 0;//是否是优选

    private String isGoodPrice;
    private int powerLevel; //代练等级
    /**
     * Compared with "1" and "3" to pick the starting mode; any other value, including the empty
     * start value, gives per-hour mode 2.
     */
    private String priceMode = "";
    private int priceMode2 = 1;//1场均价格 2时均价格 3百分比 4仅接手优选
    private String percent = ""; //百分比
    /**
     * Holds yuan for modes 1 and 2 and a percentage for mode 3; the same number goes to the
     * listener and to the calculator request.
     */
    private int minPrice = 0;  //取出来的价格
    private String priceStr = ""; //填充的价格

    private String priceMode3;
    private String content;
    private String scopeText = "";
    private String orderContent;
    /**
     * Filled from the calculator response; listData is the list shown in the table and is refilled
     * from one of these two on each tab switch.
     */
    private List<ExcelData.Result.AutomaticAcceptPrizeList> listAndroid;
    private List<ExcelData.Result.AutomaticAcceptPrizeList> listIos;
    private List<ExcelData.Result.AutomaticAcceptPrizeList> listData;
    private ExcelAdapter adapter;

    /**
     * A no-argument public constructor lets the system rebuild the fragment; the style drops the
     * title bar.
     */
    public AutoOrderPriceDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument reads come after injection and before initview(), which needs both the
        // views and these fields.
        View view = x.view().inject(this, inflater, container);
        gameId = getArguments().getInt("gameId", 107);
        type = getArguments().getInt("type", 0);
        // The fallback here is 0, not the field's 10, so a missing argument also turns off the
        // levelType 13 and 15 cases.
        levelType = getArguments().getInt("levelType", 0);
        content = getArguments().getString("content", "");
        priceProportion = getArguments().getInt("priceProportion", 0);
        orderContent = getArguments().getString("orderContent", "");
        isGoodPrice = getArguments().getString("isGoodPrice", "");
        powerLevel = getArguments().getInt("powerLevel", 0);
        OrderType = getArguments().getInt("OrderType", 0);
        scopeText = getArguments().getString("scopeText", "");
        minPrice = getArguments().getInt("minPrice", 0);
        // A missing value gives 0, which with minPrice 0 lands in initview's default-mode branch
        // rather than priceCache().
        priceMode2 = getArguments().getInt("priceMode2", 0);
        priceMode3= getArguments().getString("priceMode3", "");
        initview();
        return view;
    }


    private void initview() {
        // showTxt() runs first because the grey-out check below reads tv_good_order's visibility,
        // which showTxt() sets.
        showTxt();
        // A priceProportion of -1 replaces the caller's content with a fixed praise message.
        if (priceProportion == -1) {
            tv_price_red.setText("您近期表现非常优异，我们将为您分配最优质的订单");
        } else {
            tv_price_red.setText(content);
        }
        // A saved price, or preferred-only mode 4, is restored as is; otherwise a starting mode is
        // chosen. Example: minPrice 0, gameId 107, levelType 15 forces percentage mode 3 and hides
        // the per-match button.
        if (minPrice > 0 || priceMode2 == 4) {
            priceCache();
        }else {
            if (gameId == 107 &&levelType  == 15) {
                tv_price1.setVisibility(View.INVISIBLE);
                priceMode2 = 3;
                changeView(3);
                tv_price_txt.setVisibility(View.VISIBLE);
            } else if (priceMode.equals("1")) {
                priceMode2 = 1;
                changeView(1);
            } else if (priceMode.equals("3")) {
                priceMode2 = 3;
                changeView(3);
                tv_price_txt.setVisibility(View.VISIBLE);
            } else {
                priceMode2 = 2;
                changeView(2);
            }
        }

        // The preferred button is greyed out when the user is below level 3 while it is shown, or
        // when isGoodPrice is "2"; its click handler then refuses.
        if ((powerLevel < 3 && tv_good_order.getVisibility() == View.VISIBLE) || isGoodPrice.equals("2")) {
            tv_good_order.setTextColor(getResources().getColor(R.color.color_999));
        }
        // For a preferred order placed by a user at level 3 or above, the order notice is hidden.
        if (OrderType == 1 && powerLevel >= 3) {
            tv_content.setVisibility(View.GONE);
        }
        isshowPricb();

        // Selecting preferred orders sets mode 4 and OrderType 1 and hides the whole price row;
        // isshowPricb() then hides the calculator, since the mode is no longer 3. When isGoodPrice
        // is "2" the click is ignored with no message.
        tv_good_order.setOnClickListener((view) -> {
            if (isGoodPrice.equals("2")) {
                return;
            }
            if (powerLevel < 3) {
                ToastUtils.showShort("代练等级不足，请继续努力~");
                isshowPricb();
                return;
            }
            tv_content.setVisibility(View.GONE);
            tv_good_order.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));
            tv_good_order.setTextColor(getResources().getColor(R.color.color_5190FF));
            tv_normal_order.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tv_normal_order.setTextColor(getResources().getColor(R.color.text_color_lord));
            iv_tj.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tv_price1.setVisibility(View.GONE);
            tv_accept_good.setVisibility(View.VISIBLE);
            priceMode2 = 4;
            tv_price_txt.setVisibility(View.INVISIBLE);
            OrderType = 1;
            rlPrice.setVisibility(View.GONE);
            isshowPricb();
        });

        // Returning to normal orders repeats initview's mode choice. changeView() resets
        // tv_percent to its placeholder, so confirm asks for a new value even though minPrice
        // keeps its old number.
        tv_normal_order.setOnClickListener((view) -> {
            showTxt();
            tv_price_red.setVisibility(View.VISIBLE);
            OrderType = 0;
            if (gameId == 107 &&levelType  == 15) {
                tv_price1.setVisibility(View.INVISIBLE);
                priceMode2 = 3;
                changeView(3);
                tv_price_txt.setVisibility(View.VISIBLE);
            } else if (priceMode.equals("1")) {
                priceMode2 = 1;
                changeView(1);
            } else if (priceMode.equals("3")) {
                priceMode2 = 3;
                changeView(3);
                tv_price_txt.setVisibility(View.VISIBLE);
            } else {
                priceMode2 = 2;
                changeView(2);
            }
            tv_normal_order.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));
            tv_normal_order.setTextColor(getResources().getColor(R.color.color_5190FF));

            tv_good_order.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            if ((powerLevel < 3 && tv_good_order.getVisibility() == View.VISIBLE) || isGoodPrice.equals("2")) {
                tv_good_order.setTextColor(getResources().getColor(R.color.color_999));
            } else {
                tv_good_order.setTextColor(getResources().getColor(R.color.text_color_lord));
            }
            isshowPricb();

            // These lines run after the branch above and isshowPricb(), so their visibilities
            // override the ones set there.
            rlPrice.setVisibility(View.VISIBLE);
            tv_price_txt.setVisibility(View.VISIBLE);
            iv_tj.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            tv_price1.setVisibility(View.VISIBLE);
            tv_accept_good.setVisibility(View.GONE);
        });

        // priceMode3 is searched with contains, so a value such as "13" unlocks both this
        // percentage button and the per-match one.
        tvPrice.setOnClickListener(v -> {
            if (!priceMode3.contains("3")) {
                ToastUtils.showShort("中高级代练可设置更多的价格模式哦");
                return;
            }
            // The calculator starts grey; chooseClickListener tints it blue9 for game 107 once a
            // percentage is picked. isshowPricb() may still hide it outside game 107 or for type
            // 1.
            tv_excel.setVisibility(View.VISIBLE);
            tv_excel.setTextColor(getResources().getColor(R.color.color_999));
            priceMode2=3;
            changeView(3);
            tv_price_txt.setVisibility(View.VISIBLE);
            isshowPricb();
        });
        tv_price1.setOnClickListener(v -> {
            if (!priceMode3.contains("1")) {
                ToastUtils.showShort("中高级代练可设置更多的价格模式哦");
                return;
            }
            tv_excel.setVisibility(View.INVISIBLE);
            tv_price_txt.setVisibility(View.INVISIBLE);
            priceMode2=1;
            changeView(1);
            // Per-match mode drops the previously typed price text.
            priceStr = "";
            isshowPricb();
        });

        tv_excel.setOnClickListener(v -> {
            String string = tv_percent.getText().toString();
            // In percentage mode the calculator needs a percentage first, detected by the
            // placeholder text changeView writes.
            if (priceMode2 == 3 && string.equals("请设置最低百分比")){
                ToastUtils.showShort("请先设置最低百分比");
                return;
            }
            // scopeText must hold a "-": its first part becomes bigType and its second smallType.
            // With no "-", split returns one element and split[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] split = scopeText.split("-");
            selectUserAutomaticAcceptPriceList(gameId,split[0],split[1],pgType,levelType);
        });

    }

    /**
     * Called after every mode change; the calculator is shown only for game 107, type 0 and
     * percentage mode.
     */
    private void isshowPricb() {
        if (gameId == 107 && type == 0 && priceMode2 == 3) {
            tv_excel.setVisibility(View.VISIBLE);
        } else {
            tv_excel.setVisibility(View.GONE);
        }
    }

    /**
     * Sets which order-type buttons appear. isGoodPrice "0" hides both the preferred button and
     * iv_kf, "1" shows only the button, and any other value shows both. Type 1 or game 156 then
     * hide the preferred choice again and relabel the normal button.
     */
    private void showTxt() {
        if (!TextUtils.isEmpty(orderContent)) {
            tv_content.setText(orderContent);
            tv_content.setVisibility(View.VISIBLE);
        }
        if (isGoodPrice.equals("0")) {
            iv_kf.setVisibility(View.GONE);
            tv_good_order.setVisibility(View.GONE);
        } else if (isGoodPrice.equals("1")) {
            tv_good_order.setVisibility(View.VISIBLE);
            iv_kf.setVisibility(View.GONE);
        } else {
            tv_good_order.setVisibility(View.VISIBLE);
            iv_kf.setVisibility(View.VISIBLE);
        }

        //类型1陪练
        if (type == 1) {
            iv_kf.setVisibility(View.GONE);
            tv_good_order.setVisibility(View.GONE);
            tv_normal_order.setText("陪练订单");
        } else {
            //游戏id156无优选订单
            if (gameId == 156) {
                iv_kf.setVisibility(View.GONE);
                tv_good_order.setVisibility(View.GONE);
                tv_normal_order.setText("代练订单");
            }
        }
    }

    /**
     * Restores a saved choice. changeView() first writes its placeholder, and tv_percent is then
     * overwritten with the saved value. Example: mode 1 with minPrice 50 gives "场均价格50元以上"; mode 3
     * with 50 gives "50%以上".
     */
    private void priceCache() {
        if (priceMode2 == 1) {
            changeView(1);
            tv_percent.setText("场均价格" + minPrice + "元以上");
        } else if (priceMode2 == 2) {
            changeView(2);
            tv_percent.setText("时均价格" + minPrice + "元以上");
        } else if (priceMode2 == 3) {
            changeView(3);
            tv_price_txt.setVisibility(View.VISIBLE);
            if (gameId == 107) {
                tv_excel.setTextColor(getResources().getColor(R.color.blue9));
            }
            tv_percent.setText(minPrice + "%以上");
        } else {
            // Reached for mode 4, and also for any mode other than 1 to 3 when minPrice is above
            // 0; it draws the same preferred-only layout as the preferred button's click.
            OrderType=1;

            iv_tj.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tv_price1.setVisibility(View.GONE);
            tv_accept_good.setVisibility(View.VISIBLE);
            tv_excel.setVisibility(View.INVISIBLE);
            tv_price_txt.setVisibility(View.INVISIBLE);
            rlPrice.setVisibility(View.GONE);
            tv_good_order.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));
            tv_good_order.setTextColor(getResources().getColor(R.color.color_5190FF));
            tv_normal_order.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tv_normal_order.setTextColor(getResources().getColor(R.color.text_color_lord));
        }
    }



    /**
     * Bound by the Event annotation; the price row and the close icon share one case and are told
     * apart by id.
     */
    @Event(value = {R.id.iv_close, R.id.tv_confrim, R.id.rl_price})
    private void myOnlick(View v) {
        switch (v.getId()) {
            case R.id.rl_price: //最低价格/百分比
            case R.id.iv_close:   //关闭
                if (v.getId() == R.id.iv_close) {
                    dismiss();
                } else {

                    //弹框
                    if (priceMode2 == 3) {
                        // Percentage mode opens the percentage picker. Other modes open the number
                        // editor tagged "wzrygb", the tag mychooseclick checks before accepting a
                        // value.
                        AutoPriceDialog.create().setmChooseListener(chooseClickListener).show(getChildFragmentManager(), "");
                    } else {
                        TrurwEditDialog2.create("请输入最低价格", "", "最低价格", "", "wzrygb",3, 3).setmChooseListener(mychooseclick).show(this.getChildFragmentManager(), "wzrygb");
                    }
                }
                break;
            case R.id.tv_confrim: //确定

                String pricestr = "";

                // Preferred-only mode needs no price. Other modes are blocked while tv_percent
                // still shows a placeholder from changeView().
                if (priceMode2 == 4){
                    pricestr = "仅接手优选";
                }else {
                    String string = tv_percent.getText().toString();
                    if (string.equals("请设置最低价格")) {
                        ToastUtils.showShort("请设置最低价格");
                        return;
                    }
                    if (string.equals("请设置最低百分比")) {
                        ToastUtils.showShort("请设置最低百分比");
                        return;
                    }
                    // Example: minPrice 30 and priceProportion 80 give "优选价格比30%-80%"; a
                    // priceProportion of 100 or more gives an open-ended "30%以上".
                    if (priceMode2 == 3) { //百分比
                        if (priceProportion >= 100) {
                            pricestr = "优选价格比" + minPrice + "%以上";
                        } else {
                            pricestr = "优选价格比" + minPrice + "%-" + priceProportion + "%";
                        }
                    } else if (priceMode2 == 2) {
                        pricestr = tv_percent.getText().toString();
                    } else if (priceMode2 == 1) {
                        pricestr = tv_percent.getText().toString();
                    }
                }

                // The listener receives OrderType, the mode, minPrice and the rule text; the
                // dialog closes whether or not a listener is set.
                if (mChooseListener!=null){
                    mChooseListener.click(OrderType,priceMode2,minPrice,pricestr);
                }
                dismiss();
                break;
        }
    }

    /**
     * 价格切换
     *
     * @param type: 1 场均价格 2时间价格 3百分比
     */
    private void changeView(int type) {

        // Modes 1 and 2 share the title, the placeholder and the hidden red note; they differ only
        // in that mode 1 highlights tv_price1. Mode 3 highlights tvPrice, shows the note and
        // leaves tv_excel to isshowPricb(). Any other value changes nothing.
        if (type == 1) {

            tv_excel.setVisibility(View.INVISIBLE);
            tv_title_type.setText("价格范围（元）");
            tv_percent.setText("请设置最低价格");
            tv_price_red.setVisibility(View.INVISIBLE);
            tvPrice.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tvPrice.setTextColor(getResources().getColor(R.color.text_color_lord));
            tv_price1.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));
            tv_price1.setTextColor(getResources().getColor(R.color.color_5190FF));
        } else if (type == 2) {
            tv_excel.setVisibility(View.INVISIBLE);
            tv_title_type.setText("价格范围（元）");
            tv_percent.setText("请设置最低价格");
            tv_price_red.setVisibility(View.INVISIBLE);
            tvPrice.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tvPrice.setTextColor(getResources().getColor(R.color.text_color_lord));
            tv_price1.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tv_price1.setTextColor(getResources().getColor(R.color.text_color_lord));
        } else if (type == 3) {
            tv_title_type.setText("价格范围");
            tv_percent.setText("请设置最低百分比");
            tv_price_red.setVisibility(View.VISIBLE);
            tvPrice.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));
            tvPrice.setTextColor(getResources().getColor(R.color.color_5190FF));
            tv_price1.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tv_price1.setTextColor(getResources().getColor(R.color.text_color_lord));

        }
    }

    /**
     * Receives the percentage picker's choice; name must be an integer string or parseInt throws.
     */
    public AutoPriceDialog.ChooseClickListener chooseClickListener = new AutoPriceDialog.ChooseClickListener() {

        @Override
        public void click(AutoPriceDialog dialog, int type, String name) {
            percent = name;
            // The value must stay below priceProportion. Example: with priceProportion 80,
            // choosing 80 shows the toast, and the picker stays open because dismiss is skipped.
            if (Integer.parseInt(percent) >= priceProportion) {
                ToastUtils.showShort("最大百分比不能超过" + priceProportion + "%");
                return;
            }
            if (gameId == 107) {
                tv_excel.setTextColor(getResources().getColor(R.color.blue9));
            }
            minPrice = Integer.parseInt(name);
            tv_percent.setText(name + "%以上");
            priceStr = name +"%";
            dialog.dismiss();
        }
    };

    /**
     * Receives the typed price. name is parsed before the tag check, so it must be numeric even
     * for other tags; only "wzrygb" results are used.
     */
    public TrurwEditDialog2.ChooseClickListener mychooseclick = new TrurwEditDialog2.ChooseClickListener() {

        @Override
        public void click(TrurwEditDialog2 dialog, int type, String name, String price, String cid) {
            int newpird = Integer.parseInt(name);
            if (cid.equals("wzrygb")) {
                minPrice = newpird;
                dialog.dismiss();
                priceStr = name;
                // Mode 1 labels the value per match; every other mode, including 2, labels it per
                // hour.
                if (priceMode2 == 1){

                    tv_percent.setText("场均价格" +priceStr+ "元以上");
                }else {
                    tv_percent.setText("时均价格" +priceStr + "元以上");
                }
            }
        }
    };

    /**
     * Receives OrderType as checkType, the mode as type, minPrice as price and the rule text built
     * on confirm.
     */
    public interface mClickListener {
        void click(int checkType, int type, int price, String priceRule);
    }

    private mClickListener mChooseListener;

    /**
     * Returns this so the call can be chained between create() and show().
     */
    public AutoOrderPriceDialog setClickListener(mClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    /**
     * Runs once the dialog window exists. It stretches the window to full width, pushes it toward
     * the bottom with y set to the screen height, and adds a light dim behind it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;//设置x坐标
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true); // 外部点击取消
        getDialog().setCancelable(true);//返回键可关闭弹框
    }


    /**
     * Sent with every calculator request; nothing in this class assigns it, so it stays -1.
     */
    private int pgType = -1;

    private void selectUserAutomaticAcceptPriceList(int gameId, String bigType, String smallType, int pgType, int levelType) {
        // minPrice is sent too, so in percentage mode the server receives the chosen percentage.
        // Errors, cancellation and return codes other than 1 are ignored, and no table is shown.
        Http.selectUserAutomaticAcceptPriceList(gameId, bigType, smallType, pgType, levelType, minPrice, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ExcelData excelData = GsonTools.changeGsonToBean(result, ExcelData.class);
                    if (excelData.getReturnCode() == 1) {
                        String okRaw = excelData.getResult1();
                        String whichdefault = "";
                        // A fresh list is built per request, so each calculator dialog starts from
                        // that response's rows.
                        listData = new ArrayList<>();
                        List<ExcelData.Result> res = excelData.getResult();
                        for (int i = 0; i < res.size(); i++) {
                            // Rows are matched by service name. A row whose getIsb() is 1 becomes
                            // the default tab; if both rows have it, the later row wins.
                            if (res.get(i).getServiceName().equals("安卓")) {
                                if (res.get(i).getIsb() == 1) {
                                    whichdefault = "安卓";
                                }
                                listAndroid = res.get(i).getAutomaticAcceptPrizeList();

                            } else if (res.get(i).getServiceName().equals("苹果")) { // ios 平台
                                listIos = res.get(i).getAutomaticAcceptPrizeList();
                                if (res.get(i).getIsb() == 1) {
                                    whichdefault = "苹果";
                                }
                            }
                        }
                        showExcelDialog(okRaw, whichdefault);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     *
     * @param okRaw  最低优选价格比
     */
    private void showExcelDialog(String okRaw, String whichdefault) {
        // Builds the calculator as a bottom-aligned, full-width AlertDialog with a transparent
        // background and no decor padding. okRaw is the minimum preferred price ratio and is shown
        // in two places.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.ac_excel, null);
        builder.setView(mView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.doubleRowPopWinDow;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View decorView = dialog.getWindow().getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = mView.findViewById(R.id.recycleView);
        ImageView iv_back = mView.findViewById(R.id.iv_back);
        TextView tvContent = mView.findViewById(R.id.tv_content);
        TextView tv_ad = mView.findViewById(R.id.tv_ad);
        TextView tv_ios = mView.findViewById(R.id.tv_ios);
        View view1 = mView.findViewById(R.id.view1);
        View view2 = mView.findViewById(R.id.view2);
        TextView tvprice2 = mView.findViewById(R.id.tv_price2);
        TextView tv_good2 = mView.findViewById(R.id.tv_good2);
        TextView tv_duan2 = mView.findViewById(R.id.tv_duan2);
        // Only levelType 13 and 15 relabel the column; other levels keep the layout's own header.
        if (levelType == 13) {
            tv_duan2.setText("巅峰赛/每场价格");
        } else if (levelType == 15) {
            tv_duan2.setText("荣耀战力/千分价格");
        }

        tvprice2.setText("最低价格：" + okRaw + "%");
        tvContent.setText("价格计算器将根据您设置的百分比显示最低金额，当前最低优选价格比为" + okRaw + "%");
        // Android is the default tab when the response marks it or marks neither row; otherwise
        // the iOS list is shown.
        if (whichdefault.equals("") || whichdefault.equals("安卓")) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
            tv_ad.setTextColor(getResources().getColor(R.color.blue9));
            tv_ios.setTextColor(getResources().getColor(R.color.FF56));
            listData.addAll(listAndroid);
        } else {
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.INVISIBLE);
            tv_ios.setTextColor(getResources().getColor(R.color.blue9));
            tv_ad.setTextColor(getResources().getColor(R.color.FF56));
            listData.addAll(listIos);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ExcelAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setLists(listData, null);
        // Scrolls to the first row marked with getIsb() 1, and only on opening; the tab switches
        // below do not scroll.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getIsb() == 1) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }

        // Each tab refills listData in place and notifies the adapter, so the table switches
        // platforms without a new request.
        tv_ad.setOnClickListener(v -> {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
            tv_ad.setTextColor(getResources().getColor(R.color.blue9));
            tv_ios.setTextColor(getResources().getColor(R.color.FF56));
            listData.clear();
            listData.addAll(listAndroid);
            adapter.notifyDataSetChanged();
        });
        tv_ios.setOnClickListener(v -> {
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.INVISIBLE);
            tv_ios.setTextColor(getResources().getColor(R.color.blue9));
            tv_ad.setTextColor(getResources().getColor(R.color.FF56));
            listData.clear();
            listData.addAll(listIos);
            adapter.notifyDataSetChanged();
        });
        iv_back.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

}
