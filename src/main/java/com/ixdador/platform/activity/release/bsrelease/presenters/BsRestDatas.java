/*
 * Builds, refills, checks and submits the bidding order form for one page. getBsDatas creates the
 * rows in a fixed order and keeps them in lastDatas. The page edits those rows in place, so a
 * later rebuild for the same game reuses their values, and clipboard values passed in as clipDatas
 * override them field by field. ScreeningValueIsEmpty stops at the first missing field; if nothing
 * is missing, it records price and asks HTTPPresenters for user info. AddOrderRelease reads the
 * same rows to build the order request, using the CHECKBOX_POS that getBsDatas last set.
 */
package com.ixdador.platform.activity.release.bsrelease.presenters;

import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.bsrelease.entity.BsListEntity;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 竞价发单的数据：生成表单各行（getBsDatas），识别粘贴板里按模板填写的订单信息（justClipboard），
 * 校验表单（ScreeningValueIsEmpty，通过后取用户余额，结果回到页面的 complete(UserInfoList)），
 * 按表单提交发单（AddOrderRelease，结果回到页面的 complete(LevelOrderAdd)）。
 * 重新生成表单时，同一游戏已填的值（上一次的表单，或缓存 "bs_release_datas"）会保留下来。
 */
public class BsRestDatas {

    /**
     * 表单的 SP 缓存（页面写入，换游戏时清除）
     */
    private static final String SP_KEY = "bs_release_datas";

    //表单行的样式
    private static final int TYPE_TITLE = 1;
    /**
     * These match BsListEntity itemType codes. ScreeningValueIsEmpty, AddOrderRelease and value()
     * find rows by these codes.
     */
    private static final int TYPE_EDIT_AND_TITLE = 3;
    private static final int TYPE_CHECK_BOX = 4;
    private static final int TYPE_ACCOUNT = 5;
    private static final int TYPE_AREA = 6;
    private static final int TYPE_REQUIRE = 7;

    //上号方式
    private static final int CHECK_QR_CODE = 0;   //扫码上号
    private static final int CHECK_ACCOUNT = 1;   //账号密码

    //各行标题，也是粘贴板模板的字段名
    public static final String TITLE_AREA = "游戏区服";
    public static final String TITLE_ORDER_TITLE = "订单标题";
    public static final String TITLE_PRICE = "订单价格";
    public static final String TITLE_SAFE_MARGIN = "安全保证金";
    public static final String TITLE_EFFICIENCY_MARGIN = "效率保证金";
    public static final String TITLE_TIME_LIMIT = "代练时限";
    public static final String TITLE_MOBILE = "联系电话";
    public static final String TITLE_NICK = "游戏昵称";
    public static final String TITLE_ACCOUNT = "游戏账号";
    public static final String TITLE_PASSWORD = "游戏密码";
    public static final String TITLE_OWNER_MOBILE = "号主手机";
    public static final String TITLE_REQUIRE = "订单要求";

    private final HTTPPresenters httpPresenters;
    private ResultDatasListener<BsListEntity> resultListener;
    private ClipBoardResultListener clipBoardListener;
    /**
     * 上一次交给页面的表单（页面就地修改它，所以是最新填写的值）
     */
    private List<BsListEntity> lastDatas;

    /**
     * 订单价格（校验通过时取自“订单价格”行，页面改价时也会写入）
     */
    public String price = "";
    /**
     * 当前上号方式：0 扫码上号，1 账号密码
     */
    public int CHECKBOX_POS = CHECK_ACCOUNT;

    public BsRestDatas(HTTPPresenters httpPresenters) {
        this.httpPresenters = httpPresenters;
    }

    public interface ResultDatasListener<T> {
        void complete(List<T> data, int code);
    }

    public interface ClipBoardResultListener {
        void complete(Map<String, String> map, int code);
    }

    /**
     * Both listeners are plain setters and can be replaced. With no listener set, the result is
     * dropped without notice.
     */
    public void dispResultListener(ResultDatasListener<BsListEntity> listener) {
        this.resultListener = listener;
    }

    public void dispClipboardResultListener(ClipBoardResultListener listener) {
        this.clipBoardListener = listener;
    }

