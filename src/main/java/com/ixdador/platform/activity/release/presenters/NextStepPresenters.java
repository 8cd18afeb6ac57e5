/*
 * Turns release-form input into order create and modify requests, loads a cached game zone/server
 * list into the shared page parameters, and formats share text for a published order. Every
 * network or cache outcome reaches the caller through one NewResultListener as an ObsResultBean
 * tagged with an action name, and the listener picks its handling from that tag. Work runs on the
 * io scheduler and results come back on the Android main thread. Each subscription is added to the
 * caller's CompositeDisposable so the owner can cancel it. getCacheList fills
 * defaultAreaModelList, which fitAreaPos reads afterwards.
 */
package com.ixdador.platform.activity.release.presenters;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.release.entity.DefaultAreaModel;
import com.ixdador.platform.activity.release.fragment.ReleaseOrderInfoFragment;
import com.ixdador.platform.activity.release.presenters.params.NextStepReleaseParams;
import com.ixdador.platform.db.entity.ServiceArea;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Holds no state of its own beyond the three references passed to the constructor.
 */
public class NextStepPresenters {
    /**
     * Receives every result from this class, tagged with an action such as "LevelOrderAdd" or
     * "CacheProCompleted".
     */
    private NewResultListener<ObsResultBean> resultListener;
    /**
     * Owned by the caller; every subscription made here is added to it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Shared with the page and written here: processGameZoneServerList sets areaZoneList and
     * defaultAreaModelList, and the order methods read GameID, zoneServerID, checkAcTypePos and
     * intentModel.
     */
    private NextStepReleaseParams pageParams;

    public NextStepPresenters(NewResultListener<ObsResultBean> resultListener, NextStepReleaseParams params, CompositeDisposable compositeDisposable) {
        this.resultListener = resultListener;
        this.compositeDisposable = compositeDisposable;
        this.pageParams = params;
    }

