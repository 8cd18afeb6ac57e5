/*
 * Helpers behind the order-release screen that turn the screen's inputs and cached data into
 * release values, launch payments and post chat events. Price helpers work on whole-number
 * strings: getEnsurePrice cuts decimals, and the surety and premium helpers parse the result with
 * Integer.parseInt. getChannelEntits and getActors read the intent entity and the
 * special-requirement popup result, and write channel state straight into the SpecialReqPop they
 * are given. Payment methods hand off to the WeChat and Alipay SDKs; the Alipay result comes back
 * through a Handler and can be turned into text by getPayResultHint. The two message builders post
 * a MessageData under the EventBus tag "AddOrder".
 */
package com.ixdador.platform.activity.release.presenters;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.entity.KillOrderBean;
import com.ixdador.platform.activity.release.entity.MessageData;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.KillIntentEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ChannelEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.SpecialPopResultEntity;
import com.ixdador.platform.activity.release.releasepopup.SpecialReqPop;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.db.entity.ServiceArea;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.fragment.entity.KillerBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class RelsDatasUtils {
    /**
     * Host screen from the constructor; only showHintDg uses it, for its fragment manager.
     */
    private BaseActivity activity;

    public RelsDatasUtils(BaseActivity mActivity) {
        this.activity = mActivity;
    }
    /**
     * 如果价格包含小数,就无视小数位数,
     */
    public  String  getEnsurePrice(String chargePrice) {
        // Everything from the last dot is dropped, so "12.50" becomes "12" and "1.2.3" becomes
        // "1.2"; a string with no dot is returned unchanged.
        if (chargePrice.contains(".")) {
            chargePrice = chargePrice.substring(0, chargePrice.lastIndexOf(".")) ;
        }
        return chargePrice;
    }
    /**
     * 获取用户对应的当前游戏下的游戏类型
     * @param GameID  gameId
     * @return int     游戏类型  1:有区服列表,2:无区服列表
     */
    public int getGameType(int GameID  ) {
        // Stays 1 when the game is not in the cached list or when reading or parsing the cache
        // throws, since the catch only prints the stack trace.
        int gameType=1;//默认为1
        try {
            // The zone/server list is read from a saved JSON array, not fetched; an empty cache
            // leaves the default type.
            String  s = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, "");
            List<GameZoneServerListBean> gameZoneServerListBeans = GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
            for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerListBeans) {
                if(GameID==gameZoneServerListBean.getGameID()){
                    // A matching game with a null or empty zone list counts as a game without
                    // zones; the loop stops at the first match.
                    if(gameZoneServerListBean.getZoneList()==null||gameZoneServerListBean.getZoneList().size()<=0){
                        gameType=2;
                    }
                    break;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return gameType;
    }

    /**
     * 其他游戏保证金为该单价的一半且不能低于2元不能高于25
     */
    public int getOtherGameSuretyPrice(String mChargePrice) {
        // Only a whole-number string parses here; "12.5" would throw NumberFormatException, so a
        // price with decimals needs getEnsurePrice first.
        int  a= Integer.parseInt(mChargePrice);
        // The integer division already drops the half, so floor changes nothing: "7" gives 3, "60"
        // gives 30 then is capped at 25, and "3" gives 1 then is raised to 2.
        int  b= (int) Math.floor(a/2);
        if (b>25){
            b=25;
        }else if (b < 2) {
            b = 2;
        }
        return b;
    }
    /**
     * 设置渠道的显示
     */
    public List<ChannelEntity> getChannelEntits(SpecialReqPop specialReqPop, ReleaseIntentEntity entity, SpecialPopResultEntity specialPopResultEntity) {
        List<ChannelEntity> listdatas = new ArrayList<>();
        // The follow-invoice order's code, when present, replaces the entity's own code.
        String enterTypes = entity.getRecode();
        if (entity.getFollowInvoiceBean() != null)
            enterTypes = entity.getFollowInvoiceBean().getOrderDeatilsBean().getReCode();

        // A code holding "|-|" is read as uids, account name, type and a rPrice flag in that
        // order, so it must have at least four parts.
        if (!TextUtils.isEmpty(enterTypes) && enterTypes.contains("|-|")) {
            //指定陪练
            String[] entArr = enterTypes.split("\\|-\\|");
            String mUids = entArr[0];
            String accName = entArr[1]; //账号名称

            String typeStr = entArr[2];
            String rPrice = entArr[3];
            // With flag "1" the type part goes into IsRpriceMembers, but only when no value is set
            // yet and the order is new (getModifyOrder() is -1).
            if (rPrice.equals("1")) {
                //只能接该陪练
                if (TextUtils.isEmpty(specialReqPop.IsRpriceMembers))
                    if (entity.getModifyOrder() == -1)
                        specialReqPop.IsRpriceMembers = typeStr;
            }


            ChannelEntity channelEntity = new ChannelEntity(3, "指定发单", "", 0, accName);
            // The uids from the code become the popup's members, and the channel is fixed to the
            // single designated entry at position 0 with type 3.
            specialReqPop.Members = mUids;
            if (entity.getFollowInvoiceBean() != null)
                specialReqPop.Master= entity.getFollowInvoiceBean().getOrderDeatilsBean().getMaster();

            listdatas.add(channelEntity);

            specialReqPop.channelState.setPos(0);
            specialReqPop.ChannelType = 3;
        } else if (entity.getKillers() != null && entity.getKillers().size() > 0) {
            // A non-empty killer list takes the second branch: one recommended-masters entry whose
            // count is the list size, for example "指定3人" for three killers.
            specialReqPop.IsRpriceMembers = "FromMaster";
            String mUids = "";
            for (KillerBean killerBean : entity.getKillers()) {
                if (mUids.isEmpty())
                    mUids = killerBean.getUID();
                else
                    mUids += "," + killerBean.getUID();
            }
            ChannelEntity channelEntity = new ChannelEntity(4, "高手推荐", "", entity.getKillers().size(), "指定" + entity.getKillers().size() + "人");
            listdatas.add(channelEntity);

            specialReqPop.channelState.setPos(0);
            specialReqPop.ChannelType = 4;
        } else {
            // With no designated code and no killers the list holds the public channel first and
            // the internal channel second, so position 0 is public and 1 is internal.
            listdatas.add(new ChannelEntity(1, "公共频道", "(所有代练所见)", -1, ""));

            //数据来自特殊要求弹窗的结果
            specialReqPop.ChannelType = specialPopResultEntity.getChannel();
            // The popup's channel picks the row: type 1 selects position 0 and any other type
            // selects position 1.
            specialReqPop.channelState.setPos(specialReqPop.ChannelType == 1 ? 0 : 1);

            ChannelEntity channelEntity = new ChannelEntity(0, "内部频道", "(指定代练可接)", 0, "已选0位");
            String UidsStr = specialPopResultEntity.getMembers();
            // The member count is the number of comma-separated uids: "a,b,c" gives 3, a single
            // uid gives 1; getMembers must not be null.
            if (!UidsStr.isEmpty()) {
                if (UidsStr.contains(","))
                    channelEntity.setEndNum(UidsStr.split(",").length);//（长度为人数）
                else
                    channelEntity.setEndNum(1);//（长度为人数）

                channelEntity.setEndValue("已选" + channelEntity.getEndNum() + "位");//状态文字
                channelEntity.setUids(UidsStr);//id
            }
            // Any selected member overrides the popup's channel and forces the internal channel
            // (type 0, position 1).
            if (channelEntity.getEndNum() != 0) {
                specialReqPop.channelState.setPos(1);//选中该条目
                specialReqPop.ChannelType = 0;
            }
            listdatas.add(channelEntity);

        }

        return listdatas;
    }

    /**
     * 条1,账号, 条2,密码, 条3,角色, 条4,说明, 条5,特殊要求
     */
    public String getActors(ReleaseOrderActivity releaseOrderActivity, ReleaseIntentEntity entity,   SpecialPopResultEntity specialPopResultEntity) {

        StringBuilder requireStr = new StringBuilder();
        String one="";
        String two="";
        // For a QR-login game with login type 1 the account and password slots both get the scan
        // label instead of typed text.
        if (releaseOrderActivity.susQrGame&&releaseOrderActivity.ThugLoginType==1){
             one="微信扫码";
             two="微信扫码";
        }else {
         // For that game with enter type 2 the account and password slots get the fixed strings
         // "111" and "222", and the role slot reads a different field.
         one = releaseOrderActivity.susLadPGame&&entity.getEnterType()==2 ? "111" : releaseOrderActivity.et_account_number.getText().toString().trim();
         two = releaseOrderActivity.susLadPGame&&entity.getEnterType()==2 ? "222": releaseOrderActivity.et_password.getText().toString().trim();
        }

        String three = releaseOrderActivity.susLadPGame&&entity.getEnterType()==2 ?  releaseOrderActivity.et_sprring_name.getText().toString().trim() : releaseOrderActivity.et_name.getText().toString().trim();
        String four = "";

        // A multi-server order builds slot four from four labelled fields separated by CRLF;
        // otherwise the entity's current info is used as is.
        if (releaseOrderActivity.isMsOdr) {
            four = "分账号:" + releaseOrderActivity.et_ms_1.getText().toString().trim() + "\r\n"
                    + "阵营:" + releaseOrderActivity.et_ms_2.getText().toString().trim() + "\r\n"
                    + "种族和性别:" + releaseOrderActivity.et_ms_3.getText().toString().trim() + "\r\n"
                    + "职业和天赋:" + releaseOrderActivity.et_ms_4.getText().toString().trim();
        } else {
            four =  entity.getCurrInfo();

        }

        // Slot five is the free-text requirement followed by the checked preset requirements from
        // getAddReqStr.
        String five = specialPopResultEntity.getRequire() + getAddReqStr(specialPopResultEntity);
        // The five slots are joined with "|*|" in the fixed order account, password, role, info,
        // requirement; slot four is not trimmed.
        requireStr.append(one.trim()).append("|*|")
                .append(two.trim()).append("|*|")
                .append(three.trim()).append("|*|")
                .append(four).append("|*|")
                .append(five);
        return requireStr.toString();
    }

    private String getAddReqStr(SpecialPopResultEntity specialPopResultEntity) {
        List<OrderRequireEntity.Result1DTO> requireList = specialPopResultEntity.getRequireList();
        String strs = "";
        if (requireList != null && specialPopResultEntity.getRequireList().size() > 0) {
            for (OrderRequireEntity.Result1DTO resultDTO : specialPopResultEntity.getRequireList()) {
                // Only checked items with location 1 are added, joined with no separator, so "A"
                // and "B" give "AB"; a null or empty list gives "".
                if (resultDTO.getChecked() && resultDTO.getLocation() == 1)
                    strs += resultDTO.getValue();
            }

        }
        return strs;
    }

    /**
     * 删除空格
     *
     * @param mEdtView
     */
    public void NaPutEmpty(EditText mEdtView) {
        try {
            // A null view is ignored, and the catch drops any error from reading or setting the
            // text.
            if (mEdtView == null)
                return;
            // Only plain spaces are removed; text is rewritten only when it holds one, so other
            // edits to the field are left alone.
            if (mEdtView.getText().toString().contains(" "))
                mEdtView.setText(mEdtView.getText().toString().replace(" ", ""));
        } catch (Exception e) {

        }
    }

    /**
     * 计算溢价金额,向上取整；比如价格100，溢价20%，那代练看单价时就要看到120，不能看到119.99，所以向上取整
     *
     * @param originalSum    需要计算的金额
     * @param premium        溢价，如20，10
     * @return
     */
    public int PremiumXPrice(String originalSum, int premium) {
        //计算出溢价完成后的金额，向上取整
        float xRate = premium * 100 / 100 / 100.0F;
        // premium*100/100 is integer arithmetic that gives premium back, then /100.0F makes it a
        // fraction: "100" with premium 20 gives ceil(100 × 0.2) = 20; the amount must be a
        // whole-number string.
        return (int) Math.ceil(Integer.parseInt((originalSum)) * xRate);//算出结果
    }

    /**
     * 将原数据分别存到可用和不可用对应的集合中，再将这两个集合规划到别外一只集合中
     */
    public void Recombination(List<CouponBean> pDatas, List<CouponBean> pUsers, List<CouponBean> pNoUser) {
        //定义存放不可用优惠券的空集合
        List<CouponBean> Nolisuse = new ArrayList<>();

        // Both output lists are cleared first, so an empty or null input leaves them empty.
        pNoUser.clear();
        pUsers.clear();
        Nolisuse.clear();
        if (pDatas == null || pDatas.size() < 1)
            return;

        //对原数据的优惠券进行循环，然后分别存到可用和不可用对应的集合中
        for (CouponBean key :  pDatas) {
            // A coupon with no unuse reason counts as usable; any reason text sends it to the
            // unusable group.
            if (TextUtils.isEmpty(key.getUnUseReason())) {
                pUsers.add(key);
            } else {
                Nolisuse.add(key);
            }
        }

        //如果可用集合不为空，创建一个CouponBean类的实例b作为标题，连同可用集合一起存到传进来的集合pNoUser中
        if (!(pUsers.size() < 1)) {
            // The header bean has only its subheading set, with the group size in it, for example
            // "可用现金券（3张）".
            CouponBean b = new CouponBean();
            b.setSubheading("可用现金券（" + pUsers.size() + "张）");
            // pNoUser ends up as usable header, usable coupons, unusable header, unusable coupons,
            // with each header and group left out when it is empty; pUsers keeps only the usable
            // coupons.
            pNoUser.add(b);
            pNoUser.addAll(pUsers);
        }

        //如果不可用集合不为空，创建一个CouponBean类的实例b作为标题，连同不可用集合一起存到传进来的集合pNoUser中
        if (!(Nolisuse.size() < 1)) {
            CouponBean b = new CouponBean();
            b.setSubheading("不可用现金券（" + Nolisuse.size() + "张）");
            pNoUser.add(b);
            pNoUser.addAll(Nolisuse);
        }
    }


    /**
     * 限制输入字符串最大长度
     */
    public void maxInputStr(EditText editText, CharSequence s, int Maxcount) {
        String editable = editText.getText().toString();
        int length = 0;
        int a = 0;
        for (int i = 0; i < editable.length(); i++) {
            // Each character counts by its encoded byte length in the default charset, not as one,
            // so a CJK character counts for several bytes.
            length += editable.substring(i, i + 1).getBytes().length;
            if (length > Maxcount) {//如果累计大于Max
                // a is the index of the character that crossed the limit, so the text keeps only
                // the characters before it; with limit 5 and UTF-8, "ab中文" reaches 2, 5, then 8 at
                // index 3 and is cut to "ab中".
                a = i;//记录大于Max的位置
                break;
            }
        }
        if (length > Maxcount) {//如果现在的字符大于限制
            // The cut text comes from s, not from the field, so s should be the field's current
            // text.
            editText.setText(s.subSequence(0, a));
        }

    }
    /**
     * 光标位置移动到末尾
     *
     * @param mEditText
     */
    public void toCursorEnd(EditText mEditText) {
        // Puts the cursor after the last character, for example after setText has replaced the
        // field's contents.
        mEditText.setSelection(mEditText.getText().length());

    }

    /**
     * 微信支付
     */
    public void payWeixin(JSONObject data, Activity activity) {
        PayReq req = new PayReq();
        try {
            // Every key must be in the JSON; a missing one throws JSONException, nothing is sent
            // and a toast is shown.
            req.appId = data.getString("appid");
            req.nonceStr = data.getString("noncestr");
            req.partnerId = data.getString("partnerid");
            req.prepayId = data.getString("prepayid");
            req.timeStamp = data.getString("timestamp");
            req.packageValue = data.getString("package");
            req.sign = data.getString("sign");
            // The app is registered with the WeChat API before the pay request is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID"); // 将该app注册到微信
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }
    }

    /**
     * 发布订单微信小程序支付
     */
    public void payWXApplet(String price, Activity activity) {
        // The price must be a whole-number string; it is passed on as the amount query parameter
        // next to the current uid.
        int ming = Integer.parseInt(price);
        String path = "pages/index/pay?uid=" + Util.getUid() + "&amount=" + ming;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_LAUNCH_APP_ID");//这个key是：微信-你的app-基本信息-appid
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // The release build of the mini program is launched at the page path with the uid and
        // amount.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 0-正式版 1-测试版 2-体验版
        api.sendReq(req);
    }


    /**
     * 发布订单支付宝支付
     */
    public  void aliPay(String payInfo, ReleaseOrderActivity activity, Handler mHandler) {
        final String orderInfo = payInfo;   // 订单信息
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and not on the
        // UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);        // 构造PayTask 对象
                String result = alipay.pay(orderInfo,true);  // 调用支付接口，获取支付结果
                Message msg = new Message();
                // The raw result string reaches the caller's Handler with what = 1; the Handler is
                // expected to parse it into a PayResult for getPayResultHint.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 微信支付
     */
    public  void payWeixin(ReleaseOrderActivity activity ,JSONObject data ){
        // Same request as the other payWeixin overload, with the parameters in the other order.
        PayReq req = new PayReq();
        try {
            req.appId = data.getString("appid");
            req.nonceStr = data.getString("noncestr");
            req.partnerId = data.getString("partnerid");
            req.prepayId = data.getString("prepayid");
            req.timeStamp =  data.getString("timestamp");
            req.packageValue = data.getString("package");
            req.sign = data.getString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID"); // 将该app注册到微信
            api.sendReq(req);

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }
    }

    /**
     * <h2>显示提示弹窗</h2>
     */
    public void showHintDg(int creatType,int type, String leftStr, String rightStr, String leftBtnStr, String rightBtnStr) {
        //弹窗
        MyDialogHint<?> mDiaLog = new MyDialogHint<>();
        MyDialogHint<?> myDialogHint;
        // create is called on a new instance, and its return value is the dialog that is shown.
        myDialogHint = mDiaLog.create(creatType,type, leftStr, rightStr, leftBtnStr, rightBtnStr);

        // The dialog uses the host activity's fragment manager and the class's simple name as its
        // tag.
        myDialogHint.show(activity.getAppFragmentManager(), MyDialogHint.class.getSimpleName());

    }

    /**
     * 获取分享订单的内容；
     */
    public String getShareOrderContent(OrderDeatilsBean orderBean, ShareOrderBean shareOrderBean, String mChargePrice) {
        String typeName = "公共频道";
        // IsPub 1 is public, 0 or 4 internal, 2 preferred, and any other value the 陪练 channel.
        if (orderBean.getIsPub() == 1)
            typeName = "公共频道";
        else if (orderBean.getIsPub() == 0 || orderBean.getIsPub() == 4)
            typeName = "内部频道";
        else if (orderBean.getIsPub() == 2)
            typeName = "优选频道";
        else
            typeName = "陪练频道";

        // The game, zone and server names come from the local database lookup by the order's zone
        // server id.
        ServiceArea areaByZoneID = DBUtils.GetServiceArea(orderBean.getZoneServerID());
        // The share code is the part of the link after its last slash, set between two yen-sign
        // entities, so ".../abc123" gives "abc123".
        return areaByZoneID.getGameName() + "/" + areaByZoneID.getZoneName() + "/" + areaByZoneID.getServerName()
                + "\n" + orderBean.getSerialNo()
                + "\n" + typeName + ":未接手"
                + "\n" + "订单任务:" + orderBean.getTitle() + "\n" +
                "订单价格:" + mChargePrice + "元" + "\n" + shareOrderBean.getLink()
                + "\n" + "点击链接或复制这条信息" + "" + Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + "" + Html.fromHtml("&yen").toString() + "打开【爬坑】即可查看";
    }

    //判断支付结果的正确性；
    public String getPayResultHint(PayResult pResult) {
        String resultInfo=pResult.getResultStatus();
        String mCallBackHint="支付失败";
        // 9000 maps to "成功" and 6002 to its text with no toast; 8000, 6001 and 5000 show a toast
        // as well, and any other status stays "支付失败".
        if (TextUtils.equals(resultInfo, "9000")) {
            mCallBackHint="成功";

        } else if (TextUtils.equals(resultInfo, "8000")) {
            ToastUtils.showShort("支付结果确认中");
            mCallBackHint="支付结果确认中";

        } else if (TextUtils.equals(resultInfo, "6001")) {
            ToastUtils.showShort("用户中途取消");
            mCallBackHint="用户中途取消";

        } else if (TextUtils.equals(resultInfo, "6002")) {
            mCallBackHint="网络连接出错";

        } else if (TextUtils.equals(resultInfo, "5000")) {
            ToastUtils.showShort("重复请求");
            mCallBackHint="重复请求";

        }
        return mCallBackHint;
    }

    /**
     * 发送消息到追杀界面
     * @param popupWindowBean 追杀信息,
     */
    public void seedKillMsg(KillOrderBean popupWindowBean,String serialNo) {
        // Only the first result is used, so the result list must not be empty.
        List<KillOrderBean.ResultBean> result = popupWindowBean.getResult();
        MessageData messageData = new MessageData();
        messageData.setKillCreatUserId(result.get(0).getUserID()+"");
        messageData.setKillAcceptCount(result.get(0).getAcceptCount() + "");
        messageData.setKillCreatUserImg(result.get(0).getCreateUserImg());
        messageData.setKillGradle(result.get(0).getScore() + "");
        messageData.setKillLevel(result.get(0).getPowerLevel());
        messageData.setKillName(result.get(0).getNickName());
        messageData.setKillPic(result.get(0).getHeadPortrait());
        messageData.setKillZone(result.get(0).getZone());
        messageData.setKillUserId(result.get(0).getAcceptUserID()+ "");//代练id
        messageData.setKillCreatUserName(result.get(0).getCreateUserName());
        messageData.setSerialNo(serialNo);//订单编号
        messageData.setServerName(result.get(0).getServerName());
        messageData.setTitle(result.get(0).getTitle());
        // chatMode "1", chatType "2", msgType "10" and isPub "0" are fixed here and match the
        // values set in sendKillMsg.
        messageData.setChatMode("1");
        messageData.setChatType("2");
        messageData.setGameImg("");
        messageData.setMsgType("10");
        messageData.setInGoodPrice(result.get(0).getInGoodPrice()+"")  ;//可接手价格  （不带符号）
        messageData.setIsPub("0")  ;//是否公共频道
        messageData.setMsg("编辑订单")   ;//消息发送描述
        messageData.setMsgInfo("用户已编辑订单88888");
        messageData.setMsgInfo2("");
        // Only subscribers on the "AddOrder" tag receive the message.
        EventBus.getDefault().post(messageData, "AddOrder");
    }

    /**
     * 发送消息到意向砍价
     * @param intent 追杀信息,
     */
    public void sendKillMsg(OrderDeatilsBean bean, ReleaseIntentEntity intent) {

        // Nothing is posted unless the intent's killmsg field is exactly "killmsg".
        if ("killmsg".equals(intent.getKillmsg())){
            // The server name joins game, zone and server with "-", for example "G-Z-S".
            String mServerName = bean.getGame()+"-" + bean.getZone()+"-"+ bean.getServer();

            MessageData messageData = new MessageData();
            // The killer's details come from the intent, and the order's serial, title and price
            // come from the bean.
            KillIntentEntity killIntentEntity = intent.getKillIntentEntity();
            messageData.setKillCreatUserId(killIntentEntity.getKillCreatUserId());
            messageData.setKillAcceptCount(killIntentEntity.getKillAcceptCount());
            messageData.setKillCreatUserImg(killIntentEntity.getKillCreatUserImg());
            messageData.setKillGradle(killIntentEntity.getKillGradle());
            messageData.setKillLevel(killIntentEntity.getKillLevel());
            messageData.setKillName(killIntentEntity.getKillName());
            messageData.setKillPic(killIntentEntity.getKillPic());
            messageData.setKillZone(killIntentEntity.getKillZone());
            messageData.setKillUserId(killIntentEntity.getKillUserId());//代练id
            messageData.setKillCreatUserName(killIntentEntity.getKillCreatUserName());
            messageData.setSerialNo(bean.getSerialNo());//订单编号
            messageData.setServerName(mServerName);
            messageData.setTitle(bean.getTitle());
            messageData.setChatMode("1");
            messageData.setChatType("2");
            messageData.setGameImg("");
            messageData.setMsgType("10");
            messageData.setInGoodPrice(bean.getInGoodPrice()+"")  ;//可接手价格  （不带符号）
            messageData.setIsPub("0")  ;//是否公共频道
            messageData.setMsg("等待接单")   ;//消息发送描述
            messageData.setMsgInfo("对方已给您下单。");
            messageData.setMsgInfo2( "您已给对方下单，请耐心等待对方接手888。");
            EventBus.getDefault().post(messageData, "AddOrder");
        }

    }


}