    /**
     * 粘贴板模板的字段（BsTemplateDialog 显示并复制），识别时按这些字段名取值
     */
    public static List<String> getTemplateTitles() {
        // This order is the order of the template lines that are shown and copied. Recognition
        // matches lines by field name, so this order does not affect parsing.
        List<String> titles = new ArrayList<>();
        titles.add(TITLE_ORDER_TITLE);
        titles.add(TITLE_PRICE);
        titles.add(TITLE_TIME_LIMIT);
        titles.add(TITLE_AREA);
        titles.add(TITLE_NICK);
        titles.add(TITLE_ACCOUNT);
        titles.add(TITLE_PASSWORD);
        titles.add(TITLE_OWNER_MOBILE);
        titles.add(TITLE_MOBILE);
        titles.add(TITLE_REQUIRE);
        return titles;
    }

    /**
     * 生成表单并交给 ResultDatasListener。
     *
     * @param gameId    为空时取缓存表单的游戏，没有缓存时取上次发单的游戏（默认 107 王者荣耀）
     * @param checkPos  上号方式，-2 表示沿用缓存或默认（账号密码）
     * @param areaList  该游戏的区服（用于识别粘贴板里的区服）
     * @param clipDatas 粘贴板识别出的值（字段名 → 值），可为 null
     */
    public void getBsDatas(String gameId, String gameName, int checkPos, List<GameZoneServerListBean.ZoneListBean> areaList, Map<String, String> clipDatas) {
        // Old values come from the in-memory form first, then from the JSON cached under SP_KEY. A
        // null result from the cache is handled the same way as an empty form.
        List<BsListEntity> old = lastDatas;
        if (old == null || old.isEmpty()) {
            old = GsonTools.fromJsonArray(SPHelper.getDefaultString(MyApplication.getContext(), SP_KEY, ""), BsListEntity.class);
        }
        // Without a game id, the game is taken from the cached form. If there is no cached form,
        // the last-used game from SP is used.
        if (TextUtils.isEmpty(gameId)) {
            if (old != null && !old.isEmpty() && !TextUtils.isEmpty(old.get(0).getGameID())) {
                gameId = old.get(0).getGameID();
                gameName = old.get(0).getGameName();
            } else {
                gameId = "" + SPHelper.getDefaultInt(MyApplication.getContext(), "task_chek_gameid", 107);
                gameName = SPHelper.getDefaultString(MyApplication.getContext(), "task_chek_gamename", "王者荣耀");
            }
        }
        // 只有同一游戏才沿用已填的值
        Map<String, BsListEntity> oldRows = new LinkedHashMap<>();
        Map<String, String> oldAccounts = new LinkedHashMap<>();
        // Rows from a different game are ignored completely. In that case only clipboard values,
        // the bound mobile and margins computed from a clipboard price fill the new form.
        if (old != null && !old.isEmpty() && gameId.equals(old.get(0).getGameID())) {
            for (BsListEntity e : old) {
                oldRows.put(e.getTitle(), e);
                if (e.getAccounts() != null) {
                    for (BsListEntity.Builder.Account a : e.getAccounts()) {
                        oldAccounts.put(a.getTitle(), a.getValue());
                    }
                }
                // A checkPos of -2 takes the check type from the old check-box row. After that,
                // any value other than 0 or 1 becomes account/password; this includes a -2 when
                // there is no old row.
                if (checkPos == -2 && e.getItemType() == TYPE_CHECK_BOX) {
                    checkPos = e.getCheckType();
                }
            }
        }
        if (checkPos != CHECK_QR_CODE && checkPos != CHECK_ACCOUNT) {
            checkPos = CHECK_ACCOUNT;
        }
        // AddOrderRelease reads this field, so submission uses the mode from the last build unless
        // the page changes it afterwards.
        CHECKBOX_POS = checkPos;
        Map<String, String> clip = clipDatas == null ? new LinkedHashMap<>() : clipDatas;

        List<BsListEntity> rows = new ArrayList<>();
        // Taking rows.size() just before each add gives consecutive positions 0, 1, 2 and so on.
        rows.add(new BsListEntity.Builder(TYPE_TITLE, "订单信息").build(gameId, gameName, rows.size()));

        // 区服：粘贴板里的区服名能在区服列表里找到时才采用
        String areaValue = old(oldRows, TITLE_AREA);
        String zoneServerId = oldRows.containsKey(TITLE_AREA) ? oldRows.get(TITLE_AREA).getZoneSeverID() : "";
        String[] clipArea = findArea(clip.get(TITLE_AREA), areaList);
        // A clipboard area replaces both the displayed name and the code, but only when findArea
        // matches it. An unmatched name keeps the old area and its code.
        if (clipArea != null) {
            areaValue = clipArea[0];
            zoneServerId = clipArea[1];
        }
        rows.add(new BsListEntity.Builder(TYPE_AREA, TITLE_AREA).setEditHint("请选择游戏区服").setArrow(true).setInput(false)
                .setInputType(InputType.TYPE_CLASS_TEXT).setValue(areaValue).setZoneSeverID(zoneServerId).build(gameId, gameName, rows.size()));
        rows.add(edit(TITLE_ORDER_TITLE, "请输入订单标题", InputType.TYPE_CLASS_TEXT, pick(clip, oldRows, TITLE_ORDER_TITLE), gameId, gameName, rows.size()));
        String priceValue = pick(clip, oldRows, TITLE_PRICE);
        rows.add(edit(TITLE_PRICE, "请输入订单价格（元）", InputType.TYPE_CLASS_NUMBER, priceValue, gameId, gameName, rows.size()));
        // 保证金：没有填过时按价格计算
        String margin = TextUtils.isEmpty(priceValue) ? "" : getMarginPrice(priceValue);
        String safe = old(oldRows, TITLE_SAFE_MARGIN);
        String efficiency = old(oldRows, TITLE_EFFICIENCY_MARGIN);
        // The margins are recalculated when the clipboard carries a price or when the old margin
        // is empty. For example, a price of "30" gives 15 for both. An empty price gives "".
        if (clip.containsKey(TITLE_PRICE) || TextUtils.isEmpty(safe)) safe = margin;
        if (clip.containsKey(TITLE_PRICE) || TextUtils.isEmpty(efficiency)) efficiency = margin;
        rows.add(edit(TITLE_SAFE_MARGIN, "填写价格后自动计算（元）", InputType.TYPE_CLASS_NUMBER, safe, gameId, gameName, rows.size()));
        rows.add(edit(TITLE_EFFICIENCY_MARGIN, "填写价格后自动计算（元）", InputType.TYPE_CLASS_NUMBER, efficiency, gameId, gameName, rows.size()));
        rows.add(edit(TITLE_TIME_LIMIT, "请输入代练时限（小时）", InputType.TYPE_CLASS_NUMBER, pick(clip, oldRows, TITLE_TIME_LIMIT), gameId, gameName, rows.size()));
        String mobile = pick(clip, oldRows, TITLE_MOBILE);
        // An empty contact phone is filled with the bound mobile.
        if (TextUtils.isEmpty(mobile)) mobile = Util.getBindMobile();
        rows.add(edit(TITLE_MOBILE, "请输入联系电话", InputType.TYPE_CLASS_PHONE, mobile, gameId, gameName, rows.size()));

        rows.add(new BsListEntity.Builder(TYPE_TITLE, "账号信息").setInterval(true).build(gameId, gameName, rows.size()));
        // The title and value hold the two option labels, and checkType picks between them.
        rows.add(new BsListEntity.Builder(TYPE_CHECK_BOX, "扫码上号").setValue("账号密码").setCheckType(checkPos).build(gameId, gameName, rows.size()));
        List<BsListEntity.Builder.Account> accounts = new ArrayList<>();
        accounts.add(account(TITLE_NICK, "请输入游戏昵称", InputType.TYPE_CLASS_TEXT, clip, oldAccounts));
        accounts.add(account(TITLE_ACCOUNT, "请输入游戏账号", InputType.TYPE_CLASS_TEXT, clip, oldAccounts));
        accounts.add(account(TITLE_PASSWORD, "请输入游戏密码", InputType.TYPE_CLASS_TEXT, clip, oldAccounts));
        accounts.add(account(TITLE_OWNER_MOBILE, "请输入号主手机", InputType.TYPE_CLASS_PHONE, clip, oldAccounts));
        // The account row gets the same checkPos as the check-box row. This decides which account
        // fields apply.
        rows.add(new BsListEntity.Builder(TYPE_ACCOUNT, "账号").setCheckType(checkPos).setAccounts(accounts).build(gameId, gameName, rows.size()));

        // 最后一行是订单要求：为空时页面会取默认要求填进来
        rows.add(new BsListEntity.Builder(TYPE_TITLE, TITLE_REQUIRE).setInterval(true).build(gameId, gameName, rows.size()));
        // The requirement row is last, so value(…) and the loops in AddOrderRelease find it by its
        // type.
        rows.add(new BsListEntity.Builder(TYPE_REQUIRE, TITLE_REQUIRE).setEditHint("请输入订单要求").setInput(true)
                .setEditHeight(dp2px(120)).setValue(pick(clip, oldRows, TITLE_REQUIRE)).build(gameId, gameName, rows.size()));

        // lastDatas is the same list given to the listener, so edits the page makes to it are
        // visible to the next rebuild.
        lastDatas = rows;
        if (resultListener != null) {
            resultListener.complete(rows, 1);
        }
    }

