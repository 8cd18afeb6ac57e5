/*
 * Shows a bottom dialog where the user picks a level type and a low-to-high range, then passes the
 * choice back through mClickListener when confirmed. The launch arguments decide the starting
 * state: the type (0 or 1), the game id, the preselected levelType and any earlier range. Each
 * button sets levelType and gard, which then decide how the range is entered. Tier ranges take two
 * chained ReleaseScreenPopup pickers, filled from a cached tier JSON. Score ranges take a
 * TrurwEditDialog2 with two numbers. Confirm builds a scope string from the two range TextViews
 * and sends it with startPoint, endPoint, startName and endName.
 */
package com.ixdador.platform.view;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog2;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.pop_auto_grad)
public class AutoOrderTypeRangeDialog extends BaseRxDialogFragment {


    @ViewInject(R.id.ll_grad)
    LinearLayout ll_grad;
    @ViewInject(R.id.ll_type)
    LinearLayout ll_type;

    @ViewInject(R.id.ll_grad_pl)
    LinearLayout ll_grad_pl;
    @ViewInject(R.id.tv_grad)
    TextView tvGrad;
    @ViewInject(R.id.tv_grad1)
    TextView tvGrad1;
    @ViewInject(R.id.tv_grad2)
    TextView tvGrad2;
    @ViewInject(R.id.tv_grad_pl)
    TextView tv_grad_pl;
    @ViewInject(R.id.tv_grad1_pl)
    TextView tv_grad1_pl;


    @ViewInject(R.id.tv_type)
    TextView tvType;
    @ViewInject(R.id.tv_type1)
    TextView tvType1;
    @ViewInject(R.id.tv_type2)
    TextView tvType2;