    /**
     * Reads the zone/server JSON kept in preferences off the main thread, picks the entry for
     * pageParams.GameID and reports "CacheProCompleted" to the listener only when a usable zone
     * list was found.
     */
    public void getCacheList() {
        Disposable disposable = Observable.fromCallable(() -> {
            // A missing cache entry yields the empty default string, which is then handed to the
            // JSON parser.
            String cacheValue = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, "");
            List<GameZoneServerListBean> list = GsonTools.fromJsonArray(cacheValue, GameZoneServerListBean.class);
            return this.processGameZoneServerList(this.pageParams.GameID, list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((res) -> {
            // A result of -1 (no matching game, or a game with no zone list) sends nothing to the
            // listener.
            if (res == 1) {
                this.resultListener.complete(new ObsResultBean().setAction("CacheProCompleted"));
            }

        }, (e) -> {
            // Parse or processing failures are only logged; the listener is not told.
            LogUtil.e("RxJava错误: " + e);
        });
        // Added so that disposing the owner's container cancels the cache read.
        this.compositeDisposable.add(disposable);
    }

    /**
     * The four fixed arguments after GameID are passed as given; the reply comes back through the
     * listener with action "share/GetOrderRequire".
     */
    public void http_GetOrderRequire(String GameID) {
        NewObservable.getInstance().GetHttp_Other(this.resultListener, this.compositeDisposable, HttpMapUtils.getInstance().GetOrderRequire(GameID, "1", "11", "0", "0"), new ObsResultBean().setAction("share/GetOrderRequire"));
    }

    /**
     * Returns 1 when the game is found and has a zone list, otherwise -1. The first entry whose
     * GameID matches is used and later duplicates are ignored.
     */
    private int processGameZoneServerList(int gameId, List<GameZoneServerListBean> list) {
        GameZoneServerListBean zoneServerListBean = null;

        for (GameZoneServerListBean element : list) {
            if (gameId == element.getGameID()) {
                // Set as soon as the game matches, even when its zone list is null and the method
                // then returns -1.
                this.pageParams.areaZoneList = element.getZoneList();
                zoneServerListBean = element;
                break;
            }
        }

        // defaultAreaModelList is replaced with a new list on each successful call, so earlier
        // entries are dropped.
        if (zoneServerListBean != null && zoneServerListBean.getZoneList() != null) {
            this.pageParams.defaultAreaModelList = new ArrayList();

            for (GameZoneServerListBean.ZoneListBean zone : zoneServerListBean.getZoneList()) {
                // When the game has more than four zones every zone is skipped, so the list stays
                // empty and the method still returns 1.
                if (zone == null || zone.getServerList() == null || zoneServerListBean.getZoneList().size() > 4) {
                    continue;
                }

                // Single-server zones (and game 107) are listed by zone name
                if (zone.getServerList().size() == 1 || gameId == 107) {
                    // Only the first server's code is kept; for game 107 a multi-server zone still
                    // yields one entry named after the zone.
                    GameZoneServerListBean.ZoneListBean.ServerListBean server = zone.getServerList().get(0);
                    DefaultAreaModel defaultAreaModel = new DefaultAreaModel(zone.getZoneName(), server.getCode());
                    this.pageParams.defaultAreaModelList.add(defaultAreaModel);
                    continue;
                }

                // For any other game the first multi-server zone stops the scan, so zones after it
                // add nothing.
                if (gameId != 394) {
                    break;
                }

                for (GameZoneServerListBean.ZoneListBean.ServerListBean server : zone.getServerList()) {
                    // Game 394 lists each server of a multi-server zone by server name, leaving
                    // out the server named "默认服".
                    if (!server.getServerName().equals("默认服")) {
                        DefaultAreaModel defaultAreaModel = new DefaultAreaModel(server.getServerName(), server.getCode());
                        this.pageParams.defaultAreaModelList.add(defaultAreaModel);
                    }
                }
            }

            LogUtil.e("新型区服数据=" + this.pageParams.defaultAreaModelList.size());
            // Example: a game with three single-server zones gives three entries and returns 1.
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Returns the index of the first area whose server ID equals pageParams.zoneServerID, or 0
     * when that ID is empty or has no match. It reads defaultAreaModelList, so it belongs after
     * getCacheList has filled that list.
     */
    public int fitAreaPos() {
        if (!TextUtils.isEmpty(this.pageParams.zoneServerID)) {
            for (DefaultAreaModel defaultAreaModel : this.pageParams.defaultAreaModelList) {
                if (defaultAreaModel.getServerID().equals(this.pageParams.zoneServerID)) {
                    return this.pageParams.defaultAreaModelList.indexOf(defaultAreaModel);
                }
            }
        }

        return 0;
    }

    /**
     * Moves the caret after the last character of the field.
     */
    public static void toCursorEnd(EditText et) {
        Editable ea = et.getText();
        int iend = ea.length();
        et.setSelection(iend);
    }

    /**
     * Counts the length of s in bytes of the platform default charset (UTF-8 on Android), one
     * character at a time. If the total is over maxLen it trims the field; otherwise it shows the
     * byte count divided by 3 in tv.
     */
    public static void setReqLength(EditText et, TextView tv, String s, int maxLen) {
        int count = 0;
        int index = 0;

        int i;
        for(i = 0; i < s.length(); ++i) {
            // Example with UTF-8: a Latin letter adds 1 and a CJK character adds 3.
            int anInt = s.substring(i, i + 1).getBytes().length;
            count += anInt;
            // index ends as the position of the last character at which the running total was
            // above maxLen.
            if (count > maxLen) {
                index = i;
            }
        }

        // Example: 31 CJK characters with maxLen 90 give 93 bytes; only i = 30 passes 90, so the
        // text is cut to its first 30 characters (90 bytes).
        if (count > maxLen) {
            et.setText(s.subSequence(0, index));
            et.setSelection(et.getText().toString().length());
        } else {
            // Example: 20 CJK characters give 60 bytes and show "20"; ASCII text counts a third
            // per character, so "ab" shows "0".
            tv.setText("" + count / 3);
        }

    }

    /**
     * Chooses among three requests by the order being edited: no existing order posts
     * LevelOrderAdd, an existing order in the same zone server posts LevelOrderModify with its
     * serial number, and a different zone server posts LevelOrderModify_With_ZoneServer with the
     * new zone and the old serial last.
     */
    public void addOrder(ReleaseOrderInfoFragment infoFragment, NextStepReleaseParams params, String gameContent, String payPass) {
        String Ensure3 = infoFragment.et_verification_moblie.getText().toString();
        String Ensure4 = infoFragment.et_sender_moblie.getText().toString();
        String actor = this.getActor(infoFragment, params.require);
        String publishType;
        // publishType is passed in the Groups position of each request.
        if (Util.getInstance().isOptGame("" + params.GameID)) {
            publishType = "OTHER";
        } else {
            publishType = "PUBLIC";
        }

        // The long fixed argument lists are positional: for example "14" lands in LevelType2, "0"
        // in OrderType (sent unchanged) and "0" in TicketID, which being non-empty is always sent.
        if (params.intentModel.getOrderDeatilsBean() != null) {
            // Compares the page's current zone server with the one stored on the order being
            // edited.
            if (params.zoneServerID.equals(params.intentModel.getOrderDeatilsBean().getZoneServerID())) {
                this.LevelOrderModify(params.intentModel.getOrderDeatilsBean().getSerialNo(), gameContent, infoFragment.et_price.getText().toString().trim(), infoFragment.et_time.getText().toString().trim(), infoFragment.et_bzj1.getText().toString().trim(), infoFragment.et_bzj2.getText().toString().trim(), Ensure3, payPass, Ensure4, Util.getUserQQ(), "0", "0", "", "", "", publishType, actor, "", 0, "", "0", "", "0", "14", 0, "", "0", "0", "", "", "", "", "", "", "0", "0", "", 0, "", "", 0, 0, "0");
            } else {
                this.LevelOrderModify_With_ZoneServer(params.zoneServerID, gameContent, infoFragment.et_price.getText().toString().trim(), infoFragment.et_time.getText().toString().trim(), infoFragment.et_bzj1.getText().toString().trim(), infoFragment.et_bzj2.getText().toString().trim(), Ensure3, payPass, Ensure4, Util.getUserQQ(), "0", "0", "", "", "", publishType, actor, "", 0, "", "0", "", "0", "14", 0, "", "0", "0", "", "", "", "", "", "", "0", "0", "", 0, "", "", 0, 0, "0", params.intentModel.getOrderDeatilsBean().getSerialNo());
            }
        } else {
            this.LevelOrderAdd(params.zoneServerID, gameContent, infoFragment.et_price.getText().toString().trim(), infoFragment.et_time.getText().toString().trim(), infoFragment.et_bzj1.getText().toString().trim(), infoFragment.et_bzj2.getText().toString().trim(), Ensure3, payPass, Ensure4, Util.getUserQQ(), "0", "0", "", "", "", publishType, actor, "", 0, "", "0", "", "0", "14", 0, "", "0", "0", "", "", "", "", "", "", "0", "0", "", 0, "", "", 0, 0, "0");
        }

    }

    /**
     * Builds the create-order form and posts it through PostHttpDG; the reply arrives tagged
     * "LevelOrderAdd". Ensure3 and Ensure4 from addOrder arrive here as GameMobile and Mobile.
     */
    public void LevelOrderAdd(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String qq, String LimitAccept, String BasePrice, String Label1, String Label2, String Memo, String Groups, String Actors, String SameCity, int IsPublish, String Members, String TicketID, String OrderReCode, String OverPrice, String LevelType2, int DistribType, String Master, String Insurance, String MaxClaimAmount, String GuildId, String HostId, String FeeRate, String guildUserId, String chatRoomId, String IsRpriceMembers, String OrderType, String IsStudio, String NonceStr, int IsPrepare, String GbSettleDate, String ExtStr, int IsMerchant, int ReceiveOrderSetInfoId, String DiscountID) {
        HashMap<String, String> map = new HashMap();
        map.put("Action", "LevelOrderAdd");
        map.put("NonceStr", NonceStr);
        map.put("IsPrepare", IsPrepare + "");
        map.put("ZoneServerID", ZoneServerID);
        map.put("Title", Title);
        map.put("Price", Price);
        map.put("TimeLimit", TimeLimit);
        map.put("Ensure1", Ensure1);
        map.put("Ensure2", Ensure2);
        map.put("GameMobile", GameMobile.trim());
        // An empty payment password is sent as an empty string; any other value is trimmed and
        // encrypted with the user id.
        if (PayPass.equals("")) {
            map.put("PayPass", "");
        } else {
            map.put("PayPass", Http.encryptionPs(PayPass.trim(), Util.getUid()));
        }

        map.put("Mobile", Mobile.trim());
        map.put("QQ", qq.trim());
        map.put("LimitAccept", LimitAccept);
        map.put("BasePrice", BasePrice);
        map.put("Label1", Label1);
        map.put("Label2", Label2);
        map.put("Memo", Memo);
        map.put("Groups", Groups);
        map.put("RePublish", IsPublish + "");
        map.put("Members", Members);
        map.put("IsStudio", IsStudio);
        // Uses Base64 flag DEFAULT, which wraps long output and ends with a newline. Both
        // modify requests use flag NO_WRAP, so their Actors value has no line breaks.
        map.put("Actors", Base64.encodeToString(Actors.getBytes(), Base64.DEFAULT));
        // Optional keys are left out of the form entirely when their value is null or empty.
        if (!TextUtils.isEmpty(SameCity)) {
            map.put("SameCity", SameCity);
        }

        if (!TextUtils.isEmpty(TicketID)) {
            map.put("TicketID", TicketID);
        }

        if (!TextUtils.isEmpty(OrderReCode)) {
            map.put("ReCode", OrderReCode);
        }

        map.put("OverPrice", OverPrice);
        map.put("LevelType2", LevelType2);
        map.put("AutoAppoint", DistribType + "");
        map.put("Master", Master);
        map.put("Insurance", Insurance);
        map.put("MaxClaimAmount", MaxClaimAmount);
        if (!TextUtils.isEmpty(GuildId)) {
            map.put("GuildId", GuildId + "");
        }

        if (!TextUtils.isEmpty(HostId)) {
            map.put("HostId", HostId + "");
        }

        if (!TextUtils.isEmpty(FeeRate)) {
            map.put("FeeRate", FeeRate + "");
        }

        if (!TextUtils.isEmpty(guildUserId)) {
            map.put("guildUserId", guildUserId + "");
        }

        if (!TextUtils.isEmpty(chatRoomId)) {
            map.put("chatRoomId", chatRoomId + "");
        }

        map.put("IsRpriceMembers", IsRpriceMembers);
        // OrderType "1" is sent as "2" and "2" as "1"; any other value, such as "0", passes
        // through. LevelOrderModify swaps the same way, LevelOrderModify_With_ZoneServer does not.
        map.put("OrderType", OrderType.equals("1") ? "2" : (OrderType.equals("2") ? "1" : OrderType));
        if (!TextUtils.isEmpty(GbSettleDate)) {
            map.put("GbSettleDate", GbSettleDate);
        }

        map.put("ExtStr", ExtStr);
        map.put("IsMerchant", IsMerchant + "");
        map.put("ReceiveOrderSetInfoId", ReceiveOrderSetInfoId + "");
        map.put("DiscountID", DiscountID + "");
        // The first argument only labels the result; the server action comes from the "Action"
        // entry in the map.
        this.PostHttpDG("LevelOrderAdd", map);
    }

    /**
     * Modify request used when the order moves to another zone server: sends the new ZoneServerID
     * plus the existing ODSerialNo, and reports back as "LevelOrderModify_With_ZoneServer".
     */
    public void LevelOrderModify_With_ZoneServer(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String qq, String LimitAccept, String BasePrice, String Label1, String Label2, String Memo, String Groups, String Actors, String SameCity, int IsPublish, String Members, String TicketID, String OrderReCode, String OverPrice, String LevelType2, int DistribType, String Master, String Insurance, String MaxClaimAmount, String GuildId, String HostId, String FeeRate, String guildUserId, String chatRoomId, String IsRpriceMembers, String OrderType, String IsStudio, String NonceStr, int IsPrepare, String GbSettleDate, String ExtStr, int IsMerchant, int ReceiveOrderSetInfoId, String DiscountID, String ODSerialNo) {
        HashMap<String, String> map = new HashMap();
        map.put("Action", Constants.LevelOrderModify_With_ZoneServer);
        map.put("ZoneServerID", ZoneServerID);
        map.put("Title", Title);
        map.put("Price", Price);
        map.put("TimeLimit", TimeLimit);
        map.put("Ensure1", Ensure1);
        map.put("Ensure2", Ensure2);
        map.put("GameMobile", GameMobile.trim());
        // Unlike LevelOrderAdd, the password is encrypted even when empty.
        map.put("PayPass", Http.encryptionPs(PayPass.trim(), Util.getUid()));
        map.put("Mobile", Mobile.trim());
        map.put("QQ", qq.trim());
        map.put("LimitAccept", LimitAccept);
        map.put("BasePrice", BasePrice);
        map.put("Label1", Label1);
        map.put("Label2", Label2);
        map.put("Memo", Memo);
        map.put("Groups", Groups);
        map.put("RePublish", IsPublish + "");
        map.put("Members", Members + "");
        byte[] bytes = Base64.encode(Actors.getBytes(), Base64.NO_WRAP);
        String ActorResult = new String(bytes);
        map.put("Actors", ActorResult);
        if (!TextUtils.isEmpty(SameCity)) {
            map.put("SameCity", SameCity);
        }

        if (!TextUtils.isEmpty(TicketID)) {
            map.put("TicketID", TicketID);
        }

        if (!TextUtils.isEmpty(OrderReCode)) {
            map.put("ReCode", OrderReCode);
        }

        // The serial number identifies the order being changed; ZoneServerID above carries the new
        // zone.
        map.put("ODSerialNo", ODSerialNo);
        map.put("OverPrice", OverPrice);
        map.put("LevelType2", LevelType2);
        map.put("AutoAppoint", DistribType + "");
        map.put("Master", Master);
        map.put("Insurance", Insurance);
        map.put("MaxClaimAmount", MaxClaimAmount);
        map.put("IsRpriceMembers", IsRpriceMembers);
        // Sent as given, with no swapping of "1" and "2".
        map.put("OrderType", OrderType);
        if (!TextUtils.isEmpty(GbSettleDate)) {
            map.put("GbSettleDate", GbSettleDate);
        }

        map.put("ExtStr", ExtStr);
        map.put("IsMerchant", IsMerchant + "");
        map.put("ReceiveOrderSetInfoId", ReceiveOrderSetInfoId + "");
        map.put("DiscountID", DiscountID + "");
        // Both modify requests always send this flag as "0"; the add request does not send it.
        map.put("IsNeedExtraDeposit", "0");
        this.PostHttpDG("LevelOrderModify_With_ZoneServer", map);
    }

    /**
     * Modify request for an order that stays in its zone server: identifies it by ODSerialNo only,
     * trims most text values, and reports back as "LevelOrderModify".
     */
    public void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String qq, String LimitAccept, String BasePrice, String Label1, String Label2, String Memo, String Groups, String Actors, String SameCity, int IsPublish, String Members, String TicketID, String OrderReCode, String OverPrice, String LevelType2, int DistribType, String Master, String Insurance, String MaxClaimAmount, String GuildId, String HostId, String FeeRate, String guildUserId, String chatRoomId, String IsRpriceMembers, String OrderType, String IsStudio, String NonceStr, int IsPrepare, String GbSettleDate, String ExtStr, int IsMerchant, int ReceiveOrderSetInfoId, String DiscountID) {
        HashMap<String, String> map = new HashMap();
        map.put("Action", Constants.Action_LevelOrderModify);
        // Unlike LevelOrderAdd, which always sends NonceStr, this request leaves it out when
        // empty.
        if (!TextUtils.isEmpty(NonceStr)) {
            map.put("NonceStr", NonceStr);
        }

        map.put("ODSerialNo", ODSerialNo.trim());
        map.put("Title", Title.trim());
        map.put("Price", Price.trim());
        map.put("TimeLimit", TimeLimit.trim());
        map.put("Ensure1", Ensure1.trim());
        map.put("Ensure2", Ensure2.trim());
        map.put("GameMobile", GameMobile.trim());
        map.put("PayPass", Http.encryptionPs(PayPass.trim(), Util.getUid()));
        map.put("Mobile", Mobile.trim());
        map.put("QQ", qq.trim());
        map.put("LimitAccept", LimitAccept.trim());
        map.put("BasePrice", BasePrice.trim());
        map.put("Label1", Label1.trim());
        map.put("Label2", Label2.trim());
        map.put("Memo", Memo.trim());
        map.put("Groups", Groups.trim());
        byte[] bytes = Base64.encode(Actors.getBytes(), Base64.NO_WRAP);
        String ActorResult = new String(bytes);
        map.put("Actors", ActorResult);
        if (!TextUtils.isEmpty(SameCity)) {
            map.put("SameCity", SameCity.trim());
        }

        if (!TextUtils.isEmpty(TicketID)) {
            map.put("TicketID", TicketID);
        }

        if (!TextUtils.isEmpty(OrderReCode)) {
            map.put("ReCode", OrderReCode);
        }

        map.put("Members", Members);
        map.put("OverPrice", OverPrice);
        map.put("LevelType2", LevelType2);
        map.put("AutoAppoint", DistribType + "");
        map.put("Master", Master);
        map.put("Insurance", Insurance);
        map.put("MaxClaimAmount", MaxClaimAmount);
        map.put("IsRpriceMembers", IsRpriceMembers);
        map.put("OrderType", OrderType.equals("1") ? "2" : (OrderType.equals("2") ? "1" : OrderType));
        if (!TextUtils.isEmpty(GbSettleDate)) {
            map.put("GbSettleDate", GbSettleDate);
        }

        map.put("ExtStr", ExtStr);
        map.put("IsMerchant", IsMerchant + "");
        map.put("ReceiveOrderSetInfoId", ReceiveOrderSetInfoId + "");
        map.put("DiscountID", DiscountID + "");
        map.put("IsNeedExtraDeposit", "0");
        this.PostHttpDG("LevelOrderModify", map);
    }

    /**
     * Joins account, password, role name, extra game details and require with the separator "|*|";
     * all but the details and require are trimmed. Example for a game other than 101:
     * "acc|*|pw|*|role|*||*|req", where the empty details leave two separators side by side.
     */
    public String getActor(ReleaseOrderInfoFragment infoFragment, String require) {
        StringBuilder stringBuilder = new StringBuilder();
        String acType;
        String acPsd;

        // Position 0 of the account-type choice sends the same fixed literal as both account and
        // password instead of reading the fields.
        if (this.pageParams.checkAcTypePos == 0) {
            acType = "微信扫码";
            acPsd = "微信扫码";
        } else {
            acType = infoFragment.et_account_number.getText().toString();
            acPsd = infoFragment.et_password.getText().toString();
        }

        String gameRole = infoFragment.et_name.getText().toString();
        String gameInfo;
        // Only game 101 fills the details part, with four labelled values from et_ms_1 to et_ms_4
        // separated by CRLF.
        if (this.pageParams.GameID == 101) {
            String subAcNumer = infoFragment.et_ms_1.getText().toString().trim();
            String campType = infoFragment.et_ms_2.getText().toString().trim();
            String raceGender = infoFragment.et_ms_3.getText().toString().trim();
            String pruReb = infoFragment.et_ms_4.getText().toString().trim();
            gameInfo = "分账号:" + subAcNumer + "\r\n阵营:" + campType + "\r\n种族和性别:" + raceGender + "\r\n职业和天赋:" + pruReb;
        } else {
            gameInfo = "";
        }

        return stringBuilder.append(acType.trim()).append("|*|").append(acPsd.trim()).append("|*|").append(gameRole.trim()).append("|*|").append(gameInfo).append("|*|").append(require).toString();
    }

    /**
     * Fetches one order's details; the reply is reported as "LevelOrderDetail" and failures are
     * not reported.
     */
    public void LevelOrderDetail(String ODSerialNo, int IsPublish) {
        String[] CodeList = new String[]{"ODSerialNo", "IsPublish"};
        List<String> ValueList = new ArrayList();
        ValueList.add(ODSerialNo);
        ValueList.add(IsPublish + "");
        this.GetHttpDG("LevelOrderDetail", CodeList, ValueList);
    }

    /**
     * Values are matched to keys by position, so Z is sent as "SerialNo", type as "Z", and the
     * current time in seconds as "TimeStamp".
     */
    public void ShareOrder(String Z, int type) {
        String[] CodeList = new String[]{"UserID", "SerialNo", "Z", "TimeStamp"};
        List<String> ValueList = new ArrayList();
        ValueList.add("" + Util.getUserId());
        ValueList.add(Z);
        ValueList.add(type + "");
        ValueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        this.GetHttp("share/ShareOrder", CodeList, ValueList);
    }

    /**
     * Posts the user id, app version, OS constant, channel metadata from the manifest and current
     * seconds, reported back as "share/GetIDCardStatus1".
     */
    public void GetIDCardStatus() {
        String[] CodeList = new String[]{"UserId", "Version", "OS", "Channel", "TimeStamp"};
        List<String> ValueList = new ArrayList();
        ValueList.add(Util.getUserId() + "");
        ValueList.add(Util.getVersionName(MyApplication.getContext()));
        ValueList.add(Constants.OS);
        ValueList.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        ValueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        this.PostHttp("share/GetIDCardStatus1", CodeList, ValueList);
    }

    /**
     * Sends the request with no parameters; the reply is reported as "UserInfoList".
     */
    public void getUserInfoList() {
        String[] CodeList = new String[0];
        List<String> ValueList = new ArrayList();
        this.GetHttpDG("UserInfoList", CodeList, ValueList);
    }

    /**
     * Builds plain share text: game/zone/server path, serial number, channel label with a fixed
     * status, task title, price from editextales, the link, then the link's last path segment
     * between two yen signs.
     */
    public String getShareOrderContent(OrderDeatilsBean detailsBean, ShareOrderBean orderBean, String editextales) {
        String tipString;
        // IsPub 1, 2 and 0 or 4 each pick their own label; every other value falls to the last
        // label.
        if (detailsBean.getIsPub() == 1) {
            tipString = "公共频道";
        } else if (detailsBean.getIsPub() != 0 && detailsBean.getIsPub() != 4) {
            if (detailsBean.getIsPub() == 2) {
                tipString = "优选频道";
            } else {
                tipString = "陪练频道";
            }
        } else {
            tipString = "内部频道";
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Looks up game, zone and server names in the local database by the order's zone server
        // ID.
        ServiceArea serviceArea = DBUtils.GetServiceArea(detailsBean.getZoneServerID());
        stringBuilder.append(serviceArea.getGameName());
        stringBuilder.append("/");
        stringBuilder.append(serviceArea.getZoneName());
        stringBuilder.append("/");
        stringBuilder.append(serviceArea.getServerName());
        stringBuilder.append("\n");
        stringBuilder.append(detailsBean.getSerialNo());
        stringBuilder.append("\n");
        stringBuilder.append(tipString);
        stringBuilder.append(":");
        stringBuilder.append("未接手");
        stringBuilder.append("\n订单任务:");
        stringBuilder.append(detailsBean.getTitle());
        stringBuilder.append("\n订单价格:");
        stringBuilder.append(editextales);
        stringBuilder.append("元\n");
        stringBuilder.append(orderBean.getLink());
        stringBuilder.append("\n点击链接或复制这条信息");
        stringBuilder.append(Html.fromHtml("&yen"));
        String link = orderBean.getLink();
        // Example: a link ending in "/abc123" adds "abc123"; a link with no slash adds the whole
        // link.
        stringBuilder.append(link.substring(orderBean.getLink().lastIndexOf("/") + 1, orderBean.getLink().length()));
        stringBuilder.append(Html.fromHtml("&yen").toString()).append("打开【爬坑】即可查看");
        return stringBuilder.toString();
    }

    /**
     * GET helper whose success and failure both reach the listener tagged with the method name;
     * the loading indicator is dismissed on error and on completion.
     */
    private void GetHttp(String method, String[] CodeList, List<String> ValueList) {
        com.ixdador.platform.http.Observable.getInstance().GetHttp(method, CodeList, ValueList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            public void onSubscribe(Disposable d) {
                NextStepPresenters.this.compositeDisposable.add(d);
            }

            public void onNext(String res) {
                // Empty replies are dropped, so the listener hears nothing for them.
                if (!TextUtils.isEmpty(res) && NextStepPresenters.this.resultListener != null) {
                    NextStepPresenters.this.resultListener.complete((new ObsResultBean()).setAction(method).setResult(res));
                }

            }

            // Like the POST helpers, a failure here is reported with an empty result and tag "err".
            public void onError(Throwable e) {
                Util.dismissLoading();
                NextStepPresenters.this.resultListener.complete((new ObsResultBean()).setAction(method).setResult("").setTag("err"));
            }

            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /**
     * GET helper for the DG endpoint: only non-empty replies reach the listener, and an error only
     * dismisses the loading indicator without telling the listener.
     */
    private void GetHttpDG(String method, String[] CodeList, List<String> ValueList) {
        com.ixdador.platform.http.Observable.getInstance().GetHttpDG(method, CodeList, ValueList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            public void onSubscribe(Disposable d) {
                NextStepPresenters.this.compositeDisposable.add(d);
            }

            public void onNext(String string) {
                if (!TextUtils.isEmpty(string)) {
                    NextStepPresenters.this.resultListener.complete((new ObsResultBean()).setAction(method).setResult(string));
                }

            }

            // A caller waiting on this tag gets no callback when the request fails.
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /**
     * Posts a prepared form map; the map's "Action" entry picks the server action and methodName
     * only tags the result.
     */
    public void PostHttpDG(String methodName, HashMap<String, String> map) {
        com.ixdador.platform.http.Observable.getInstance().DGNewPostHttp(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            public void onSubscribe(Disposable d) {
                NextStepPresenters.this.compositeDisposable.add(d);
            }

            public void onNext(String res) {
                if (res != null && !TextUtils.isEmpty(res)) {
                    NextStepPresenters.this.resultListener.complete((new ObsResultBean()).setAction(methodName).setResult(res));
                }

            }

            // Errors from the POST helpers dismiss the loading indicator and are reported with an
            // empty result and tag "err".
            public void onError(Throwable e) {
                Util.dismissLoading();
                NextStepPresenters.this.resultListener.complete((new ObsResultBean()).setAction(methodName).setResult("").setTag("err"));
            }

            // Completion leaves the loading indicator as is; here it is dismissed only on error.
            public void onComplete() {
            }
        });
    }

    /**
     * Posts keys and values paired by position as JSON; results and errors are reported as in
     * PostHttpDG.
     */
    public void PostHttp(String methodName, String[] CodeList, List<String> ValueList) {
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp(methodName, CodeList, ValueList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            public void onSubscribe(Disposable d) {
                NextStepPresenters.this.compositeDisposable.add(d);
            }

            public void onNext(String res) {
                if (res != null && !TextUtils.isEmpty(res)) {
                    NextStepPresenters.this.resultListener.complete((new ObsResultBean()).setAction(methodName).setResult(res));
                }

            }

            public void onError(Throwable e) {
                Util.dismissLoading();
                NextStepPresenters.this.resultListener.complete((new ObsResultBean()).setAction(methodName).setResult("").setTag("err"));
            }

            public void onComplete() {
            }
        });
    }

    /**
     * Watcher that enforces the title byte limit through setReqLength; it keeps the target field
     * and the counter view.
     */
    public static class ClassOfTextWatcher implements TextWatcher {
        private EditText view;
        private TextView textView;

        public ClassOfTextWatcher(EditText view, TextView textView) {
            this.view = view;
            this.textView = textView;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the order-title field is limited, to 90 bytes, which shows as up to 30 in the
            // counter; other fields attached to this watcher are ignored.
            if (this.view.getId() == R.id.et_order_title) {
                NextStepPresenters.setReqLength(this.view, this.textView, s.toString(), 90);
            }

        }

        public void afterTextChanged(Editable s) {
        }
    }
}