    private BsListEntity edit(String title, String hint, int inputType, String value, String gameId, String gameName, int pos) {
        return new BsListEntity.Builder(TYPE_EDIT_AND_TITLE, title).setEditHint(hint).setInputType(inputType)
                .setInput(true).setValue(value).build(gameId, gameName, pos);
    }

    private BsListEntity.Builder.Account account(String title, String hint, int inputType, Map<String, String> clip, Map<String, String> oldAccounts) {
        // containsKey is used here, so a clipboard field that is present but blank still replaces
        // the old value with "".
        String value = clip.containsKey(title) ? clip.get(title) : oldAccounts.get(title);
        return new BsListEntity.Builder.Account(title, hint, inputType, value);
    }

    /**
     * 粘贴板优先，其次是已填的值
     */
    private String pick(Map<String, String> clip, Map<String, BsListEntity> oldRows, String title) {
        // A clipboard line such as "订单标题：" with nothing after it still takes priority and yields
        // "".
        if (clip.containsKey(title)) {
            return clip.get(title);
        }
        return old(oldRows, title);
    }

    private String old(Map<String, BsListEntity> oldRows, String title) {
        BsListEntity e = oldRows.get(title);
        return e == null || e.getValue() == null ? "" : e.getValue();
    }

    /**
     * 在区服列表里找“大区/服”或“大区”（只有一个服的大区），返回 {显示名, 区服编码}，找不到返回 null
     */
    private String[] findArea(String text, List<GameZoneServerListBean.ZoneListBean> areaList) {
        if (TextUtils.isEmpty(text) || areaList == null) {
            return null;
        }
        // Splits on "/", "／" or whitespace, with any spaces around the separator. For example, "A区
        // / 1服" and "A区／1服" both give ["A区", "1服"]; text with no separator gives a single part.
        String[] parts = text.trim().split("\\s*[/／\\s]\\s*");
        for (GameZoneServerListBean.ZoneListBean zone : areaList) {
            // The zone name has to equal the first part exactly. Zones with no servers are
            // skipped.
            if (zone.getServerList() == null || zone.getServerList().isEmpty() || !zone.getZoneName().equals(parts[0])) {
                continue;
            }
            for (Object o : zone.getServerList()) {
                GameZoneServerListBean.ZoneListBean.ServerListBean server = (GameZoneServerListBean.ZoneListBean.ServerListBean) o;
                // With a server part, the server name must match it. Without one, the zone must
                // have exactly one server, and that server is returned.
                if (parts.length > 1 ? server.getServerName().equals(parts[1]) : zone.getServerList().size() == 1) {
                    // The name is rebuilt as "zone/server" with an ASCII slash, whatever separator
                    // the input used.
                    return new String[]{zone.getZoneName() + "/" + server.getServerName(), server.getCode()};
                }
            }
        }
        return null;
    }

