package com.ixdador.platform.activity.trusteeship;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.release.presenters.FloatingManager;
import com.ixdador.platform.activity.release.presenters.RelsDatasUtils;
import com.ixdador.platform.activity.trusteeship.entity.NewRecommendPrice;
import com.ixdador.platform.activity.trusteeship.entity.TgSelectCacheModel2;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.umeng.analytics.MobclickAgent;
import java.util.List;
import java.util.Objects;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 托管发布第二界面-2
 */

@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements TextWatcher, IimLoginView, NewResultListener<ObsResultBean> {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.rl_12)
    RelativeLayout rl12;
    @ViewInject(R.id.mask)
    public View mask;
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.txt_acnumber_click)
    public TextView txt_acnumber_click;
    @ViewInject(R.id.txt_sprring_name_click)
    public TextView txt_sprring_name_click;

    @ViewInject(R.id.txt_submit)
    TextView txt_submit;
    @ViewInject(R.id.rl_12)
    RelativeLayout rl12_;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.txt_name_click)
    public TextView txt_name_click;
    @ViewInject(R.id.txt_moblie_click)
    public TextView txt_moblie_click;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.txt_user_mobile_click)
    public TextView txt_user_mobile_click;

    @ViewInject(R.id.et_hero)
    EditText et_hero;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    private String top;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private int pubType = 0;
    private String ZoneServerID = "";  //区服ID
    private String gradeRune = "";   //等级
    private String fixedTitle = "";  //大标题
    private String editTitle = "";   //二级标题
    private String requstMoney;
    private String GameID = "";      //游戏id
    private int LevelType;
    private String CurrInfo = "";        //区分游戏币类型
    private AddPresenters addPresemter;
    private boolean checkZb = false;     //镖局
    private boolean CheckAppoint = false;//预定英雄
    private int OrderPriceType = 1;      //价格类型
    private boolean ShowMoblie = false;
    private RelsDatasUtils relsDatasUtils;
    private int ordertype = 1;//单双排
    private String ranking_type = "";
    private ImLoginPresenter imLoginPresenter;
    private String loginType = "";
    private String insurance = "";
    NewRecommendPrice recommendPrice;
    private String insurancePrice1 = "";
    private String orderLocation = "";//托管地区
    private String orderLocationData = "";
    private String showtype = "";
    private TgSelectCacheModel2 tgSelectCacheModel2;
    private String gbTitle = "";
    private boolean cleanCache;//清除缓存
    private TgSelectCacheModel2 cacheModel2;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        relsDatasUtils = new RelsDatasUtils(this);
        pubType = getIntent().getIntExtra("pubtype", 0);
        cacheModel2 = new TgSelectCacheModel2();
        imLoginPresenter = new ImLoginPresenter(this);
        imLoginPresenter.dltLogin("login2");
        addPresemter = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());
        ll_release_nei.setVisibility(View.GONE);
        title.setText("");
        AreaZoneList = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("AreaZoneList");
        CurrInfo = getIntent().getStringExtra("CurrInfo");
        LevelType = getIntent().getIntExtra("LevelType", 10);
        top = getIntent().getStringExtra("top");
        LogUtil.e("托管标题:" + top);
        splitString(top);
        GameID = getIntent().getStringExtra("GameID");
        ShowMoblie = true;
        requstMoney = getIntent().getStringExtra("requstMoney");
        ranking_type = getIntent().getStringExtra("ranking_type");
        ordertype = getIntent().getIntExtra("ordertype", 1);

        gbTitle = getIntent().getStringExtra("gbTitle");//拿出大小国标
        int i = getIntent().getIntExtra("orderMode", 1);
        LogUtil.e("托管国标:" + gbTitle);

        // Order type 3 sets showtype to "1" here and is then folded into 2, so everything after
        // this treats it as type 2. The showtype check must stay before the reassignment.
        if (ordertype == 3) {
            LogUtil.e("托管国标女神:" + gbTitle);
            showtype = "1";
        }
        if (ordertype == 3) {
            ordertype = 2;
        }

        // initData reads gradeRune (from splitString), gbTitle and the already folded ordertype,
        // so it has to run after all three are set.
        initData();

        // Normalized after initData so later string use of ranking_type does not meet null.
        if (ranking_type == null) ranking_type = "";

        if (ordertype == 2) {
            tv_account_title.setText("联系方式");
        }
        // Prefixes the grade to the title, for example "10V10排位赛" and "X" give "10V10排位赛 X".
        if (gradeRune.contains("10V10排位赛")) {
            fixedTitle = gradeRune + " " + fixedTitle;
        }

        getGameType();

        // The recommended price is looked up by gbTitle when present. Otherwise it uses
        // requstMoney, prefixed with the grade for 10V10 ranked orders.
        if (!TextUtils.isEmpty(gbTitle)) {
            recommendPrice(gbTitle, ZoneServerID);
        } else {
            if (gradeRune.contains("10V10排位赛")) {
                recommendPrice(gradeRune + " " + requstMoney, ZoneServerID);
            } else {//当前等级
                recommendPrice("" + requstMoney, ZoneServerID);
            }
        }
        // Order requirements are requested only for these game and grade combinations; any other
        // combination skips the request. Games 314 and 126 pass the "orderMode" extra, which
        // defaults to 1.
        if (GameID.equals("190")) {
            getOrderRequire(GameID, "1", "25", "0", "0");
        } else if (GameID.equals("314")) {
            getOrderRequire(GameID, "1", "" + i, "0", "0");
        } else if (GameID.equals("274") && Objects.equals(gradeRune, "护航")) {
            getOrderRequire(GameID, "1", "30", "0", "0");
        } else if (GameID.equals("274") && Objects.equals(gradeRune, "柯恩币")) {
            getOrderRequire(GameID, "1", "31", "0", "0");
        } else if (GameID.equals("394") && Objects.equals(gradeRune, "护航")) {
            getOrderRequire(GameID, "1", "30", "0", "0");//护航
        } else if (GameID.equals("394") && Objects.equals(gradeRune, "哈夫币")) {
            getOrderRequire(GameID, "1", "32", "0", "0");//哈夫币
        } else if (GameID.equals("394") && Objects.equals(gradeRune, "赛季3X3保险箱")) {
            getOrderRequire(GameID, "1", "33", "0", "0");//保险箱
        } else if (GameID.equals("126") && Objects.equals(gradeRune, "排位赛")) {
            getOrderRequire(GameID, "1", "" + i, "0", "0");
        }
        initFloationManager();
        // The order explanation is hidden whenever a gbTitle was passed in.
        if (!TextUtils.isEmpty(gbTitle)) {
            tv_order_Explain.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 orders register the account, name and verification-phone fields; every other type
     * registers the sparring-name and user-phone fields. Because this runs after type 3 was folded
     * into 2, type 3 gets the second set.
     */
    public void initFloationManager() {
        FloatingManager.getInstance().initview(scrollView, this);
        if (ordertype == 1) {
            FloatingManager.getInstance().addListener(et_account_number, et_name, et_verification_moblie,
                    txt_acnumber_click, txt_name_click, txt_moblie_click, mask, rl12_);


        } else {
            FloatingManager.getInstance().addListener(et_sprring_name, et_user_mobile, txt_sprring_name_click,
                    txt_user_mobile_click, mask, rl12);
        }
    }

    /**
     * Restores the fields saved by saveCache under CACHNAME2. The role is written into both name
     * fields because saveCache stores it from whichever field the order type uses.
     */
    private void initData() {
        String string = SPHelper.getFixedString(this, TgSelectCacheModel2.CACHNAME2, "");
        if (!TextUtils.isEmpty(string)) {
            LogUtil.e("托管二级缓存");
            tgSelectCacheModel2 = GsonTools.changeGsonToBean(string, TgSelectCacheModel2.class);
            orderLocation = tgSelectCacheModel2.getOrderLocation();
            orderLocationData = tgSelectCacheModel2.getOrderLocationData();
            insurance = tgSelectCacheModel2.getInsurance();
            insurancePrice1 = tgSelectCacheModel2.getInsurancePrice();
            et_account_number.setText(tgSelectCacheModel2.getGanmeAccount());
            et_password.setText(tgSelectCacheModel2.getGanmePassWord());
            et_sprring_name.setText(tgSelectCacheModel2.getGanmeRole());
            et_name.setText(tgSelectCacheModel2.getGanmeRole());
            // Game 126 stops after account, password and role and never restores the appointment
            // or special requirement. saveCache also never writes the cache for this game.
            if (Objects.equals(GameID, "126")) {
                return;
            }
            CheckAppoint = tgSelectCacheModel2.isCheckAppoint();
            // Appointment is forced off for 荣耀战力 grades and 大国标/小国标 titles, even if the cache had
            // it on.
            if (gradeRune.contains("荣耀战力") || gbTitle.contains("大国标") || gbTitle.contains("小国标")) {
                CheckAppoint = false;
            }
            if (CheckAppoint) {
                // The appointment premium and price refresh run 500 ms later through a Handler
                // rather than inside initView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPremiumChannel(2, true);
                        setReleasePriceAndTimes();
                    }
                }, 500);
            }
            et_hero.setText(tgSelectCacheModel2.getAppointHero());
            // The special requirement is restored only for type 2 orders of game 107.
            if (ordertype==2&&tgSelectCacheModel2.isSpecialRequirements()&& GameID.equals("107")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        specialRequirements();
                    }
                }, 500);
            }

        }
    }
    private boolean CheckWupai = false;

    /**
     * Each call appends " 禁止养猪" to whatever the order title shows at that moment.
     */
    private void specialRequirements() {
        iv_wupai.setImageResource(R.mipmap.icon_check_img);
        String price = tv_order_title.getText().toString();
        tv_order_title.setText(price + " 禁止养猪");
        CheckWupai = true;
    }

    @ViewInject(R.id.iv_wupai)
    ImageView iv_wupai;

    /**
     * Phone and role come from the fields that match ordertype: et_verification_moblie and et_name
     * for type 1, et_user_mobile and et_sprring_name otherwise.
     */
    private void saveCache() {
        cacheModel2.setGameId(GameID);
        cacheModel2.setGameType("" + ordertype);
        cacheModel2.setGanmeAccount(et_account_number.getText().toString().trim());
        cacheModel2.setGanmePassWord(et_password.getText().toString().trim());
        if (ordertype == 1) {
            cacheModel2.setPhoneNumber(et_verification_moblie.getText().toString().trim());
            cacheModel2.setGanmeRole(et_name.getText().toString().trim());
        } else {
            cacheModel2.setPhoneNumber(et_user_mobile.getText().toString().trim());
            cacheModel2.setGanmeRole(et_sprring_name.getText().toString().trim());
        }

        cacheModel2.setSpecialRequirements(CheckWupai);

        cacheModel2.setLoginType(loginType);
        cacheModel2.setCheckZb(checkZb);
        cacheModel2.setCheckAppoint(CheckAppoint);
        cacheModel2.setPrice("" + OrderPriceType);
        cacheModel2.setAppointHero(et_hero.getText().toString());
        cacheModel2.setInsurance(insurance);
        cacheModel2.setInsurancePrice(insurancePrice1);
        cacheModel2.setOrderLocation(orderLocation);
        cacheModel2.setOrderLocationData(orderLocationData);
        if (!Objects.equals(GameID, "126")) {
            String fixedString = GsonTools.createGsonString(cacheModel2);
            SPHelper.putFixedString(this, TgSelectCacheModel2.CACHNAME2, fixedString);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When cleanCache is true, pausing does not write the current input back into the cache.
        if (!cleanCache) {
            saveCache();
        }
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        et_hero.addTextChangedListener(this);
        et_account_number.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_verification_moblie.addTextChangedListener(this);
        et_hero.addTextChangedListener(this);
        et_racing_name.addTextChangedListener(this);
        et_name.addTextChangedListener(this);
        et_account_number.setOnEditorActionListener(onEditorActionListener);
        et_password.setOnEditorActionListener(onEditorActionListener);
        et_verification_moblie.setOnEditorActionListener(onEditorActionListener);
        et_hero.setOnEditorActionListener(onEditorActionListener);
        txt_submit.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // The analytics event and GetIDCardStatus run only after inspect() accepts the
                // input.
                if (inspect()) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeshipa_Submit");
                    GetIDCardStatus();
                }
            }
        });
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            setEdtxtSelection();
            // Returning false leaves the key's default editor action in place after the selection
            // has moved.
            return false;
        }
    };

    /**
     * 分割上一页传回的区服、标题、等级
     */
    private void splitString(String originalString) {
        // Splits the "top" extra on "&" as zone&title&subtitle&grade; for example "12&大师&x&排位赛"
        // gives ZoneServerID "12", fixedTitle "大师", editTitle "x" and gradeRune "排位赛". Missing
        // parts keep their "" defaults, parts after the fourth are ignored, and only the title is
        // trimmed.
        String[] split = originalString.split("&");
        for (int i = 0; i < split.length; i++) {
            if (i == 0) {
                ZoneServerID = split[0];
            } else if (i == 1) {
                fixedTitle = split[1].trim();
                LogUtil.e("托管标题2:" + fixedTitle);
            } else if (i == 2) {
                editTitle = split[2];
            } else if (i == 3) {
                gradeRune = split[3];
            }
        }
        // Collapses the repeated phrase "大师大师（包含大师" in the title to "大师".
        if (fixedTitle.contains("大师大师（包含大师")) {
            fixedTitle = fixedTitle.replace("大师大师（包含大师", "大师");
        }
    }

}
