/*
 * Runs a three-step insurance claim form: step 1 collects a claim type, dates or a reason, and
 * evidence images; step 2 collects bank card, region and identity details; step 3 shows a
 * read-only summary. Claim types, real-name data and the final claim are fetched or sent through
 * GetHttp and PostHttp, and the callbacks fill fields or advance the step. Images are picked and
 * uploaded by a separate utility; results come back through EventBus, are filtered by
 * EventBus_Tag, and pass through MyHandler into the upImgulr fields. The region picker uses the
 * bundled city list grouped by pinyin initial off the main thread. A claim type must be chosen
 * before dates or image slots react, and SCHEDULE decides what the shared bottom button does.
 */
package com.ixdador.platform.activity.order.Insurance;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.Insurance.entity.MyInsuranceDetailsBean;
import com.ixdador.platform.activity.order.Insurance.entity.City;
import com.ixdador.platform.activity.order.Insurance.entity.RealUserBean;
import com.ixdador.platform.activity.order.Insurance.entity.SortCityBean;
import com.ixdador.platform.activity.order.adapter.ApplyImgAdapter;
import com.ixdador.platform.activity.order.entity.ApplyImgBean;
import com.ixdador.platform.activity.order.entity.ApplyTypeBean;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.entity.PermissionMultiResult;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CityHelper;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.ApplyTypeDialog;
import com.ixdador.platform.view.dialog.CityDialog;
import com.ixdador.platform.wight.DropAnim;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请理赔
 */
@ContentView(R.layout.actiivty_insurance_apply)
public class InsuranceApplyAc extends BaseActivity implements TextWatcher {
    /**
     * Containers for the three steps; setCurrentSchedule shows step 1, then hides step 1 for step
     * 2 and hides step 2 for step 3, so only one is visible at a time.
     */
    @ViewInject(R.id.ll_step1)
    LinearLayout ll_step1;
    @ViewInject(R.id.ll_step2)
    LinearLayout ll_step2;
    @ViewInject(R.id.ll_step3)
    LinearLayout ll_step3;

    //步骤1
    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;
    /**
     * Progress segments, step numbers and step titles; setSerialNumber recolours all of them so
     * every step up to the current one looks reached.
     */
    @ViewInject(R.id.bg_seq1)
    View bg_seq1;
    @ViewInject(R.id.bg_seq2)
    View bg_seq2;
    @ViewInject(R.id.bg_seq3)
    View bg_seq3;
    @ViewInject(R.id.txt_seq_number1)
    TextView txt_seq_number1;
    @ViewInject(R.id.txt_seq_number2)
    TextView txt_seq_number2;
    @ViewInject(R.id.txt_seq_number3)
    TextView txt_seq_number3;
    @ViewInject(R.id.txt_sqe1)
    TextView txt_sqe1;
    @ViewInject(R.id.txt_sqe2)
    TextView txt_sqe2;
    @ViewInject(R.id.txt_sqe3)
    TextView txt_sqe3;
    /**
     * Reason text used when insuranceType is 1; other types use et_reason_s, and both step 3 and
     * LifeInsuranceClaim choose between the two by insuranceType.
     */
    @ViewInject(R.id.et_reason)
    EditText et_reason;
    @ViewInject(R.id.txt_apply_type)
    TextView txt_apply_type;
    /**
     * The bottom-button check treats the exact text 请选择开始时间 or 请选择结束时间 as no date chosen; only
     * confirming a picker with txt_submit replaces it.
     */
    @ViewInject(R.id.txt_start_time)
    TextView txt_start_time;
    @ViewInject(R.id.txt_end_time)
    TextView txt_end_time;
    /**
     * One button serves step 1 (下一步) and step 2 (提交审核), and its action depends on SCHEDULE; step 3
     * hides it.
     */
    @ViewInject(R.id.bottom)
    TextView bottom;
    /**
     * Both pickers live in rl_datepicker behind the mask; showPicker makes the one passed in
     * visible and hides both on close.
     */
    @ViewInject(R.id.datepicker_start)
    DatePicker datepicker_start;
    @ViewInject(R.id.datepicker_end)
    DatePicker datepicker_end;
    @ViewInject(R.id.rl_datepicker)
    RelativeLayout rl_datepicker;
    @ViewInject(R.id.mask)
    View mask;
    /**
     * Claim types from LifeInsuranceClaimType; it stays null until that request returns code 1
     * with a non-empty result, and until then the type row does nothing.
     */
    private ArrayList<ApplyTypeBean.ResultDTO> applytypelist;
    /**
     * Chosen claim type; while it is null, tapping a date field, an image slot or the next button
     * shows a prompt instead of acting.
     */
    ApplyTypeBean.ResultDTO clickApplyTypeBean;
    /**
     * 1 while the open picker edits the start date, 2 for the end date; txt_submit and cancel use
     * it to decide which label to set or which date to restore.
     */
    private int pickerType = 1;
    /**
     * Date of the open picker as it was when the picker opened; cancel puts it back.
     */
    private int pickerYear, pickerMonth, pickerDay;

    /**
     * Consent check mark; its image mirrors checkHint.
     */
    @ViewInject(R.id.iv_check)
    ImageView iv_check;

    @ViewInject(R.id.tv_title)
    TextView tv_title;


    /**
     * True while no picker is open; showPicker stores the opposite of its argument here. A date
     * tap passes this value, so tapping a date field again while its picker is open closes it
     * without re-initialising.
     */
    boolean ShowPicker = true;
    /**
     * Upload results arrive in EventBus subscribers and are posted here, so the upImgulr fields
     * and adapter change in handleMessage; onDestroy drops any pending messages.
     */
    private Handler mHandler = new MyHandler();
    /**
     * Byte limit for et_reason_s, counted in onTextChanged; the counter divides by 3, so 450 bytes
     * display as 150 when each character takes three bytes.
     */
    int REQ_MAX_BYTE_LENGTH = 450;


    /**
     * Image slots for step 1; a slot at list position p matches checkImg p + 1 and the field
     * upImgulr with that number.
     */
    ApplyImgAdapter adapter;