    /**
     * 保证金：订单价格的一半，不低于 2 元、不高于 25 元（与其他游戏的保证金规则相同）；价格不是整数时返回 ""
     */
    public String getMarginPrice(String orderPrice) {
        try {
            // This uses integer division, so 31 gives 15, 3 gives 1 which is raised to 2, 80 gives
            // 40 which is capped at 25, and -10 gives -5 which is raised to 2. A value like "12.5"
            // makes parseInt throw, so the result is "".
            int margin = Integer.parseInt(orderPrice.trim()) / 2;
            return "" + Math.max(2, Math.min(25, margin));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 该游戏的区服列表
     */
    public List<GameZoneServerListBean.ZoneListBean> getAeraList(String gameId, List<GameZoneServerListBean> gameList) {
        for (GameZoneServerListBean game : gameList) {
            // Compares against the game id as a string. If no game matches, the empty list means
            // findArea can never find an area.
            if (gameId.equals("" + game.getGameID())) {
                return game.getZoneList();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 识别粘贴板：每行“字段名：值”（中英文冒号都可以），字段名为模板里的字段；
     * “订单要求”之后的各行都算作要求。识别到内容时交给 ClipBoardResultListener。
     */
    public void justClipboard(String gameId, String gameName, String clipboard) {
        Map<String, String> map = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(clipboard)) {
            List<String> titles = getTemplateTitles();
            String current = null;
            for (String line : clipboard.split("\\r?\\n")) {
                String text = line.trim();
                int colon = indexOfColon(text);
                // A key needs a colon after at least one character. For example, "订单价格: 50" gives
                // the key "订单价格" and the value "50".
                String key = colon > 0 ? text.substring(0, colon).trim() : null;
                // A repeated field keeps its last value. A line whose key is unknown, or that has
                // no colon, is added to the requirement only while the requirement is the current
                // field. For example, "备注：x" after "订单要求：" becomes part of the requirement.
                if (key != null && titles.contains(key)) {
                    current = key;
                    map.put(key, text.substring(colon + 1).trim());
                } else if (TITLE_REQUIRE.equals(current) && !text.isEmpty()) {
                    String before = map.get(TITLE_REQUIRE);
                    // Requirement lines are joined with "\n" and blank lines are skipped. A second
                    // "订单要求：" line replaces the text gathered so far.
                    map.put(TITLE_REQUIRE, TextUtils.isEmpty(before) ? text : before + "\n" + text);
                }
            }
        }
        // When nothing is recognised, the loading indicator is dismissed here and the listener is
        // not called.
        if (map.isEmpty()) {
            Util.dismissLoading();
            ToastUtils.showShort("未识别到订单信息，请按模板填写后复制");
            return;
        }
        if (clipBoardListener != null) {
            clipBoardListener.complete(map, 1);
        }
    }

    private int indexOfColon(String text) {
        int a = text.indexOf('：');
        int b = text.indexOf(':');
        if (a < 0) return b;
        if (b < 0) return a;
        // Returns the earlier of the two colon kinds, or -1 when the line has neither.
        return Math.min(a, b);
    }

    /**
     * 校验表单：有空项时提示并关闭加载框；都填好时记下价格并取用户信息（页面据此判断余额并弹出支付框）
     */
    public void ScreeningValueIsEmpty(List<BsListEntity> list, int checkPos) {
        String hint = null;
        for (BsListEntity e : list) {
            // The area is checked by its zone code, not by the displayed text. A name without a
            // code therefore counts as missing.
            if (e.getItemType() == TYPE_AREA && TextUtils.isEmpty(e.getZoneSeverID())) {
                hint = "请选择" + e.getTitle();
            } else if ((e.getItemType() == TYPE_EDIT_AND_TITLE || e.getItemType() == TYPE_REQUIRE) && TextUtils.isEmpty(trim(e.getValue()))) {
                hint = (e.getItemType() == TYPE_REQUIRE ? "请输入" : "请填写") + e.getTitle();
            } else if (e.getItemType() == TYPE_ACCOUNT && e.getAccounts() != null) {
                // The inner break only leaves the account loop; the hint check below then ends the
                // outer scan.
                for (BsListEntity.Builder.Account a : e.getAccounts()) {
                    // 扫码上号只需要游戏昵称和号主手机
                    boolean needed = checkPos == CHECK_ACCOUNT || TITLE_NICK.equals(a.getTitle()) || TITLE_OWNER_MOBILE.equals(a.getTitle());
                    if (needed && TextUtils.isEmpty(trim(a.getValue()))) {
                        hint = "请填写" + a.getTitle();
                        break;
                    }
                }
            }
            if (hint != null) {
                break;
            }
        }
        if (hint == null) {
            // The price is only checked once every field is present. "0" gives the
            // greater-than-zero hint, and "12.5" gives the whole-number hint.
            String p = trim(value(list, TITLE_PRICE));
            try {
                if (Integer.parseInt(p) <= 0) {
                    hint = "订单价格需大于0元";
                }
            } catch (NumberFormatException e) {
                hint = "订单价格请填写整数";
            }
        }
        if (hint != null) {
            Util.dismissLoading();
            ToastUtils.showShort(hint);
            return;
        }
        // The user-info result comes back through HTTPPresenters' callback, not to this method.
        price = trim(value(list, TITLE_PRICE));
        httpPresenters.getUserInfoList();
    }

    /**
     * 按表单发单（支付密码已输入），结果以 LevelOrderAdd 回到页面
     */
    public void AddOrderRelease(List<BsListEntity> list, String payPass) {
        String zoneServerId = "";
        String require = "";
        Map<String, String> accounts = new LinkedHashMap<>();
        // This method does no checking of its own; it reads whatever the rows hold.
        for (BsListEntity e : list) {
            if (e.getItemType() == TYPE_AREA) {
                zoneServerId = e.getZoneSeverID();
            } else if (e.getItemType() == TYPE_REQUIRE) {
                require = trim(e.getValue());
            } else if (e.getItemType() == TYPE_ACCOUNT && e.getAccounts() != null) {
                for (BsListEntity.Builder.Account a : e.getAccounts()) {
                    accounts.put(a.getTitle(), trim(a.getValue()));
                }
            }
        }
        // Every row carries the game id, so row 0 is enough here.
        String gameId = list.isEmpty() ? "" : list.get(0).getGameID();
        // 账号信息：账号|*|密码|*|角色|*|说明|*|要求（扫码上号时账号密码为“微信扫码”）
        String account = CHECKBOX_POS == CHECK_QR_CODE ? "微信扫码" : nonNull(accounts.get(TITLE_ACCOUNT));
        String password = CHECKBOX_POS == CHECK_QR_CODE ? "微信扫码" : nonNull(accounts.get(TITLE_PASSWORD));
        // For example, account "abc", password "p", nickname "N" and requirement "R" give
        // "abc|*|p|*|N|*||*|R". The fourth part is always empty.
        String actors = account + "|*|" + password + "|*|" + nonNull(accounts.get(TITLE_NICK)) + "|*|" + "" + "|*|" + require;
        String publishType = Util.getInstance().isOptGame(gameId) ? "OTHER" : "PUBLIC";
        // The arguments are positional, so their order must match the parameters of
        // HTTPPresenters.LevelOrderAdd.
        httpPresenters.LevelOrderAdd(zoneServerId, trim(value(list, TITLE_ORDER_TITLE)), trim(value(list, TITLE_PRICE)),
                trim(value(list, TITLE_TIME_LIMIT)), trim(value(list, TITLE_SAFE_MARGIN)), trim(value(list, TITLE_EFFICIENCY_MARGIN)),
                nonNull(accounts.get(TITLE_OWNER_MOBILE)), payPass == null ? "" : payPass, trim(value(list, TITLE_MOBILE)),
                Util.getUserQQ(), "0", "0", "", require, publishType,
                actors, "", 0, "", "0", "", "0", "14", 0,
                "", "0", "0", "", "", "", "", "", "",
                "0", "0", "", 0, "", "");
    }

    private String value(List<BsListEntity> list, String title) {
        for (BsListEntity e : list) {
            // Only rows with both a title and an edit box match, and the first match wins. The
            // area, check-box, account and requirement rows therefore give "".
            if (title.equals(e.getTitle()) && e.getItemType() == TYPE_EDIT_AND_TITLE) {
                return e.getValue();
            }
        }
        return "";
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static int dp2px(float dp) {
        // The converted size is truncated toward zero when cast to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApplication.getContext().getResources().getDisplayMetrics());
    }
}