    @ViewInject(R.id.tv_scope_low)
    TextView tv_scope_low;
    @ViewInject(R.id.tv_scope_hight)
    TextView tv_scope_hight;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_txt)
    TextView tv_txt;

    @ViewInject(R.id.tv_title_grad)
    TextView tv_title_grad;

    @ViewInject(R.id.tv_title_grad_pl)
    TextView tv_title_grad_pl;

    @ViewInject(R.id.tv_title_type)
    TextView tv_title_type;


    /**
     * Defaults to 107, the same fallback onCreateView uses when the argument is missing; many
     * branches treat 107 and 156 differently from other ids.
     */
    private int gameId=107;
    private int type=0;//0是代练，1是陪练
    /**
     * -1 means not chosen; initview swaps it for 10 when type is 0 and 100 otherwise, so it is
     * never -1 once the view exists.
     */
    private int levelType=-1;
    private String groupType="";//组排：不限 单双排 灵活组排
    private int lolType=0;
    /**
     * Range mode 1, 2 or 3, kept in step with the highlighted button by scopViewChange; scopClick
     * and confirm both read it to choose between tier pickers and score entry.
     */
    private  int gard=1;//范围类型：1、2、3

    private mClickListener mChooseListener;

    /**
     * Each selection is a triple of left, right and item positions from ReleaseScreenPopup, with
     * -1 meaning no item; compareDuan orders the current triple against the target triple.
     */
    private int selectCurrentDuanLeftPos=0;//选择当前段位
    private int selectCurrentDuanRihtPos=0;
    private int selectCurrentDuanRihtItemPos=-1;

    private int selectTargetDuanLeftPos=0;//选择目标段位
    private int selectTargetDuanRihtPos=0;
    private int selectTargetDuanRihtItemPos=-1;

    /**
     * -1 means no value; initview shows a point only when it is greater than 0.
     */
    private int startPoint=-1;//当前段位开始分数
    private int endPoint=-1;//目标段位结束分数

    private String startName="";//当前段位名称
    private String endName="";//目标段位名称

    /**
     * Set by the first popup's click and read by the second popup's click, so the start tier must
     * be picked before the end tier.
     */
    private AreaEntity startareaEntity;
    private AreaEntity endareaEntity;
    /**
     * Holds the parsed upper score from the last TrurwEditDialog2 submission, checked before it is
     * copied into endPoint.
     */
    private int enint;


    /**
     * Puts every value into the arguments Bundle so the fragment can be rebuilt with the same
     * state; onCreateView reads them back with the same keys and defaults.
     */
    public static AutoOrderTypeRangeDialog create(int gameId,int type,int levelType,String groupType,int startPoint,int endPoint,String startName,String endName){
        AutoOrderTypeRangeDialog dialog = new AutoOrderTypeRangeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("gameId",gameId);
        bundle.putInt("type",type);
        bundle.putInt("levelType",levelType);
        bundle.putString("groupType",groupType);
        bundle.putInt("startPoint",startPoint);
        bundle.putInt("endPoint",endPoint);
        bundle.putString("startName",startName);
        bundle.putString("endName",endName);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Fragments need a public no-argument constructor, so the style is set here and the data goes
     * through create instead.
     */
    public AutoOrderTypeRangeDialog(){
        setStyle(STYLE_NO_TITLE,R.style.MyCustomTheme2);
    }

    /**
     * Returns this so it can be chained after create before show; without a listener, confirm only
     * dismisses.
     */
    public AutoOrderTypeRangeDialog setClickListener(mClickListener listener){
        this.mChooseListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before the arguments are read and initview runs, because initview
        // touches the injected views right away.
        View v=x.view().inject(this,inflater,container);
        gameId = getArguments().getInt("gameId", 107);
        type = getArguments().getInt("type",0);
        levelType = getArguments().getInt("levelType", -1);
        groupType = getArguments().getString("groupType","");

        startPoint =  getArguments().getInt("startPoint",-1);
        endPoint = getArguments().getInt("endPoint", -1);
        startName = getArguments().getString("startName","");
        endName = getArguments().getString("endName", "");
        // Runs after all arguments are loaded, since initview reads type, levelType, gameId and
        // the start/end values.
        initview();
        return v;
    }

    /**
     * Sets up labels, visibility and handlers from type and gameId. Then it writes the saved range
     * into the scope views, after gradCache or gradCachePL have put in placeholder text, so a
     * saved range replaces the placeholders.
     */
    private void initview() {
        if(type==0){
            tv_title.setText("请选择代练类型及范围");
            ll_grad_pl.setVisibility(View.GONE);
            tv_title_grad_pl.setVisibility(View.GONE);

            tv_title_grad.setVisibility(View.VISIBLE);
            ll_grad.setVisibility(View.VISIBLE);

            // Leaves an explicit levelType as it is; gradCache then maps 10 to gard 1, 13 or 18 to
            // gard 2 and 15 to gard 3.
            if(levelType==-1)levelType=10;
            gradCache();
        }else{
            if(levelType==-1)levelType=100;

            tv_title.setText("请选择陪练类型及范围");

            ll_grad_pl.setVisibility(View.VISIBLE);
            tv_title_grad_pl.setVisibility(View.VISIBLE);

            tv_title_grad.setVisibility(View.GONE);
            ll_grad.setVisibility(View.GONE);


            gradCachePL();
        }

        // changColor ignores the text it is passed and puts its own highlighted sentence into
        // tv_txt.
        changColor(tv_txt.getText().toString(),tv_txt);

        if(gameId==100){
            tv_txt.setVisibility(View.INVISIBLE);
        }


        // For 107 and 156 the group-type row stays hidden, so groupType stays whatever the caller
        // passed; other ids relabel the grade buttons and hide the third one.
        if(gameId==107){
            tv_title_type.setVisibility(View.GONE);
            ll_type.setVisibility(View.GONE);
        }else if(gameId==156){
            tvGrad1.setText("峡谷之巅");
            tvGrad.setText("排位赛");
            tvGrad2.setVisibility(View.GONE);

            tv_title_type.setVisibility(View.GONE);
            ll_type.setVisibility(View.GONE);
        }else{
            tvGrad1.setText("定位赛");
            tvGrad.setText("排位赛");
            tvGrad2.setVisibility(View.GONE);
        }

        // Example: startName "A" with startPoint 20 shows "A 20", name only shows "A", and point
        // 20 alone shows "20"; with neither, the placeholder stays.
        if(!TextUtils.isEmpty(startName)&&startPoint>0){
            tv_scope_low.setText(startName+" "+startPoint);

        }else if(!TextUtils.isEmpty(startName)){
            tv_scope_low.setText(startName);

        }else if(startPoint>0){
            tv_scope_low.setText(startPoint+"");
        }

        if(!TextUtils.isEmpty(endName)&&endPoint>0){
            tv_scope_hight.setText(endName+" "+endPoint);

        }else if(!TextUtils.isEmpty(endName)){
            tv_scope_hight.setText(endName);

        }else if(endPoint>0){
            tv_scope_hight.setText(endPoint+"");
        }

        // Each grade button sets levelType and then calls scopViewChange, which updates gard, the
        // placeholders and the highlight; any range typed earlier is replaced by placeholder text.
        tvGrad.setOnClickListener(view->{
            levelType=10;
            scopViewChange(1);
        });

        // The same button means levelType 13 for game 107 and 18 otherwise; both map to gard 2.
        tvGrad1.setOnClickListener(view->{
            if(gameId==107){
                levelType=13;
            }else{
                levelType=18;
            }
            scopViewChange(2);
        });

        // levelType is set after the view change, which is harmless because scopViewChange reads
        // only its argument.
        tvGrad2.setOnClickListener(view->{
            scopViewChange(3);
            levelType=15;
        });



        tv_scope_low.setOnClickListener(view->{
            scopClick();
        });

        tv_scope_hight.setOnClickListener(view->{
            scopClick();
        });

    }

    /**
     * Both range views open the same entry flow, so the low and high ends are always chosen
     * together.
     */
    private void scopClick(){

        // Types 100 and 101 always use the tier picker with variant "0", whatever gard is.
        if(levelType==100||levelType==101){
            getWheelDatas(gameId + "", "0");
        }else{
            // gard 1 uses the tier picker. gard 2 uses score entry for game 107 and the variant
            // "1" picker for other games. gard 3 always uses score entry.
            if(gard==1){
                getWheelDatas(gameId + "", "0");

            }else if(gard==2){

                // The tag starts with "scop", which mychooseclick requires before it handles the
                // values.
                if(gameId==107){
                    TrurwEditDialog2.create("请输入最低分数","请输入最高分数","最低分数","最高分数","scop1",4,4).setmChooseListener(mychooseclick).show(getChildFragmentManager(),"scop1");
                }else{
                    getWheelDatas(gameId + "", "1");
                }

            }else if(gard==3){
                TrurwEditDialog2.create("请输入最低分数","请输入最高分数","最低分数","最高分数","scop2",5,5).setmChooseListener(mychooseclick).show(getChildFragmentManager(),"scop2");


            }
        }


    }


    /**
     * Handles both score dialogs and reads the current gard, not the tag, to choose the allowed
     * range.
     */
    public  TrurwEditDialog2.ChooseClickListener mychooseclick=new TrurwEditDialog2.ChooseClickListener(){

        @Override
        public void click(TrurwEditDialog2 dialog, int position, String text1, String text2, String tag) {

            // Both texts must parse as whole numbers; Integer.parseInt throws otherwise.
            int s=Integer.parseInt(text1);
            enint = Integer.parseInt(text2);

            if(tag.contains("scop")){

                // gard 2 accepts 1000 to 3000 and every other mode accepts 1 to 30000. Example:
                // 1500 and 2800 under gard 2 pass, while 999 shows a toast and leaves the dialog
                // open for another try.
                if(gard==2){
                    if(s<1000||s>3000){
                        ToastUtils.showLong("最低分数必须在1000-3000之间");
                    }else if(enint<1000||enint>3000){
                        ToastUtils.showLong("最高分数必须在1000-3000之间");
                    }else{
                        // The dialog closes only on valid input. The typed texts then replace the
                        // placeholders, which is what lets confirm go ahead.
                        dialog.dismiss();
                        endPoint = enint;
                        startPoint = s;
                        tv_scope_low.setText(text1);

                        tv_scope_hight.setText(text2);

                    }

                }else{
                    if(s<1||s>30000){
                        ToastUtils.showLong("最低分数必须在1-30000之间");
                    }else if(enint<1||enint>30000){
                        ToastUtils.showLong("最高分数必须在1-30000之间");
                    }else{
                        dialog.dismiss();
                        endPoint = enint;
                        startPoint = s;
                        tv_scope_low.setText(text1);

                        tv_scope_hight.setText(text2);
                    }
                }



            }
        }
    };

    /**
     * Works out gard from levelType. A value outside 10, 13, 15 and 18 leaves gard as it was,
     * which starts at 1, so the first button is highlighted.
     */
    private void gradCache() {

        if (levelType==10){
            gard=1;
        }else if(levelType==13||levelType==18){
            gard=2;
        }else if(levelType==15){
            gard=3;
        }

        if(gard==1){
            scopViewChange(1);
        }else if(gard==2){
            scopViewChange(2);
        }else if(gard==3){
            scopViewChange(3);
        }
    }

    private void gradCachePL() {
        scopViewChangepl();

    }

    /**
     * Besides the highlight, this writes the placeholder text that confirm compares against, so
     * the placeholder strings here must match the checks in myOnlick.
     */
    private void scopViewChange(int select) {
        if(select==1){
            gard=1;
            tv_scope_low.setText("最低段位");
            tv_scope_hight.setText("最高段位");

            tvGrad.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));

            tvGrad.setTextColor(getResources().getColor( R.color.color_5190FF));


            tvGrad1.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));

            tvGrad1.setTextColor(getResources().getColor( R.color.text_color_lord));


            tvGrad2.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tvGrad2.setTextColor(getResources().getColor( R.color.text_color_lord));

        }else if(select==2){
            gard=2;
            // Under gard 2, game 107 enters scores and other games pick tiers, so the placeholders
            // must match the input scopClick will open.
            if(gameId==107){
                tv_scope_low.setText("最低分数");
                tv_scope_hight.setText("最高分数");
            }else{
                tv_scope_low.setText("最低段位");
                tv_scope_hight.setText("最高段位");
            }

            tvGrad.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));

            tvGrad.setTextColor(getResources().getColor( R.color.text_color_lord));


            tvGrad1.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));

            tvGrad1.setTextColor(getResources().getColor( R.color.color_5190FF));


            tvGrad2.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));

            tvGrad2.setTextColor(getResources().getColor( R.color.text_color_lord));

        }else{
            gard=3;
            tv_scope_low.setText("最低分数");
            tv_scope_hight.setText("最高分数");


            tvGrad.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));

            tvGrad.setTextColor(getResources().getColor( R.color.text_color_lord));


            tvGrad1.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));

            tvGrad1.setTextColor(getResources().getColor( R.color.text_color_lord));


            tvGrad2.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));

            tvGrad2.setTextColor(getResources().getColor( R.color.color_5190FF));
        }
    }

    /**
     * Highlights one of the three group-type buttons and records the choice in lolType; myOnlick
     * sets groupType just after.
     */
    private void scopViewChange2(int select) {
        if(select==1){
            lolType=1;

            tvType.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));

            tvType.setTextColor(getResources().getColor( R.color.color_5190FF));


            tvType1.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));

            tvType1.setTextColor(getResources().getColor( R.color.text_color_lord));


            tvType2.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tvType2.setTextColor(getResources().getColor( R.color.text_color_lord));

        }else if(select==2){
            lolType=2;

            tvType.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));

            tvType.setTextColor(getResources().getColor( R.color.text_color_lord));


            tvType1.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));

            tvType1.setTextColor(getResources().getColor( R.color.color_5190FF));


            tvType2.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));

            tvType2.setTextColor(getResources().getColor( R.color.text_color_lord));

        }else{
            lolType=3;

            tvType.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));

            tvType.setTextColor(getResources().getColor( R.color.text_color_lord));


            tvType1.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));

            tvType1.setTextColor(getResources().getColor( R.color.text_color_lord));


            tvType2.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));

            tvType2.setTextColor(getResources().getColor( R.color.color_5190FF));
        }
    }

    /**
     * Highlights the button for levelType 100 or, for any other value, the second button, then
     * resets both ends to the tier placeholders so a range from the other type can't carry over.
     */
    private void scopViewChangepl() {
        if(levelType==100){
            tv_grad1_pl.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tv_grad1_pl.setTextColor(getResources().getColor( R.color.text_color_lord));

            tv_grad_pl.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));
            tv_grad_pl.setTextColor(getResources().getColor( R.color.color_5190FF));
        }else{
            tv_grad1_pl.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));
            tv_grad1_pl.setTextColor(getResources().getColor( R.color.color_5190FF));
            tv_grad_pl.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tv_grad_pl.setTextColor(getResources().getColor( R.color.text_color_lord));
        }
        tv_scope_low.setText("最低段位");
        tv_scope_hight.setText("最高段位");

    }

    private void closegrale(){
        startPoint=-1;
        endPoint=-1;
        startName="";
        endName="";
    }

    /**
     * xUtils sends clicks on these ids here; the grade buttons tvGrad, tvGrad1 and tvGrad2 are
     * wired by hand in initview.
     */
    @Event({R.id.iv_close, R.id.tv_confrim,R.id.tv_grad1_pl,R.id.tv_grad_pl,R.id.tv_type,R.id.tv_type1,R.id.tv_type2})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_confrim:
                String s = tv_scope_low.getText().toString();
                // Only the low view is checked. Both ends are always set together by the pickers
                // and score dialogs, so the low placeholder is enough to tell that nothing was
                // chosen.
                if (s.equals("最低段位")){
                    ToastUtils.showShort("请输入最低段位和最高段位");
                    return;
                }else if(s.equals("最低分数")){
                    ToastUtils.showShort("请输入最低分数和最高分数");
                    return;
                }
                String scope="";

                // && binds tighter than ||, so this is true for game 107 with gard 2, or for gard
                // 3 in any game. Example: game 156 with gard 2 takes the else branch and builds
                // "low-high" with no score suffix.
                if(gameId==107&&gard==2||gard==3){
                    startName="";
                    endName="";
                    scope = tv_scope_low.getText().toString()+"分-"+ tv_scope_hight.getText().toString()+"分";
                }else{
                    scope = tv_scope_low.getText().toString()+"-"+ tv_scope_hight.getText().toString();
                }
                // The callback gets the values held right now; startName and endName were cleared
                // above for score ranges.
                if (mChooseListener != null) {
                    mChooseListener.click(levelType,groupType,startPoint,endPoint,startName,endName,scope);
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_grad_pl:
                levelType=100;
                scopViewChangepl();
                break;
            case R.id.tv_grad1_pl:
                levelType=101;
                scopViewChangepl();
                break;
            case R.id.tv_type:
                scopViewChange2(1);
                groupType="不限";
                break;
            case R.id.tv_type1:
                scopViewChange2(2);
                groupType="单双排";
                break;
            case R.id.tv_type2:
                scopViewChange2(3);
                groupType="灵活组排";
                break;


        }
    }

    /**
     * Ignores its arguments apart from tv_txt and sets a fixed sentence chosen by game id, with
     * two parts in the price color.
     */
    private void changColor(String s,TextView tv){
        if(gameId==107){
            SpannableStringBuilder builder=new SpannableStringBuilder("设置 青铜1 0星-王者 1星，可能接到 钻石-星耀 订单");
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan blueSpan=new ForegroundColorSpan(getResources().getColor( R.color.text_color_price));
            ForegroundColorSpan blueSpan1=new ForegroundColorSpan(getResources().getColor( R.color.text_color_price));
            // Span offsets are UTF-16 indices into the literal, end exclusive: 3 to 15 and 21 to
            // 26. Editing the sentence means moving these numbers too.
            builder.setSpan(blueSpan, 3, 15, 0);
            builder.setSpan(blueSpan1,21,26, 0);
            tv.setText(builder);
        }else{
            SpannableStringBuilder builder=new SpannableStringBuilder("设置 黑铁1 0钻-大师 1钻，可能接到 铂金-翡翠 订单");
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan blueSpan=new ForegroundColorSpan(getResources().getColor( R.color.text_color_price));
            ForegroundColorSpan blueSpan1=new ForegroundColorSpan(getResources().getColor( R.color.text_color_price));
            builder.setSpan(blueSpan, 3, 15, 0);
            builder.setSpan(blueSpan1,21,26, 0);
            tv.setText(builder);
        }


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are changed here and not in onCreateView, because the dialog window is
        // ready by this callback.
        WindowManager.LayoutParams windowParams=getDialog().getWindow().getAttributes();
        //设置x，y坐标，默认时屏幕中心位置
        windowParams.x=0;
        // An x of 0 and a y equal to the screen height push the window toward the bottom edge.
        windowParams.y = getResources().getDisplayMetrics().heightPixels;

        //设置宽高
        windowParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height= WindowManager.LayoutParams.WRAP_CONTENT;

        // A dim of 0.1 only takes effect because FLAG_DIM_BEHIND is added to the existing flags on
        // the next line.
        windowParams.dimAmount=0.1f;
        windowParams.flags|=WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(windowParams);

        /**
         *****************系统设置点击周边可以取消************************
         */
        getDialog().setCanceledOnTouchOutside(true);//点击周边可以取消
        getDialog().setCancelable(true);//可设置取消
    }


    /**
     * Receives levelType, groupType, the start and end points (-1 when unset), the start and end
     * names and the display string built on confirm.
     */
    public interface mClickListener {
        void click(int levelType,String groupType,int start,int end,String s,String e,String scope);
    }


    /**
     * Loads the cached tier JSON and finds the entry for the game, then opens the first tier
     * picker. It returns that tier list, or null if nothing matches or parsing throws; scopClick
     * ignores the result.
     */
    private List<GameTierBean.TierListBean> getWheelDatas(String gameId,String type1){
        List<GameTierBean.TierListBean> tierList=null;
        // The empty-string default makes the lookup fail, which ends in the null return or the
        // catch block and never opens a picker.
        String tierlistJson = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            List<GameTierBean> tierlist = GsonTools.fromJsonArray(tierlistJson, GameTierBean.class);
            if (tierlist.size() > 0) {
                for (GameTierBean itemBean : tierlist) {
                    String gameID = String.valueOf(itemBean.getGameID());
                    boolean hasNext=false;
                    String type="10";

                    // Game 156 keeps its tiers under entry ids 1560 (variant "0") and 1561
                    // (variant "1"), and type becomes that variant. Any other variant matches
                    // nothing, so no picker opens.
                    if(gameId.equals("156")){
                        if(Objects.equals("0", type1)&&gameID.equals("1560")){
                            type="0";
                            hasNext=true;
                        }else if(Objects.equals("1", type1)&&gameID.equals("1561")){
                            type="1";
                            hasNext=true;
                        }
                    }else{
                        // For every other game the entry id must equal the game id, and the picker
                        // variant stays "10".
                        hasNext=gameId.equals(gameID);
                    }

                    if (hasNext) {
                        // Returns on the first match, so a later entry with the same id is never
                        // used.
                        tierList = itemBean.getTierList();//段位列表
                            initduanCurrentReleaseScreenPopup(tierList,gameId,gameId,type);

                        return tierList;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The third parameter receives the game id again, and nexduan compares it with "107"; type1 is
     * the picker variant, passed to setDuanPopData as an int.
     */
    public void initduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> currentDuanTierList,String gameID,
                                                  String type,String type1) {
        // A new start choice throws away the old target choice, so the second popup opens with no
        // target preselected.
        selectTargetDuanLeftPos = 0;
        selectTargetDuanRihtPos = 0;
        selectTargetDuanRihtItemPos = -1;
        ReleaseScreenPopup currentReleaseScreenPopup = ReleaseScreenPopup.creat();
        // Mode 3 with zero positions and -1 item opens the start picker with nothing preselected.
        currentReleaseScreenPopup.setDuanPopData(3, gameID, currentDuanTierList, 0, 0, -1
                , "", 0, 0, Integer.parseInt(type1));
        currentReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity areaEntity, String from, int leftPos, int rightPos, int rightItemPos) {
                // The picked value must arrive as "name/value"; with no '/' the choice is turned
                // down and the chain stops before the second popup.
                String[] split = from.split("/");
                if(split.length>1){
                }else{
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }

                areaEntity.setValue(split[1]);
                areaEntity.setServerName(split[0]);
                startareaEntity = areaEntity;
                selectCurrentDuanLeftPos = leftPos;
                selectCurrentDuanRihtPos = rightPos;
                selectCurrentDuanRihtItemPos = rightItemPos;
                // Variant "10" moves on to "11" for the end picker. The game-156 variants "0" and
                // "1" pass through unchanged.
                String nextType=type1;
                if(nextType.equals("10")){
                    nextType="11";
                }
                nexduanCurrentReleaseScreenPopup(currentDuanTierList,gameID,type,nextType);
            }
        });
        currentReleaseScreenPopup.show(getChildFragmentManager(),"");
    }

    /**
     * Opens the end-tier picker in mode 4 and gives it the last target positions and the chosen
     * start positions. The result is written only after compareDuan accepts the pair.
     */
    public void nexduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> nextDuanTierList,String gameID,String type,String type1) {
        ReleaseScreenPopup nextReleaseScreenPopup = ReleaseScreenPopup.creat();
        List<GameTierBean.TierListBean> list;
        // For game 107 the list goes through wzlist, which drops "0星" and "0钻" levels, so the end
        // picker offers no zero level.
        if(type.equals("107")){
            list=wzlist(nextDuanTierList,"wz");
        }else{
            list=nextDuanTierList;
        }

        nextReleaseScreenPopup.setDuanPopData(4, gameID, list, selectTargetDuanLeftPos,
                selectTargetDuanRihtPos, selectTargetDuanRihtItemPos, "", selectCurrentDuanLeftPos,
                selectCurrentDuanRihtItemPos, Integer.parseInt(type1));
        nextReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity areaEntity, String from, int leftPos, int rightPos, int rightItemPos) {
                String[] split = from.split("/");
                if(split.length>1){
                }else{
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                areaEntity.setValue(split[1]);
                areaEntity.setServerName(split[0]);
                endareaEntity = areaEntity;
                selectTargetDuanLeftPos = leftPos;
                selectTargetDuanRihtPos = rightPos;
                selectTargetDuanRihtItemPos = rightItemPos;

                //目标段位不能低于当前段位
                if (!compareDuan("","",1,gameID)) {
                    return;
                }

                // levelType 18 keeps names with the level value joined on and a point only for
                // "传说" entries. Other types store bare tier names and item positions.
                if(levelType==18){
                    if(startareaEntity.getServerName().contains("传说")){
                        startName=startareaEntity.getServerName();
                        startPoint=Integer.parseInt(startareaEntity.getValue());
                    }else{
                        startName=startareaEntity.getServerName()+startareaEntity.getValue();
                        startPoint=-1;
                    }

                    if(endareaEntity.getServerName().contains("传说")){
                        endName=endareaEntity.getServerName();
                        endPoint=Integer.parseInt(endareaEntity.getValue());
                    }else{
                        endName=endareaEntity.getServerName()+endareaEntity.getValue();
                        endPoint=-1;
                    }
                }else{
                    startName=startareaEntity.getServerName();
                    endName=endareaEntity.getServerName();
                    // Example: a start item position of 2 and an end rightItemPos of 4 give
                    // startPoint 2 and endPoint 5; only the end gets the +1.
                    startPoint=selectCurrentDuanRihtItemPos;
                    endPoint=rightItemPos+1;
                }


                // A start value containing "包含大师" is shown as the tier name plus " 0" and not as
                // the raw value.
                if(startareaEntity.getValue().contains("包含大师")){
                    tv_scope_low.setText(startareaEntity.getServerName()+" 0");
                }else{
                    tv_scope_low.setText(startareaEntity.getServerName()+" "+startareaEntity.getValue());
                }
                tv_scope_hight.setText(endareaEntity.getServerName()+" "+endareaEntity.getValue());

            }
        });
        nextReleaseScreenPopup.show(getChildFragmentManager(),"");
    }

    /**
     * Compares the current and target triples as left, then right, then item position. For game
     * 107 an equal item is allowed; other games need a strictly higher target item. Example: both
     * at (1,0,2) passes for 107 and shows a toast elsewhere.
     */
    private boolean compareDuan(String left1,String right1,int type,String gameID) {
        if (type==1){
            // Any other type value skips every check and returns true.
            if (selectCurrentDuanLeftPos>selectTargetDuanLeftPos){
                ToastUtils.showShort("最高段位不能低于最低段位");
                return false;
            }else if (selectCurrentDuanLeftPos==selectTargetDuanLeftPos){
                if (selectCurrentDuanRihtPos>selectTargetDuanRihtPos){
                    ToastUtils.showShort("最高段位不能低于最低段位");
                    return false;
                }else if (selectCurrentDuanRihtPos==selectTargetDuanRihtPos){
                    // Items are compared only when the left and right positions are equal; a
                    // higher left or right position always passes.
                    if(gameID.equals("107")){
                        if (selectCurrentDuanRihtItemPos>selectTargetDuanRihtItemPos){
                            ToastUtils.showShort("最高段位不能低于最低段位");
                            return false;
                        }
                    }else{
                        if (selectCurrentDuanRihtItemPos>=selectTargetDuanRihtItemPos){
                            ToastUtils.showShort("最高段位不能低于最低段位");
                            return false;
                        }
                    }

                }
            }
        }
        return true;
    }


    /**
     * Builds new tier objects, setting only the tier name and a filtered level list, so the cached
     * input list is not changed. Any type other than "wz" returns the input as it is.
     */
    public List<GameTierBean.TierListBean> wzlist(List<GameTierBean.TierListBean> tierList,String type) {

        // An empty input gives a new empty list, not the input itself.
        if(!type.equals("wz"))return tierList;

        List<GameTierBean.TierListBean> wzlist=new ArrayList<>();
        if (tierList.size() == 0) {
            return wzlist;
        } else {
            for (int i = 0; i < tierList.size(); i++) {
                GameTierBean.TierListBean tierListBean = tierList.get(i);
                // Each copy gets a fresh level list, so dropping levels never touches the original
                // bean.
                GameTierBean.TierListBean tierListBean1=new GameTierBean.TierListBean();
                tierListBean1.setTierName(tierListBean.getTierName());

                List<GameTierBean.TierListBean.LevelListBean> levelList = tierListBean.getLevelList();
                List<GameTierBean.TierListBean.LevelListBean> levelListBeans = new ArrayList<>();
                for (int j = 0; j < levelList.size(); j++) {
                    GameTierBean.TierListBean.LevelListBean levelListBean = levelList.get(j);
                    // Levels named exactly "0星" or "0钻" are skipped, and tiers left with no levels
                    // are still added with an empty list.
                    if (levelListBean.getLevelName().equals("0星") ||levelListBean.getLevelName().equals("0钻"))continue;
                    levelListBeans.add(levelListBean);
                }
                tierListBean1.setLevelList(levelListBeans);
                wzlist.add(tierListBean1);
            }
            return wzlist;
        }
    }

}