    /**
     * Type id set by setPageView, starting at 1 from step 1. Type 1 needs dates and et_reason,
     * type 2 needs slots 1 and 2, type 6 needs any one image, and every other type needs slot 1.
     */
    private int insuranceType;
    /**
     * Set to 1 in initView and to 2 once step 1 passes; it never reaches 3, since step 3 hides the
     * bottom button.
     */
    private int SCHEDULE;//当前在进行的步骤


    /**
     * Index of the chosen bank in bankNameList; step 2 presets it from the saved bank name, and
     * initOptionPicker opens the wheel on it.
     */
    private int options = 0;
    private OptionsPickerView pvOptions;
    private String bankid = "";

    //步骤2
    @ViewInject(R.id.et_bankacc)
    EditText et_bankacc;
    @ViewInject(R.id.txt_bank_place)
    TextView txt_bank_place;
    @ViewInject(R.id.txt_QCellCore)
    TextView txt_QCellCore;


    @ViewInject(R.id.ll_reason)
    LinearLayout ll_reason;
    @ViewInject(R.id.et_reason_s)
    EditText et_reason_s;
    @ViewInject(R.id.txt_reason_count)
    TextView txt_reason_count;

    @ViewInject(R.id.ll_material)
    LinearLayout ll_material;
    @ViewInject(R.id.txt_psphoto_hint)
    TextView txt_psphoto_hint;
    @ViewInject(R.id.iv_photo1)
    ImageView iv_photo1;
    @ViewInject(R.id.iv_photo2)
    ImageView iv_photo2;
    @ViewInject(R.id.iv_photo3)
    ImageView iv_photo3;


    /**
     * URLs of uploaded images for slots 1 to 4, set by MyHandler on message 1001; empty means
     * nothing uploaded. LifeInsuranceClaim joins them and step 3 shows one frame per non-empty
     * value.
     */
    private String upImgulr1 = "", upImgulr2 = "", upImgulr3 = "", upImgulr4 = "";
    /**
     * Bank id at the chosen index of bankIDList, or restored from the SPHelper key BANKID; step 2
     * will not submit while it is empty.
     */
    private String BankID = "";
    /**
     * Set by the city dialog or restored from SPHelper; both codes must be non-empty to submit,
     * and ProvinceCode also selects which cities fillData groups.
     */
    private String ProvinceCode = "";
    private String CityCode = "";


    //步骤3
    @ViewInject(R.id.img_step3_1)
    RCRelativeLayout img_step3_1;
    @ViewInject(R.id.img_step3_2)
    RCRelativeLayout img_step3_2;
    @ViewInject(R.id.img_step3_3)
    RCRelativeLayout img_step3_3;
    @ViewInject(R.id.img_step3_4)
    RCRelativeLayout img_step3_4;

