/*
 * Shows a bottom-anchored recharge dialog that displays an amount, lists payment types and reports
 * the chosen type to a listener as a numeric code. The factory puts the amount, a title hint and
 * the type list into the fragment arguments, and onCreateView reads them back and builds the list.
 * A State object is shared with the adapter so that the confirm click can read the selected
 * position. The fee hint is rebuilt from the title of each tapped row. The static helpers format
 * and round amounts and do not depend on the dialog.
 */
package com.ixdador.platform.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.ixdador.platform.adapter.RechargeMoneyAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class RechargeEntranceDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView mone_num_text;
    private RecyclerView recyclerView;
    private RechargeMoneyAdapter rechargeMoneyAdapter;
    private RelativeLayout item;
    private ChooseClickListener mChooseListener;
    private ArrayList<RechareTypeModel> datalist;
    /**
     * Amount shown in the header, read from the arguments with 0 as the default.
     */
    private double mPrice = 0;
    private TextView text_ok, monesx_title;
    /**
     * Selection holder passed to the adapter; it is set to position 0 in onCreateView and read
     * back by the confirm click.
     */
    private State optState;

    public RechargeEntranceDialog() {
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Values travel in the arguments Bundle, so onCreateView must read them from getArguments()
     * rather than from fields.
     */
    public static RechargeEntranceDialog create(Double mPrice, ArrayList<RechareTypeModel> datalist, String hintStr) {
        RechargeEntranceDialog fragment = new RechargeEntranceDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble("mPrice", mPrice);
        bundle.putString("hint", hintStr);
        bundle.putSerializable("datalist", datalist);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_entrance_dialog, container, false);
        // Recreated with every view, so the first row is selected each time the view is built.
        optState = new State<>();
        optState.setPos(0);
        mPrice = getArguments().getDouble("mPrice", 0);
        datalist = (ArrayList<RechareTypeModel>) getArguments().getSerializable("datalist");
        mone_num_text = (TextView) view.findViewById(R.id.mone_num_text);
        text_ok = (TextView) view.findViewById(R.id.text_ok);
        monesx_title = (TextView) view.findViewById(R.id.monesx_title);
        item = (RelativeLayout) view.findViewById(R.id.item);
        item.setOnClickListener(this);
        view.findViewById(R.id.ll_close).setOnClickListener(this);
        text_ok.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        rechargeMoneyAdapter = new RechargeMoneyAdapter(getContext());
        rechargeMoneyAdapter.setLists(datalist, optState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(rechargeMoneyAdapter);
        TextView tvhint = view.findViewById(R.id.tv_hint);
        rechargeMoneyAdapter.setItemClick(new MyClickListener<RechareTypeModel>() {
            @Override
            public void onClick(RechareTypeModel item, int position) {
                tvhint.setText(getHintts(item));
            }
        });
        double priceh = mPrice;
        mone_num_text.setText("￥" + getDoubleString(priceh));
        monesx_title.setText(getArguments().getString("hint"));
        // With an empty or missing list, the hint keeps the layout's own text.
        if (datalist != null && datalist.size() > 0) {
            tvhint.setText(getHintts(datalist.get(0)));
        }
        return view;
    }

    /**
     * Drops the last two characters of the title and inserts the rest as the party that collects
     * the fee, so a five-character title contributes its first three characters. A null model, an
     * empty title or a title of two characters or fewer gets the fixed text instead.
     */
    public String getHintts(RechareTypeModel model) {
        if (model == null) {
            return "收取1%服务费，最低1元，该费用由充值平台收取";
        }
        String s = model.getTitle();
        if (TextUtils.isEmpty(s)) {
            return "收取1%服务费，最低1元，该费用由充值平台收取";
        }
        if (s.length() <= 2) {
            return "收取1%服务费，最低1元，该费用由充值平台收取";
        }
        return "收取1%服务费，最低1元，该费用由" + s.substring(0, s.length() - 2) + "收取";
    }


    /**
     * @Title: getDoubleString
     * @Description: 根据double类型获取最精确的String类型
     */
    public static String getDoubleString(double money) {
        // 如果是整数（即小数部分为0），则按照整数位显示
        int a = ((int) money) * 1000;
        // Compares the whole part times 1000 with the value times 1000, truncated. For 12.0 both
        // are 12000, so "12" is returned. For 12.5 they are 12000 and 12500, so "12.50" is
        // returned.
        int b = (int) (1000.0 * money);
        if (a == b) {
            return String.valueOf((int) money);
        }
        // 否则，保留两位小数
        DecimalFormat format = new DecimalFormat("######0.00");
        return format.format(money);
    }

    /**
     * 判断一个字符串是否是整数
     */
    public static boolean isInteger(String value) {
        // An optional sign followed by any number of digits, so an empty string also matches.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(value).matches();
    }

    /*
     * 判断字符串是否只由数字组成
     * */
    public static final boolean isNumeric(String value) {
        if (value == null || "".equals(value.trim())) {
            return false;
        }
        return value.matches("^[0-9]*$");
    }

    public static double mul(double v1, double v2) {
        // Building from Double.toString keeps the printed decimal digits, so 0.1 times 3 gives
        // exactly 0.30 before it is scaled to two decimals.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return double6Point(b1.multiply(b2).doubleValue(), 2);
    }

    public static double double6Point(double d, int count) {
        BigDecimal bg = new BigDecimal(String.valueOf(d));
        // Rounds half up to count decimals.
        return bg.setScale(count, RoundingMode.HALF_UP).doubleValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // A y equal to the screen height pushes the full-width window to the bottom edge.
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button maps a choice; the item row and ll_close fall straight through
        // to dismiss.
        if (v.getId() == R.id.text_ok) {
            if (datalist != null && datalist.size() > 0) {
                // The title prefix picks the code, 0 to 3 in the order checked. Any other title
                // shows an error toast and no code is sent.
                RechareTypeModel model = datalist.get(optState.getPos());
                if (model.getTitle().startsWith("微信")) {
                    which(0);
                } else if (model.getTitle().startsWith("支付宝")) {
                    which(1);
                } else if (model.getTitle().startsWith("银行卡")) {
                    which(2);
                } else if (model.getTitle().startsWith("其它")) {
                    which(3);
                } else {
                    ToastUtils.showLong("充值异常!");
                }
            } else {
                ToastUtils.showLong("数据异常无法充值!");
            }
        }
        // Runs for every click, so the dialog also closes after an error toast.
        dismiss();
    }

    /**
     * When no listener is set, the code is dropped.
     */
    private void which(int i) {
        if (mChooseListener != null) {
            mChooseListener.click(i);
        }
    }

    public RechargeEntranceDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(int position);
    }
}