    /**
     * Image views inside the step 3 frames, loaded by ImageLoader from the upImgulr URLs.
     */
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.iv4)
    ImageView iv4;

    @ViewInject(R.id.txt_step3_instype)
    TextView txt_step3_instype;


    /**
     * Heading and masked card number, made visible only when the card text is longer than four
     * characters.
     */
    @ViewInject(R.id.txt_head_paysn)
    TextView txt_head_paysn;
    @ViewInject(R.id.txt_paysn)
    TextView txt_paysn;

    /**
     * Date rows of the summary; hidden for every type except 1.
     */
    @ViewInject(R.id.rl_step_3_stime)
    RelativeLayout rl_step_3_stime;
    @ViewInject(R.id.rl_step_3_etime)
    RelativeLayout rl_step_3_etime;
    @ViewInject(R.id.txt_strartime)
    TextView txt_strartime;
    @ViewInject(R.id.txt_endtime)
    TextView txt_endtime;

    @ViewInject(R.id.txt_step_3_reason_head)
    TextView txt_step_3_reason_head;
    @ViewInject(R.id.txt_reason)
    TextView txt_reason;

    /**
     * Policy serial number in the summary; txt_copy3 copies this text to the clipboard.
     */
    @ViewInject(R.id.txt_bd_sn)
    TextView txt_bd_sn;
    @ViewInject(R.id.txt_bd_price)
    TextView txt_bd_price;

    /**
     * Message naming the required screenshots for the current type; initImgData sets it and shows
     * it beside the slots, and the step 1 check uses it as the toast when images are missing.
     */
    private String picHint;


    /**
     * Dates keep months as 1 to 12 while DatePicker uses 0 to 11, so one is added in onDateChanged
     * and subtracted when a picker is initialised. Step 1 sets both dates to today.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;

    /**
     * Name of the chosen claim type, shown in the step 3 summary.
     */
    private String checkReason;
    /**
     * Slot number 1 to 4 of the image being picked; set from the tapped position and read when the
     * photo result returns, both to fill that slot and as the upload position.
     */
    private int checkImg = 1;

    private Util util;
    /**
     * Policy data comes from either the bean or the bean1 extra; each read of serial number,
     * company, stamp and amounts uses orderDeatilsBean when it is non-null and resultBean
     * otherwise.
     */
    private OrderDeatilsBean orderDeatilsBean; //订单详情
    private MyInsuranceDetailsBean.ResultBean resultBean;
    /**
     * Parallel lists chosen together by policy company in step 2; index i of bankIDList is the id
     * of the bank named at index i of bankNameList.
     */
    private List<String> bankIDList;
    private List<String> bankNameList;

    /**
     * Prefilled from the first LifeInsuranceIDCard result but still editable; both name and ID
     * must be non-blank after trimming to submit.
     */
    @ViewInject(R.id.txt_real_name)
    EditText txt_real_name;
    @ViewInject(R.id.txt_sfz)
    EditText txt_sfz;


    /**
     * Consent state toggled by ll_check; step 2 refuses to submit while it is false.
     */
    private boolean checkHint = false;


    /**
     * Registers with EventBus before anything else so photo and upload results reach the
     * subscribers; onDestroy unregisters. The order bean is read before step 1, whose claim-type
     * request needs the policy serial number.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tv_title.setText("申请理赔");
        util = Util.getInstance();
        if (getIntent().getSerializableExtra("bean") != null) {
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        }
        if (getIntent().getSerializableExtra("bean1") != null) {
            resultBean = (MyInsuranceDetailsBean.ResultBean) getIntent().getSerializableExtra("bean1");
        }
        // setCurrentSchedule never writes SCHEDULE, so the step number is set here and in the
        // bottom handler.
        this.SCHEDULE = 1;
        setCurrentSchedule(1);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Only et_reason_s gets the byte-limit watcher; et_reason has no length handling here.
        et_reason_s.addTextChangedListener(this);
    }


    /**
     * Type 1 shows ll_material and hides ll_reason, every other id does the reverse; the id is
     * kept in insuranceType for validation, summary and submission.
     */
    private void setPageView(int type) {
        this.insuranceType = type;
        if (type == 1) {
            ll_material.setVisibility(View.VISIBLE);
            ll_reason.setVisibility(View.GONE);
        } else {
            ll_reason.setVisibility(View.VISIBLE);
            ll_material.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one empty slot per screenshot name for a claim type id and sets picHint. Ids 1 to 6
     * give 3, 4, 2, 2, 1 and 4 slots; any other id gives no slots and keeps the previous picHint,
     * which is still written to the hint view.
     */
    private List<ApplyImgBean> initImgData(int id) {
        List<ApplyImgBean> beans = new ArrayList();
        List<String> names = new ArrayList<>();
        if (id == 1) {
            names = Arrays.asList("封号截图", "战绩截图", "登录记录");
            picHint = "至少上传" + "封号截图";
        } else if (id == 2) {
            names = Arrays.asList("违规提示截图", "当前段位截图", "战绩截图", "登录记录");
            picHint = "至少上传" + "违规提示截图" + "和" + "当前段位截图";
        } else if (id == 3) {
            names = Arrays.asList("违规提示截图", "登录记录");
            picHint = "至少上传" + "违规提示截图";
        } else if (id == 4) {
            names = Arrays.asList("完整战绩截图", "登录记录");
            picHint = "至少上传" + "完整战绩截图";
        } else if (id == 5) {
            names = Arrays.asList("无法登录截图");
            picHint = "至少上传" + "无法登录截图";
        } else if (id == 6) {
            names = Arrays.asList("无优险", "无优险", "无优险", "无优险");
            picHint = "请上传需要的理赔内容的相关证据截图";
        }
        // Slots start with an empty URL; permission_result later puts the local file path in the
        // tapped slot.
        for (String name : names) {
            beans.add(new ApplyImgBean("", name));
        }
        // The hint is wrapped in full-width brackets before display.
        txt_psphoto_hint.setText("（" + picHint + "）");
        return beans;
    }


    /**
     * 设置页面流程
     *
     * @param type 步骤 1：填写理赔信息 2：绑定银行卡 3：提交结果
     */
    private void setCurrentSchedule(int type) {
        // Each case shows its container, recolours the progress bar and starts its requests; case
        // 1 runs once from initView, case 2 after step 1 passes, case 3 after the claim POST
        // returns code 1.
        switch (type) {
            case 1://拍照
                // A new horizontal adapter is attached on entry to step 1; its first slots use id
                // 1, matching the insuranceType that setPageView(1) sets just after.
                adapter = new ApplyImgAdapter(this);
                recyclerView1.setLayoutManager(new LinearLayoutManager(InsuranceApplyAc.this, LinearLayoutManager.HORIZONTAL, false));
                recyclerView1.setAdapter(adapter);
                ll_step1.setVisibility(View.VISIBLE);
                // Both dates start at today, so compTimes passes until one is moved, and
                // non-type-1 claims still send today as both dates.
                Calendar c1 = Calendar.getInstance();
                startYear = c1.get(Calendar.YEAR);
                startMonth = c1.get(Calendar.MONTH) + 1;
                startDay = c1.get(Calendar.DAY_OF_MONTH);
                endYear = startYear;
                endMonth = startMonth;
                endDay = startDay;
                bottom.setText("下一步");
                setSerialNumber(type);
                setPageView(type);
                adapter.setLists(initImgData(type), null);

                // Fetches claim types; the type row stays inert until this returns.
                LifeInsuranceClaimType();

                // Tapping position p sets checkImg to p + 1, e.g. position 0 becomes slot 1, then
                // opens the photo flow tagged with EventBus_Tag so only this activity handles its
                // result.
                adapter.setmOnRvItemClickListener((position, bean) -> {
                    if (clickApplyTypeBean == null) {
                        ToastUtils.showShort("请选择理赔类型");
                    } else {
                        checkImg = position + 1;
                        PermissionImgUtil.build().toPermissionsTransferAc(InsuranceApplyAc.this, EventBus_Tag);
                    }
                });
                break;
            case 2://绑定银行卡
                ll_step1.setVisibility(View.GONE);
                ll_step2.setVisibility(View.VISIBLE);
                // City lists are recreated on each entry to step 2; loadCityData(1) fills
                // ProvinceList asynchronously, and showCityDialogPop opens only once it is
                // non-empty.
                ProvinceList = new ArrayList<>();
                MunicipalList = new ArrayList<>();
                boolean type1;
                // Policy company 1 selects the first pair of bank arrays and any other value the
                // second; names and ids follow the same choice so their indexes stay aligned.
                if (orderDeatilsBean != null) {
                    type1 = orderDeatilsBean.getPolicyCompany().equals("1");
                } else {
                    type1 = resultBean.getPolicycompany().equals("1");
                }
                String[] bankNames = getResources().getStringArray(R.array.insurance_bank_names);
                String[] bankNames2 = getResources().getStringArray(R.array.insurance_bank_names2);
                bankNameList = type1 ? Arrays.asList(bankNames) : Arrays.asList(bankNames2);

                String[] bankid = getResources().getStringArray(R.array.insurance_bank_id);
                String[] bankid2 = getResources().getStringArray(R.array.insurance_bank_id2);
                bankIDList = type1 ? Arrays.asList(bankid) : Arrays.asList(bankid2);
                bottom.setText("提交审核");

                // Restores what the last successful submit stored: card number under BankId, bank
                // id under BANKID, bank name, both region codes and the region label.
                String bankId = SPHelper.getDefaultString(this, "BankId", "");
                BankID = SPHelper.getDefaultString(this, "BANKID", "");
                String bankName = SPHelper.getDefaultString(this, "BankName", "");
                // options moves only when the saved name is in the current list; otherwise it
                // keeps its previous value.
                if (bankNameList.contains(bankName)) {
                    options = bankNameList.indexOf(bankName);
                }

                CityCode = SPHelper.getDefaultString(this, "CityCode", "");
                ProvinceCode = SPHelper.getDefaultString(this, "ProvinceCode", "");

                String addrees = SPHelper.getDefaultString(this, "Addrees", "");
                et_bankacc.setText(bankId);
                txt_bank_place.setText(bankName);
                txt_QCellCore.setText(addrees);
                loadCityData(1);
                setSerialNumber(type);
                // Fetches real-name data with GET type 8, which fills the name and ID fields when
                // it returns code 1.
                LifeInsuranceIDCard();
                break;
            case 3:
                ll_step2.setVisibility(View.GONE);
                // Nothing follows step 3, so the bottom button is hidden.
                bottom.setVisibility(View.GONE);
                ll_step3.setVisibility(View.VISIBLE);
                setSerialNumber(type);
                if (!TextUtils.isEmpty(upImgulr1)) {
                    img_step3_1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(upImgulr1, iv1);
                }
                if (!TextUtils.isEmpty(upImgulr2)) {
                    img_step3_2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(upImgulr2, iv2);
                }
                if (!TextUtils.isEmpty(upImgulr3)) {
                    img_step3_3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(upImgulr3, iv3);
                }
                if (!TextUtils.isEmpty(upImgulr4)) {
                    img_step3_4.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(upImgulr4, iv4);
                }

                // The summary reads the step 1 and 2 fields, which are hidden but still hold their
                // values.
                txt_step3_instype.setText(checkReason);
                String s1 = et_bankacc.getText().toString();
                // Masking keeps the first three and last four characters, e.g. 1234567890123456
                // becomes 123****3456; with four or fewer characters the rows stay hidden.
                if (s1.length() > 4) {
                    s1 = s1.substring(0, 3) + "****" + s1.substring(s1.length() - 4);
                    txt_paysn.setText(s1);
                    txt_paysn.setVisibility(View.VISIBLE);
                    txt_head_paysn.setVisibility(View.VISIBLE);
                }
                // Type 1 shows both dates and et_reason under 封号原因; other types hide the date rows
                // and show et_reason_s under 理赔描述.
                if (insuranceType == 1) {
                    txt_strartime.setText(startYear + "年" + startMonth + "月" + startDay + "日");
                    txt_endtime.setText(endYear + "年" + endMonth + "月" + endDay + "日");

                    txt_step_3_reason_head.setText("封号原因");
                    txt_reason.setText(et_reason.getText().toString());

                } else {
                    rl_step_3_stime.setVisibility(View.GONE);
                    rl_step_3_etime.setVisibility(View.GONE);
                    txt_step_3_reason_head.setText("理赔描述:");
                    txt_reason.setText(et_reason_s.getText().toString());
                }
                txt_bd_sn.setText(orderDeatilsBean != null ? orderDeatilsBean.getPolicySerialNo() : resultBean.getPolicyserialno());
                txt_bd_price.setText(orderDeatilsBean != null ?
                        orderDeatilsBean.getInsurance() + "(最高赔付" + orderDeatilsBean.getMaxClaimAmount() + "元)"
                        : resultBean.getInsurance() + "(最高赔付" + resultBean.getMaxclaimamount() + "元)");
                // Posts the string 刷新订单 on tag refresh for any subscriber listening on that tag.
                EventBus.getDefault().post("刷新订单", "refresh");
                break;
        }
    }


    /**
     * xUtils binds every listed id to this method, which dispatches on the view id.
     */
    @Event(value = {R.id.ll_left, R.id.bottom, R.id.rl_apply_type, R.id.txt_start_time, R.id.txt_end_time, R.id.mask, R.id.txt_submit, R.id.txt_cencel, R.id.txt_bank_place, R.id.txt_QCellCore, R.id.txt_copy3, R.id.ll_check})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_check:
                checkHint = !checkHint;
                iv_check.setImageResource(checkHint ? R.mipmap.icon_check_blue : R.mipmap.icon_uncheck_gray);
                break;
            case R.id.txt_copy3:
                Util.setClipboard(InsuranceApplyAc.this, txt_bd_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.txt_bank_place: //选择银行
                // bankNameList is filled only in step 2, so before then the bank row does nothing.
                if (bankNameList != null) {
                    initOptionPicker(bankNameList);
                }
                break;
            case R.id.txt_QCellCore:    //发卡所在地区
                showCityDialogPop();
                break;
            case R.id.txt_submit:
                // Confirming applies only when start is not after end; otherwise the picker stays
                // open with a toast. The label for the date being edited is rebuilt from fields
                // that onDateChanged already updated.
                if (compTimes()) {
                    showPicker(false, null);
                    if (pickerType == 1) {
                        txt_start_time.setText(startYear + "年" + startMonth + "月" + startDay + "日");
                    } else {
                        txt_end_time.setText(endYear + "年" + endMonth + "月" + endDay + "日");
                    }
                } else {
                    ToastUtils.showShort("开始时间不能大于结束时间");
                }

                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_start_time: //起始时间
                if (clickApplyTypeBean == null) {
                    ToastUtils.showShort("请选择理赔类型");
                    return;
                }
                // Runs only when no picker is open: snapshots the start date for cancel and
                // initialises the picker with a 0-based month, e.g. startMonth 3 becomes index 2.
                if (ShowPicker == true) {
                    pickerType = 1;
                    pickerYear = startYear;
                    pickerMonth = startMonth;
                    pickerDay = startDay;

                    datepicker_start.init(startYear, startMonth - 1, startDay, new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            startYear = year;
                            startMonth = monthOfYear + 1;
                            startDay = dayOfMonth;
                            LogUtil.e("开始日期=" + startYear + "年" + startMonth + "月" + startDay + "日");
                        }
                    });
                }

                // With ShowPicker true this opens the start picker; with a picker already open it
                // is false and the tap closes it.
                showPicker(ShowPicker, datepicker_start);

                break;
            case R.id.txt_end_time: //结束时间
                if (clickApplyTypeBean == null) {
                    ToastUtils.showShort("请选择理赔类型");
                    return;
                }
                // Same as the start date: snapshot for cancel, then a 0-based month for the
                // picker.
                if (ShowPicker == true) {
                    pickerType = 2;
                    pickerYear = endYear;
                    pickerMonth = endMonth;
                    pickerDay = endDay;
                    datepicker_end.init(endYear, endMonth - 1, endDay, new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            endYear = year;
                            endMonth = monthOfYear + 1;
                            endDay = dayOfMonth;
                            LogUtil.e("结束日期=" + endYear + "年" + endMonth + "月" + endDay + "日");

                        }
                    });
                }
                showPicker(ShowPicker, datepicker_end);

                break;
            case R.id.txt_cencel:  //取消操作
            case R.id.mask:
                // Cancel or a tap on the mask restores the snapshot taken on open, undoing the
                // live changes onDateChanged made to the date named by pickerType.
                if (pickerType == 1) {
                    startYear = pickerYear;
                    startMonth = pickerMonth;
                    startDay = pickerDay;
                } else {
                    endYear = pickerYear;
                    endMonth = pickerMonth;
                    endDay = pickerDay;
                }
                showPicker(false, null);
                break;
            case R.id.rl_apply_type:  //申请类型
                // The type dialog opens only after claim types have loaded.
                if (applytypelist != null) {
                    ApplyTypeDialog.create(applytypelist).setmChooseListener((position, bean) -> {
                        // Rebuilding the slots replaces the previews. The upImgulr fields are
                        // cleared with them.
                        adapter.setLists(initImgData(bean.getId()), null);
                        upImgulr1 = upImgulr2 = upImgulr3 = upImgulr4 = "";
                        // The chosen type is stored, named for step 3, and passed to setPageView
                        // so layout and validation follow its id.
                        clickApplyTypeBean = bean;
                        checkReason = bean.getName();
                        setPageView(bean.getId());
                        txt_apply_type.setText(checkReason);
                    }).show(getAppFragmentManager(), "");
                }
                break;
            case R.id.bottom:
                // Step 1 checks in order: type chosen, then dates and et_reason for type 1 or
                // et_reason_s otherwise, then images (any one for type 6, slots 1 and 2 for type
                // 2, slot 1 for the rest). The first failure toasts and returns.
                if (SCHEDULE == 1) {
                    if (clickApplyTypeBean == null) {
                        ToastUtils.showShort("请选择理赔类型");
                        return;
                    }
                    if (this.insuranceType == 1) {//封号
                        String start = txt_start_time.getText().toString();
                        String end = txt_end_time.getText().toString();
                        // A label still at its placeholder means that date was never confirmed
                        // with txt_submit.
                        if (start.equals("请选择开始时间")) {
                            ToastUtils.showShort("请选择开始时间");
                            return;
                        } else if (end.equals("请选择结束时间")) {
                            ToastUtils.showShort("请选择结束时间");
                            return;
                        } else if (TextUtils.isEmpty(et_reason.getText())) {
                            ToastUtils.showShort("请输入您的理赔原因");
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_reason_s.getText())) {
                            ToastUtils.showShort("请输入您的理赔原因");
                            return;
                        }
                    }
                    if (insuranceType == 6) {//其他理赔
                        if (TextUtils.isEmpty(upImgulr1) &&
                                TextUtils.isEmpty(upImgulr2) &&
                                TextUtils.isEmpty(upImgulr3) &&
                                TextUtils.isEmpty(upImgulr4)) {
                            ToastUtils.showShort("至少上传一张证据截图");
                            return;
                        }
                    } else {
                        if (insuranceType == 2) {
                            if (TextUtils.isEmpty(upImgulr1) || TextUtils.isEmpty(upImgulr2)) {
                                ToastUtils.showShort(picHint);
                                return;
                            }
                        } else {
                            if (TextUtils.isEmpty(upImgulr1)) {
                                ToastUtils.showShort(picHint);
                                return;
                            }
                        }
                    }
                    // SCHEDULE is moved before the page changes so the next tap runs the step 2
                    // branch.
                    SCHEDULE = 2;
                    setCurrentSchedule(2);
                } else if (SCHEDULE == 2) {//绑定银行卡
                    if (TextUtils.isEmpty(et_bankacc.getText())) {
                        ToastUtils.showShort("请输入银行卡卡号");
                        return;
                    } else if (!util.isBankNumber(Util.replaceBlank(et_bankacc.getText().toString()))) {
                        ToastUtils.showShort("请输入正确的银行卡卡号");
                        return;
                    } else if (TextUtils.isEmpty(BankID)) {
                        ToastUtils.showShort("请选择发卡银行");
                        return;
                    } else if (TextUtils.isEmpty(ProvinceCode) || TextUtils.isEmpty(CityCode)) {
                        ToastUtils.showShort("请选择发卡所在地区");
                        return;
                    } else if (!checkHint) {
                        ToastUtils.showShort("请勾选同意授权后在进行提交");
                        return;
                    } else if (txt_real_name.getText().toString().trim().length() == 0) {
                        ToastUtils.showShort("请输入姓名");
                        return;
                    } else if (txt_sfz.getText().toString().trim().length() == 0) {
                        ToastUtils.showShort("请输入身份证");
                        return;
                    }
                    LifeInsuranceClaim();
                }
                break;
        }
    }


    /**
     * 比较时间大小
     */
    private boolean compTimes() {
        // Compares year, then month, then day, returning true when start is on or before end; e.g.
        // same year and month with start day 3 and end day 1 returns false. A zero year on either
        // side passes without comparing.
        if (startYear != 0 && endYear != 0) {
            if (startYear > endYear) {
                return false;
            } else if (startYear == endYear) {
                if (startMonth > endMonth) {
                    return false;
                } else if (startMonth == endMonth) {
                    if (startDay > endDay) {
                        return false;
                    }
                    return true;
                }
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * Marks every step up to type as reached: its segment uses text_color_new_blue, its number
     * white and its title color_333; later steps get fixed hex colors and color_999. Other values
     * change nothing.
     */
    private void setSerialNumber(int type) {
        switch (type) {
            case 1:
                bg_seq1.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                bg_seq2.setBackgroundColor(Color.parseColor("#C6DBFF"));
                bg_seq3.setBackgroundColor(Color.parseColor("#C6DBFF"));
                txt_seq_number1.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_seq_number2.setTextColor(Color.parseColor("#93AFDD"));
                txt_seq_number3.setTextColor(Color.parseColor("#93AFDD"));
                txt_sqe1.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                txt_sqe2.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                txt_sqe3.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                break;
            case 2:
                bg_seq2.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                bg_seq1.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                bg_seq3.setBackgroundColor(Color.parseColor("#C6DBFF"));
                txt_seq_number2.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_seq_number1.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_seq_number3.setTextColor(Color.parseColor("#93AFDD"));
                txt_sqe1.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                txt_sqe2.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                txt_sqe3.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                break;
            case 3:
                bg_seq3.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                bg_seq2.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                bg_seq1.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                txt_seq_number3.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_seq_number2.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_seq_number1.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_sqe1.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                txt_sqe2.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                txt_sqe3.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                break;
        }
    }


    /**
     * Opening (is true) shows the container, mask and given picker with animations, so picker must
     * be non-null then; closing ignores picker, so callers pass null. ShowPicker always becomes
     * the opposite of is.
     */
    private void showPicker(boolean is, DatePicker picker) {
        ShowPicker = !is;
        if (is) {
            rl_datepicker.setVisibility(View.VISIBLE);
            mask.setVisibility(View.VISIBLE);//显示蒙板
            mask.startAnimation(AnimationUtil.appearAniation());
            picker.setVisibility(View.VISIBLE);
            DropAnim.getInstance().animateOpen(rl_datepicker, 600);
        } else {
            // Both pickers are hidden on close so the next open shows only the one passed in.
            datepicker_start.setVisibility(View.GONE);
            datepicker_end.setVisibility(View.GONE);
            rl_datepicker.setVisibility(View.GONE);
            DropAnim.getInstance().animateClose(rl_datepicker);
            mask.setVisibility(View.GONE);//隐藏蒙板
            mask.startAnimation(AnimationUtil.disappearAniation());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the trimmed field text instead of s, so leading and trailing spaces do not count
        // toward the limit.
        String editable = et_reason_s.getText().toString().trim();
        int len = 0;
        int B = 0;
        // Adds up the bytes one character at a time. B ends as the first index at which the
        // running total goes over the limit.
        for (int i = 0; i < editable.length(); i++) {
            String temp = editable.substring(i, i + 1);
            // getBytes uses the platform default charset; under UTF-8 a CJK character adds 3 and
            // an ASCII letter 1.
            len += temp.getBytes().length;
            // e.g. 151 CJK characters: after 150 the total is 450, at index 150 it becomes 453, so
            // B is 150 and the text is cut to 150 characters.
            if (len > REQ_MAX_BYTE_LENGTH) {
                B = i;
                break;
            }
        }
        if (len > REQ_MAX_BYTE_LENGTH) {
            // Setting the text fires this watcher again. Over-long input is cut to the first B
            // characters, which fit within REQ_MAX_BYTE_LENGTH, and the next pass updates the
            // counter.
            et_reason_s.setText(editable.substring(0, B));
            et_reason_s.setSelection(et_reason_s.getText().toString().length());
        } else {
            // The counter shows the byte total divided by 3, rounded down: 10 CJK characters show
            // 10, 10 ASCII letters show 3.
            txt_reason_count.setText(len / 3 + "/150字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped and EventBus is unregistered so no late result
        // touches this activity's views.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Uses only the first result; a null or empty result leaves whatever the user typed.
     */
    private void setRealUserInfo(RealUserBean bean) {
        if (bean.getResult() != null && bean.getResult().size() > 0) {
            RealUserBean.ResultBean data = bean.getResult().get(0);
            txt_real_name.setText(data.getRealName());
            txt_sfz.setText(data.getIDCard());
        }
    }


    /**
     * A new picker is built on every tap, opening at options. On select, the index updates
     * options, the bank label from bankNameList and BankID from bankIDList at the same index,
     * which relies on the two lists being aligned.
     */
    private void initOptionPicker(List<String> options1Items) {//条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                options = options1;
                txt_bank_place.setText(bankNameList.get(options));
                BankID = bankIDList.get(options1);
            }
        })
                .setContentTextSize(20)//设置内容文字大小
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(options, 0)
                .setBgColor(Color.parseColor("#F6F6F6"))
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#72A5FF"))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Kept as a field because loading a province's cities finishes later and calls dialog.setStep
     * on it.
     */
    CityDialog dialog;

    /**
     * Opens only after ProvinceList has loaded. The callback brings either a province code, which
     * is stored and triggers loading that province's cities into the open dialog, or a city code
     * and name, which set CityCode and the label.
     */
    private void showCityDialogPop() {
        if (ProvinceList.size() > 0) {
            dialog = new CityDialog().build(ProvinceList).setBtnOnclickListener(new CityDialog.OnclickListener() {
                @Override
                public void btnClick(String ProvinceCode, String CityCode, String CityName) {
                    // A non-empty ProvinceCode marks a province pick; an empty one marks the city
                    // pick.
                    if (!TextUtils.isEmpty(ProvinceCode)) {
                        InsuranceApplyAc.this.ProvinceCode = ProvinceCode;
                        loadCityData(2);
                    } else {
                        InsuranceApplyAc.this.CityCode = CityCode;
                        txt_QCellCore.setText(CityName);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }


    /**
     * ProvinceList holds grouped provinces and is only appended to; MunicipalList holds the
     * grouped cities of the last chosen province and is replaced each time.
     */
    private List<SortCityBean> ProvinceList;
    private List<SortCityBean> MunicipalList;

    /**
     * Groups come out in this A to Z order; an item whose pinyin initial is not one of these
     * letters lands in no group.
     */
    private final String[] mInitials = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};


    /**
     * 创建排序模型数据
     *
     * @param num  1：省份 2：当前省份下的市
     * @param date 原始数据
     */
    private List<SortCityBean> fillData(int num, List<City> date) {
        // num 1 tags each province with the upper-case first letter of its pinyin name and groups
        // them by letter; num 2 collects the cities of the province matching ProvinceCode, tags
        // them the same way and groups them. Empty letters are left out, other num values give an
        // empty list, and the initials are set on the City objects passed in.
        List<SortCityBean> mSortList = new ArrayList<>();
        if (num == 1) {
            for (City sortModel : date) {
                LogUtil.e(sortModel.toString());
                // e.g. a name whose pinyin starts with b gets the initial B.
                String initials = PinyinUtil.getPinYin(sortModel.getProvinceName()).substring(0, 1).toUpperCase();
                sortModel.setInitials(initials);
            }
            for (String mInitial : mInitials) {
                SortCityBean sortCityBean = new SortCityBean();
                sortCityBean.setInitials(mInitial);
                List<City> list = new ArrayList<>();
                for (City sortModel : date) {
                    if (sortModel.getInitials().equals(mInitial)) {
                        list.add(sortModel);
                    }
                }
                if (list.size() > 0) {
                    sortCityBean.setCity(list);
                    mSortList.add(sortCityBean);
                }
            }
        } else if (num == 2) {
            List<City.CityBean> beans = new ArrayList<>();
            for (City cityBean : date) {//获取当前省份下的所有市
                // ProvinceCode is read when this runs on the io thread, so the code stored just
                // before loadCityData(2) decides which cities are grouped.
                if (cityBean.getProvinceCode().equals(ProvinceCode)) {
                    List<City.CityBean> cityBeanList = cityBean.getCity();
                    for (City.CityBean cityBean1 : cityBeanList) {
                        String cityInitials = PinyinUtil.getPinYin(cityBean1.getCityName()).substring(0, 1).toUpperCase();
                        cityBean1.setInitials(cityInitials);
                        beans.add(cityBean1);
                    }
                }
            }
            for (String mInitial : mInitials) {
                SortCityBean sortCityBean = new SortCityBean();
                sortCityBean.setInitials(mInitial);
                List<City.CityBean> list = new ArrayList<>();
                if (beans.size() > 0) {
                    for (City.CityBean cityBean1 : beans) {
                        if (cityBean1.getInitials().equals(mInitial)) {
                            list.add(cityBean1);
                        }
                    }
                }
                if (list.size() > 0) {
                    sortCityBean.setCityBeans(list);
                    mSortList.add(sortCityBean);
                }
            }
        }
        return mSortList;
    }


    /**
     * The city list is read on the calling thread, and a failure there is printed and ends the
     * load. Grouping runs on an io thread, results return on the main thread, and the chain ends
     * when the activity is destroyed.
     */
    private void loadCityData(int num) {
        List<City> cityList = new ArrayList<>();
        try {
            CityHelper helper = new CityHelper();
            cityList = helper.getCityList(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable.just(cityList)
                .map(date -> {
                    return fillData(num, date);
                }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<SortCityBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SortCityBean> data) {
                        // num 1 appends to ProvinceList, which step 2 recreated just before; num 2
                        // replaces MunicipalList and passes it to the open dialog.
                        if (num == 1) {
                            ProvinceList.addAll(data);
                        } else {
                            MunicipalList.clear();
                            MunicipalList.addAll(data);
                            dialog.setStep(MunicipalList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }







    /**
     * Runs on the thread the handler was created on. 1001 stores the URL in the field for slot
     * checkImg (1 to 4, others ignored); 1002 clears that slot's preview so the user picks again.
     * Both dismiss the loading dialog.
     */
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001://上传成功
                    Util.dismissLoading();
                    String url = msg.getData().getString("url");
                    int checkImg1 = msg.getData().getInt("checkImg");
                    if (checkImg1 == 1) {
                        upImgulr1 = url;
                    } else if (checkImg1 == 2) {
                        upImgulr2 = url;
                    } else if (checkImg1 == 3) {
                        upImgulr3 = url;
                    } else if (checkImg1 == 4) {
                        upImgulr4 = url;
                    }
                    break;
                case 1002://上传失败

                    Util.dismissLoading();
                    int checkImg2 = msg.getData().getInt("checkImg");
                    // checkImg - 1 turns the slot number into a list index, e.g. slot 2 is index
                    // 1.
                    adapter.getLists().get(checkImg2 - 1).setUrl("");
                    adapter.notifyDataSetChanged();
                    ToastUtils.showShort("图片上传失败，请重新上传");
                    break;

            }
        }
    }


    /**
     * 用户实名认证信息
     */
    private void LifeInsuranceIDCard() {
        // GET with the user id and a timestamp in seconds; names and params are paired by
        // position.
        Util.showDialog(getSupportFragmentManager());
        String[] names = {"UserID", "TimeStamp"};
        List<String> params = new ArrayList<>();
        params.add(Util.getUserId() + "");
        params.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(8, "revision/LifeInsuranceIDCard", names, params);
    }

    /**
     * 获取理赔类型
     */
    private void LifeInsuranceClaimType() {
        // POST with policy serial, user id, app version, OS and timestamp, in the same order as
        // names.
        Util.showDialog(getSupportFragmentManager());
        String[] names = {"SerialNo", "UserID", "Version", "OS", "TimeStamp"};
        List<String> params = new ArrayList<>();
        if (orderDeatilsBean != null) {
            params.add(orderDeatilsBean.getPolicySerialNo());
        } else {
            params.add(resultBean.getPolicyserialno());
        }
        params.add(Util.getUserId() + "");
        params.add(Util.getVersionName(this));
        params.add(Constants.OS);
        params.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        PostHttp("revision/LifeInsuranceClaimType", names, params);
    }


    /**
     * 平台理赔申请
     */
    private void LifeInsuranceClaim() {
        // Fourteen names are paired by position with the fourteen params added below, so a change
        // to one list must be matched in the other.
        Util.showDialog(getSupportFragmentManager());
        String[] names = {"SerialNo", "Img", "StartDate", "EndDate", "Comment", "ProvinceCode", "CityCode", "BankID", "BankAcc", "Stamp", "CheckReaon", "RealName", "IDCard", "TimeStamp"};
        List<String> params = new ArrayList<>();
        if (orderDeatilsBean != null) {
            params.add(orderDeatilsBean.getPolicySerialNo());
        } else {
            params.add(resultBean.getPolicyserialno());
        }
        // Joins non-empty URLs in slot order with |, skipping empty ones; e.g. only slots 1 and 3
        // filled gives url1|url3.
        String s = "";
        if (!TextUtils.isEmpty(upImgulr1)) {
            s = upImgulr1;
        }
        if (!TextUtils.isEmpty(upImgulr2)) {
            if (TextUtils.isEmpty(s)) {
                s = upImgulr2;
            } else {
                s = s + "|" + upImgulr2;
            }
        }
        if (!TextUtils.isEmpty(upImgulr3)) {
            if (TextUtils.isEmpty(s)) {
                s = upImgulr3;
            } else {
                s = s + "|" + upImgulr3;
            }
        }
        if (!TextUtils.isEmpty(upImgulr4)) {
            if (TextUtils.isEmpty(s)) {
                s = upImgulr4;
            } else {
                s = s + "|" + upImgulr4;
            }
        }
        params.add(s);

        // Dates are unpadded, e.g. year-3-7, and are sent for every type; types other than 1 send
        // the today value set in step 1.
        params.add(startYear + "-" + startMonth + "-" + startDay);
        params.add(endYear + "-" + endMonth + "-" + endDay);
        // Type 1 sends et_reason, every other type et_reason_s, both trimmed.
        params.add(insuranceType == 1 ? et_reason.getText().toString().trim() : et_reason_s.getText().toString().trim());
        params.add(ProvinceCode);
        params.add(CityCode);
        params.add(BankID);
        params.add(Util.replaceBlank(et_bankacc.getText().toString()));
        if (orderDeatilsBean != null) {
            params.add(orderDeatilsBean.getPolicyStamp());
        } else {
            params.add(resultBean.getPolicystamp() + "");
        }
        // CheckReaon carries the numeric type id, not the type name.
        params.add(insuranceType + "");
        params.add(txt_real_name.getText().toString().trim());
        params.add(txt_sfz.getText().toString().trim());
        params.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        PostHttp("revision/LifeInsuranceClaim", names, params);
    }


    /**
     * Only type 8 is parsed into RealUserBean; type 6 is ignored and other types toast the message
     * on code 1. The loading dialog is dismissed only for a non-empty response or on error.
     */
    public void GetHttp(int type, String suffix, String[] names, List<String> params) {
        com.ixdador.platform.http.Observable.getInstance().
                GetHttp(suffix, names, params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String responseBody) {
                        if (responseBody != null && !TextUtils.isEmpty(responseBody)) {
                            Util.dismissLoading();
                            if (type == 8) {
                                RealUserBean bean = GsonTools.changeGsonToBean(responseBody, RealUserBean.class);
                                if (bean.getReturnCode() == 1) {
                                    setRealUserInfo(bean);
                                } else {
                                    ToastUtils.showShort(bean.getMessage());
                                }
                            } else if (type != 6) {
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(responseBody, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    ToastUtils.showShort(basicsBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The response is first parsed as BasicsBean; code 1 routes by suffix, with the claim-type
     * suffix filling applytypelist and any other suffix treated as a successful claim. Any other
     * code toasts the server message.
     */
    public void PostHttp(String suffix, String[] names, List<String> params) {
        com.ixdador.platform.http.Observable.getInstance().
                PostJsonHttp(suffix, names, params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String responseBody) {
                        if (responseBody != null && !TextUtils.isEmpty(responseBody)) {
                            Util.dismissLoading();
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(responseBody, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                if (suffix.contains("LifeInsuranceClaimType")) {//获取理赔类型
                                    ApplyTypeBean bean = GsonTools.changeGsonToBean(responseBody, ApplyTypeBean.class);
                                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                                        applytypelist = new ArrayList<>(bean.getResult());
                                    }
                                } else {//审核提交
                                    // Saves the submitted bank and region values under the keys
                                    // step 2 reads back, then shows step 3.
                                    SPHelper.putDefaultString(InsuranceApplyAc.this, "BANKID", BankID);
                                    SPHelper.putDefaultString(InsuranceApplyAc.this, "BankId", Util.replaceBlank(et_bankacc.getText().toString()));
                                    SPHelper.putDefaultString(InsuranceApplyAc.this, "CityCode", Util.replaceBlank(CityCode));
                                    SPHelper.putDefaultString(InsuranceApplyAc.this, "ProvinceCode", Util.replaceBlank(ProvinceCode));
                                    SPHelper.putDefaultString(InsuranceApplyAc.this, "BankName", Util.replaceBlank(txt_bank_place.getText().toString()));
                                    SPHelper.putDefaultString(InsuranceApplyAc.this, "Addrees", Util.replaceBlank(txt_QCellCore.getText().toString()));
                                    setCurrentSchedule(3);
                                }
                            } else {
                                ToastUtils.showShort(basicsBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Passed to the photo and upload utilities; results carrying another tag are ignored, so flows
     * started by other screens do not change this one.
     */
    private final String EventBus_Tag = InsuranceApplyAc.class.getSimpleName();


    //上传单张图片后回调处理
    @Subscriber(tag = "task_multi_result_tag")
    private void OSSonSuccess(PermissionMultiResult permissionMultiResult) {
        // One image upload result: failure sends 1002 with the slot id, success sends 1001 with
        // the URL and slot id, both through mHandler.
        if (!permissionMultiResult.getTag().equals(EventBus_Tag)) {
            return;
        } else if (!permissionMultiResult.isResult()) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("checkImg", permissionMultiResult.getId());
            message.setData(bundle);
            message.what = 1002;
            mHandler.sendMessageDelayed(message, 0);
            return;
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("url", permissionMultiResult.getUrl());
        bundle.putInt("checkImg", permissionMultiResult.getId());
        message.setData(bundle);
        message.what = 1001;
        mHandler.sendMessageDelayed(message, 0);
    }

    //接收拍照 相册回传
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult permissionResult) {
        // Code 1 with isUpload false shows the local file in slot checkImg and starts an upload
        // with position checkImg, which returns as the id in OSSonSuccess. Other codes are
        // ignored.
        if (!permissionResult.getTag().equals(EventBus_Tag)) {
            return;
        } else if (permissionResult.getPermissions_recode() == 1) {
            if (!permissionResult.isUpload()) {
                adapter.getLists().get(checkImg - 1).setUrl(permissionResult.getFilepath());
                adapter.notifyDataSetChanged();
                PermissionImgUtil.build().setFragmentManager(getAppFragmentManager()).GetSTS(new GetSTSParams().setFilepath(permissionResult.getFilepath()).setPos(checkImg).setTag(EventBus_Tag));
            }
        }
    }


}
