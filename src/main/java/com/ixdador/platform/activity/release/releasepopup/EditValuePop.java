/*
 * Shows a bottom-anchored dialog where the user types one or two whole numbers for the clicked
 * item of a task form, using an in-app number keyboard instead of the system one. create() must be
 * called first to supply the shared TaskInfoManager; onCreateView then picks the item type or
 * types to edit (setItemType), copies their labels, hints, limits and current values from
 * presenters.activity.list (setItemDatas), and picks a hint (setEditHint). Key presses build the
 * digit strings input1 and input2 for whichever field has focus. On confirm, comit checks the text
 * against the per-item limits and per-game rules, writes the result back into the list entries and
 * presenters.clickBean, hands both strings to the listener, and dismisses.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.activity.release.presenters.EditPopHintPresenters;
import com.ixdador.platform.activity.release.presenters.EditPopTxtHintPresenters;
import com.ixdador.platform.activity.release.presenters.TaskInfoManager;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.MyNumberKeyboardView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_edit_value)
public class EditValuePop extends BaseDialogFragment implements OnNumberKeyboardListener {

    /**
     * Copied from presenters.GameID in setItemType; selects the game-specific branches in the
     * limit and hint methods.
     */
    private int GameID;
    /**
     * Set only by create(); stays null when the fragment is rebuilt by the system, which
     * onCreateView handles by dismissing.
     */
    private TaskInfoManager presenters;
    /**
     * Keeps the item's current value so setItemDatas can place the cursor at its end; comit uses
     * its own local copies of the field text.
     */
    String value1 = "";
    String value2 = "";
    /**
     * Game-specific validators; each returns true when the first value is accepted.
     */
    private EditPopHintPresenters hintPresenters;
    /**
     * Receives both values and the updated list after a successful comit; may be null, in which
     * case the dialog just closes.
     */
    private MyKeyboardClickListener mKeyboardOnClick;
    /**
     * Gives game-specific hint text for the first field, used by setEditHint.
     */
    private EditPopTxtHintPresenters txtHintPresenters;
    /**
     * Which field the keyboard writes to: 0 for et1, 1 for et2, set by the focus listeners.
     */
    private int etCheckType = 0;
    /**
     * Field labels, shown in the headers and used in the range-error toasts.
     */
    private String head1 = "";
    private String head2 = "";
    private String hint1 = "";
    private String hint2 = "";
    /**
     * Item type edited in the first field; -1 means none chosen.
     */
    private int itemType1 = -1;
    /**
     * Inclusive range for the first value, read from the list entry and possibly narrowed by
     * setExtraLimit.
     */
    private int max1 = -1;
    private int min1 = -1;
    /**
     * Item type for the second field; any value other than -1 makes rl2 visible.
     */
    private int itemType2 = -1;
    private int max2 = -1;
    private int min2 = -1;
    /**
     * Digit strings built by the number keyboard; they are the source of truth for what is typed
     * and are seeded from the entries' current values.
     */
    private String input1 = "";
    private String input2 = "";
    /**
     * Item types whose fields may be left empty; comit then range-checks only the values that were
     * entered.
     */
    private List<Integer> optionalType = Arrays.asList(3838, 3939, 4040);

    /**
     * Custom number keyboard shown in place of the system keyboard.
     */
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.et_price1)
    EditText et1;
    @ViewInject(R.id.et_price2)
    EditText et2;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.tv_head2)
    TextView tv_head2;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;

    /**
     * Applies a title-less dialog style with the app's theme.
     */
    public EditValuePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Must run before the dialog is shown; both hint presenters get the same type order, item list
     * and tier lists. Returns this so calls can be chained.
     */
    public EditValuePop create(TaskInfoManager presenters) {
        this.presenters = presenters;
        hintPresenters = new EditPopHintPresenters(presenters.typeOrder, this.presenters.activity.list, this.presenters.currentDuanTierList, this.presenters.targetDuanTierList);
        txtHintPresenters = new EditPopTxtHintPresenters(presenters.typeOrder, this.presenters.activity.list, this.presenters.currentDuanTierList, this.presenters.targetDuanTierList);
        return this;
    }

    /**
     * Registers the callback comit calls with the accepted values.
     */
    public void setKeyboardOnClick(MyKeyboardClickListener mKeyboardOnClick) {
        this.mKeyboardOnClick = mKeyboardOnClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and fills the injected fields; it has to run before any injected
        // view is used below.
        View view = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);
        // The focus listeners make any focus change, including the requestFocus calls in
        // setItemDatas, redirect keyboard input to the focused field.
        et1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etCheckType = 0;
            }
        });
        et2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etCheckType = 1;
            }
        });
        // Stops the system keyboard so only the number keyboard edits the fields.
        Util.hideSystemSofeKeyboard(getContext(), et1);
        Util.hideSystemSofeKeyboard(getContext(), et2);
        if (presenters == null) {
            // 系统重建时没有调用create()，没有数据可显示，直接关闭
            dismissAllowingStateLoss();
            return view;
        }
        // Order matters: setItemType chooses itemType1/itemType2 and shows rl2, setItemDatas needs
        // those types to find the entries, and setEditHint falls back to the hint1 that
        // setItemDatas loads.
        setItemType();
        setItemDatas(presenters.activity.list);
        setEditHint();
        return view;
    }

    /**
     * Styles the window after the dialog exists; the window is skipped when null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent color replaces the default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Anchors the dialog to the screen bottom at full width with a 50% dim behind it.
            wlp.gravity = Gravity.BOTTOM;
            wlp.x = 0;
            wlp.y = 0;//设置y坐标
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.dimAmount = 0.5f;
            wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            // A tap outside dismisses the dialog without calling the listener.
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Validates both fields and, only when every check passes, updates the list, notifies the
     * listener and dismisses; any failed check shows a toast and leaves the dialog open.
     */
    private void comit() {
        String value1 = et1.getText().toString();
        String value2 = et2.getText().toString();
        // A non-optional item needs a first value; the field's current hint serves as the message.
        if (value1.isEmpty() && !optionalType.contains(itemType1)) {
            ToastUtils.showLong(et1.getHint().toString());
            return;
        }
        // The second field is required only when its row is shown, and it is optional under the
        // same item types as the first.
        if (value2.isEmpty() && rl2.isShown() && !optionalType.contains(itemType1)) {
            ToastUtils.showLong(et2.getHint().toString());
            return;
        }
        // For optional types each non-empty value must lie in its range, e.g. with min1=0 and
        // max1=99, "120" shows "请输入0-99的" plus head1 and stops.
        if (optionalType.contains(itemType1)) {
            if (!value1.isEmpty()) {
                int input1 = Integer.parseInt(value1);
                if (input1 < min1 || input1 > max1) {
                    ToastUtils.showLong("请输入" + min1 + "-" + max1 + "的" + head1);
                    return;
                }
            }
            if (!value2.isEmpty() && rl2.isShown()) {
                int input2 = Integer.parseInt(value2);
                if (input2 < min2 || input2 > max2) {
                    ToastUtils.showLong("请输入" + min2 + "-" + max2 + "的" + head2);
                    return;
                }
            }
        } else {
            // All other types go through isOverSize, which returns true after it has shown its own
            // toast.
            if (isOverSize(value1, value2)) {
                return;
            }
        }
        // upListValue runs only when a listener is set, so without one the list is left unchanged.
        if (mKeyboardOnClick != null) {
            mKeyboardOnClick.onClick(value1, value2, upListValue(presenters.activity.list));
        }
        dismissAllowingStateLoss();
    }

    /**
     * Writes the entered values into the entries matching itemType1/itemType2 and sets
     * presenters.clickBean; the paired types return right after their entry is updated.
     */
    private List<ItemTypeEntity> upListValue(List<ItemTypeEntity> values) {
        for (ItemTypeEntity bean : values) {
            if (itemType1 == bean.getItemType()) {
                // Type 39 gives "战力" or "巅峰" (based on headStr1) plus "a分-b分"; type 38 gives e.g.
                // "铭文5级 英雄20个" for 5 and 20.
                if (itemType1 == 38 || itemType1 == 39) {
                    bean.setValue(itemType1 == 39 ?
                            (bean.getHeadStr1().contains("战力") ? "战力" : "巅峰") + et1.getText().toString() + "分-" + et2.getText().toString() + "分" :
                            "铭文" + et1.getText().toString() + "级 英雄" + et2.getText().toString() + "个");
                    bean.setValue1(et1.getText().toString());
                    bean.setValue2(et2.getText().toString());
                    presenters.clickBean = bean;
                    return values;
                } else if (itemType1 == 399) {
                    // The display value is "a分-b分" only for game 107 in "巅峰赛"; otherwise it
                    // becomes empty while value1 and value2 still keep the numbers.
                    bean.setValue(presenters.GameID == 107 && presenters.dailianValue.equals("巅峰赛") ? et1.getText().toString() + "分-" + et2.getText().toString() + "分" : "");
                    bean.setValue1(et1.getText().toString());
                    bean.setValue2(et2.getText().toString());
                    presenters.clickBean = bean;
                    return values;
                } else if (itemType1 == itemType2 && itemType1 == 40) {
                    bean.setValue("战力" + et1.getText().toString() + "分 巅峰" + et2.getText().toString() + "分");
                    bean.setValue1(et1.getText().toString());
                    bean.setValue2(et2.getText().toString());
                    presenters.clickBean = bean;
                    return values;
                } else if (itemType1 == 53 && GameID == 394) {
                    bean.setValue(et1.getText().toString() + "个");
                    return values;
                } else if (itemType1 == 45) {
                    bean.setValue1(et1.getText().toString());
                    bean.setValue2(et2.getText().toString());
                    switch (GameID) {
                        case 100:
                            if (presenters.dailianValue.equals("代币")) {
                                bean.setValue("代币" + et1.getText().toString() + "个-" + et2.getText().toString() + "个");
                            } else if (presenters.dailianValue.equals("宝典")) {
                                bean.setValue(et1.getText().toString() + "级-" + et2.getText().toString() + "级");
                            }
                            break;
                        case 274:
                            bean.setValue(et1.getText().toString() + "级-" + et2.getText().toString() + "级");
                            break;
                        case 394:
                            bean.setValue(et1.getText().toString() + "-" + et2.getText().toString() + "级");
                            break;
                        default:
                            bean.setValue(et1.getText().toString() + "-" + et2.getText().toString());
                            break;
                    }
                    return values;
                }
            }
            // Generic single-value path, using the keyboard string input1 rather than the field
            // text.
            if (itemType1 == bean.getItemType()) {
                if (!TextUtils.isEmpty(input1)) {
                    bean.setValue(input1);
                } else if (optionalType.contains(itemType1)) {
                    bean.setValue(input1);
                }
                // With no second row, the entry just edited becomes the clicked entry.
                if (!rl2.isShown())
                    presenters.clickBean = bean;
            }
            // The second entry gets input2 only when something was typed for it.
            if (bean.getItemType() == itemType2) {
                if (!TextUtils.isEmpty(input2)) {
                    bean.setValue(input2);
                    presenters.clickBean = bean;
                }
            }
        }
        return values;
    }

    /**
     * Finds the first entry with a non-empty value that matches t; for t 6 and 7 a type 44 entry
     * answers with its value1 or value2. Returns "" when nothing matches or the list is null or
     * empty.
     */
    private String getGradeStr(int t) {
        if (presenters.activity.list == null || presenters.activity.list.isEmpty()) return "";
        String res = "";
        for (ItemTypeEntity bean : presenters.activity.list) {
            if (!"".equals(bean.getValue())) {
                // Type 44 entries are only ever read through t 6 or 7; for other t values they are
                // skipped.
                if (bean.getItemType() == 44) {
                    if (t == 6) {
                        res = bean.getValue1();
                        break;
                    } else if (t == 7) {
                        res = bean.getValue2();
                        break;
                    }
                } else {
                    if (t == bean.getItemType()) {
                        res = bean.getValue();
                        break;
                    }
                }
            }
        }
        return res;
    }

    /**
     * For type 21 in games 100, 239, 314 and 138, resets the first field's range from the grades
     * already chosen in type 44, overriding the limits loaded from the entry.
     */
    private void setExtraLimit() {
        switch (GameID) {
            case 100:
            case 239:
            case 314:
            case 138:
                if (itemType1 == 21) {
                    String value = getGradeStr(6);
                    if (value.contains("大师") || value.contains("无畏战魂")) {
                        value = getGradeStr(7);
                        if (!TextUtils.isEmpty(value) && (value.contains("大师") || value.contains("无畏战魂"))) {
                            // The tier words and spaces are removed so the rest can be parsed,
                            // e.g. "大师 120" becomes "120", so max1 is 119; the rest must be plain
                            // digits for parseInt.
                            value = value.replace("大师", "").replace("无畏战魂", "").replace(" ", "");
                            max1 = Integer.parseInt(value) - 1;
                        } else {
                            // When the grade read through t 7 is not such a tier, the cap is 1999
                            // for games 239 and 138 and 999 for the others.
                            max1 = (GameID == 239 || GameID == 138) ? 1999 : 999;
                        }
                    } else {
                        // When the grade read through t 6 is not such a tier, the cap is 99.
                        max1 = 99;
                    }
                    min1 = 0;
                }
                break;
        }
    }

    /**
     * Cross-field rules between the two numbers; returns true after showing a toast when the pair
     * is rejected.
     */
    private boolean gameLimit2(int input1, int input2) {
        switch (GameID) {
            case 107:
                switch (itemType2) {
                    case 13:
                    case 39:
                        // Game 107 with type 13 or 39 needs a gap of at least 20, e.g. 1200 and
                        // 1210 is rejected, 1200 and 1220 passes.
                        if (input2 < (input1 + 20)) {
                            ToastUtils.showLong(head2 + "必须大于" + head1 + "20分");
                            return true;
                        }
                        break;
                }
                break;
            case 126:
                if (input2 < (input1 + 20)) {
                    ToastUtils.showLong(head2 + "必须大于" + head1 + "20分");
                    return true;
                }
                break;
            case 100:
            case 138:
            case 239:
                // In these games only type 13 is checked, and the second value may equal the
                // first.
                if (itemType2 == 13) {
                    if (input2 < input1) {
                        ToastUtils.showLong(head2 + "必须大于" + head1);
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Unlike gameLimit2, true here means accepted; games not listed always pass.
     */
    private boolean gameLimit1(String value) {
        switch (GameID) {
            case 110:
                return hintPresenters.setHyGamenHint(value);
            case 124:
                return hintPresenters.setCJGamenHint(value);
            case 133:
                return hintPresenters.setcyhxGameHint(value);
            case 121:
                return hintPresenters.setGoGoCarGameHint(value);
            case 156:
                return hintPresenters.MeetsTheScore_156(presenters.dailianValue.equals("排位赛") ? 1 : 2, value);
        }
        // Games without a validator accept any first value.
        return true;
    }

    /**
     * Replaces the first field's hint with game-specific text when there is some; otherwise hint1
     * from setItemDatas stays.
     */
    private void setEditHint() {
        String hintStr = "";
        switch (GameID) {
            case 110:
                hintStr = txtHintPresenters.setHyGamenHint();
                break;
            case 124:
                hintStr = txtHintPresenters.setCJGamenHint();
                break;
            case 133:
                hintStr = txtHintPresenters.setcyhxGameHint();
                break;
            case 121:
                hintStr = txtHintPresenters.setGoGoCarGameHint();
                break;
            case 156:
                hintStr = txtHintPresenters.MeetsTheScore_156(presenters.dailianValue.equals("排位赛") ? 1 : 2);
                break;
            case 100:
                if (presenters.dailianValue.equals("排位赛")) {
                    hintStr = txtHintPresenters.meetsTheScore_100();
                }
                break;
            case 107:
                if (presenters.dailianValue.contains("10V10")) {
                    hintStr = txtHintPresenters.meetsTheScore_107();
                }
                break;
            case 138:
                if (presenters.dailianValue.equals("排位赛")) {
                    hintStr = txtHintPresenters.meetsTheScore_138();
                }
                break;
            case 239:
                if (presenters.dailianValue.equals("排位赛")) {
                    hintStr = txtHintPresenters.meetsTheScore_239();
                }
                break;
            case 314:
                if (presenters.dailianValue.equals("排位赛")) {
                    hintStr = txtHintPresenters.meetsTheScore_314();
                }
                break;
        }
        // An empty game hint falls back to the hint loaded from the entry.
        et1.setHint(TextUtils.isEmpty(hintStr) ? hint1 : hintStr);
    }

    /**
     * Returns true when the values break a limit, after showing why; empty text counts as 0, so a
     * range with min above 0 rejects it.
     */
    private boolean isOverSize(String value1, String value2) {
        // Neither value is parsed when its text is empty, so both default to 0.
        int input1 = 0, input2 = 0;
        if (!TextUtils.isEmpty(value1)) {
            input1 = Integer.parseInt(value1);
        }
        switch (GameID) {
            case 110:
            case 124:
            case 133:
            case 121:
            case 156:
                // These games check the first value only through their validators; their ranges
                // and the second field are not checked here.
                if (!gameLimit1(value1)) return true;
                break;
            default:
                // Inclusive range check, e.g. min1=1 and max1=100 rejects 0 and 101.
                if (input1 < min1 || input1 > max1) {
                    ToastUtils.showLong("请输入" + min1 + "-" + max1 + "的" + head1);
                    return true;
                } else {
                    // The second value is checked only when its row is shown: first the
                    // cross-field rule, then its own range.
                    if (rl2.isShown()) {
                        if (!TextUtils.isEmpty(value2)) {
                            input2 = Integer.parseInt(value2);
                        }
                        if (gameLimit2(input1, input2)) return true;
                        if (input2 < min2 || input2 > max2) {
                            ToastUtils.showLong("请输入" + min2 + "-" + max2 + "的" + head2);
                            return true;
                        }
                        // For game 100 "代币" the difference must be 300 to 5000, e.g. 100 and 350
                        // (difference 250) is rejected as too few.
                        if (GameID == 100 && presenters.dailianValue.equals("代币")) {
                            if ((input2 - input1) < 300) {
                                ToastUtils.showLong("代币最少打300个哦");
                                return true;
                            } else if ((input2 - input1) > 5000) {
                                ToastUtils.showLong("代币最多打5000个哦");
                                return true;
                            }
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Shows msg and returns true for non-optional types; for optional types it does so only when
     * input is non-zero, so an empty optional value passes.
     */
    private boolean pageToast(String msg, int input) {
        if (!optionalType.contains(itemType1)) {
            ToastUtils.showLong(msg);
            return true;
        } else if (input != 0) {
            ToastUtils.showLong(msg);
            return true;
        }
        return false;
    }

    /**
     * Loads labels, hints, limits and current values from the entries matching the chosen types
     * into the fields and views, then places the cursor. setItemType must have run first.
     */
    private void setItemDatas(List<ItemTypeEntity> values) {
        for (ItemTypeEntity bean : values) {
            // Paired types keep both numbers in one entry as value1/value2 and take settings from
            // its second-field getters.
            if (itemType1 == 38 || itemType1 == 39 || itemType1 == 45 || itemType1 == itemType2) {
                if (itemType1 == bean.getItemType()) {
                    head1 = bean.getHeadStr1();
                    head2 = bean.getHeadStr2();
                    hint1 = bean.getEditHint1();
                    hint2 = bean.getEditHint2();
                    max1 = bean.getLimitNum();
                    min1 = bean.getMixInput();
                    max2 = bean.getLimitNum2();
                    min2 = bean.getMixInput2();
                    String text1 = bean.getValue1();
                    String text2 = bean.getValue2();
                    tv_head1.setText(head1);
                    et1.setHint(hint1);
                    tv_head2.setText(head2);
                    et2.setHint(hint2);
                    et1.setText(text1);
                    et2.setText(text2);
                    // The keyboard strings start from the stored values so new digits are added to
                    // them.
                    if (!TextUtils.isEmpty(text1)) input1 = text1;
                    if (!TextUtils.isEmpty(text2)) input2 = text2;
                    // Focus goes to the first empty field; if both are filled, et2 receives focus
                    // last.
                    if (TextUtils.isEmpty(text1)) {
                        et1.setSelection(0);
                        et1.requestFocus();
                    } else if (TextUtils.isEmpty(text2)) {
                        et2.setSelection(0);
                        et2.requestFocus();
                    } else {
                        et1.setSelection(text1.length());
                        et1.requestFocus();
                        et2.setSelection(text2.length());
                        et2.requestFocus();
                    }
                    // Only the first matching entry is used for paired types, and the clickBean
                    // check after the loop is skipped.
                    return;
                }
                continue;
            } else {
                // Single-field path: the first field takes its settings from the itemType1 entry,
                // using headStr when headStr1 is empty.
                if (itemType1 == bean.getItemType()) {
                    // Removes "个" and "W" from the stored value in place so only digits reach the
                    // field, e.g. "30个" becomes "30".
                    bean.setValue(bean.getValue().replace("个", "").replace("W", ""));
                    value1 = bean.getValue();
                    if (!TextUtils.isEmpty(bean.getHeadStr1())) {
                        head1 = bean.getHeadStr1();
                        tv_head1.setText(head1);
                    } else {
                        head1 = bean.getHeadStr();
                        tv_head1.setText(head1);
                    }
                    hint1 = bean.getEdithint();
                    et1.setHint(hint1);
                    max1 = bean.getLimitNum();
                    min1 = bean.getMixInput();
                    et1.setText(bean.getValue());
                    if (!TextUtils.isEmpty(bean.getValue())) {
                        et1.setSelection(bean.getValue().length());
                        et1.requestFocus();
                    }
                    // Called after max1/min1 are loaded so any game-specific range replaces them.
                    setExtraLimit();
                    if (!TextUtils.isEmpty(bean.getValue())) {
                        input1 = bean.getValue();
                    }
                }
                // The second field is filled from the itemType2 entry here only when rl2.isShown()
                // returns false.
                if (bean.getItemType() == itemType2) {
                    if (!rl2.isShown()) {
                        value2 = bean.getValue();
                        head2 = bean.getHeadStr();
                        tv_head2.setText(head2);
                        hint2 = bean.getEdithint();
                        et2.setHint(hint2);
                        max2 = bean.getLimitNum();
                        min2 = bean.getMixInput();
                        et2.setText(bean.getValue());
                        et2.setSelection(bean.getValue().length());
                        et2.requestFocus();
                        if (TextUtils.isEmpty(bean.getValue())) {
                            if (!TextUtils.isEmpty(value2)) {
                                presenters.clickBean = bean;
                            }
                        }
                        if (!TextUtils.isEmpty(bean.getValue())) {
                            input2 = bean.getValue();
                        }
                    }
                }
            }
        }
        // Puts the cursor at the end of the field for the clicked entry, so input goes to the
        // field the user tapped.
        if (presenters.clickBean.getItemType() == itemType1) {
            et1.setSelection(value1.length());
            et1.requestFocus();
        } else {
            et2.setSelection(value2.length());
            et2.requestFocus();
        }
    }

    /**
     * Maps the game, category, order kind (dailianValue) and clicked item type to the one or two
     * item types the dialog edits; games or kinds not listed leave both at -1.
     */
    private void setItemType() {
        GameID = presenters.GameID;
        boolean isQs = presenters.category == 2;
        boolean isPh = presenters.category == 1;
        String dailianValue = presenters.dailianValue;
        // The clicked entry's type decides most branches; presenters.clickBean must not be null.
        int t = presenters.clickBean.getItemType();
        switch (GameID) {
            // Game 107 branches on category first (2 or 1), then on the order kind, then on the
            // clicked type.
            case 107:
                if (isQs) {
                    if (dailianValue.contains("排位赛")) {
                        setRoleInfor();
                    } else {
                        if (t == 39) {
                            setTaskDai();
                        } else if (t == 38) {
                            setRoleInfor();
                        } else if (t == 18) {
                            itemType1 = 18;
                        } else {
                            itemType1 = 12;
                        }
                    }
                } else if (isPh) {
                    setRoleInfor();
                } else {
                    // Order kinds accepted by isGloryOrder edit the clicked type directly, e.g. a
                    // click on 9 edits type 8.
                    if (isGloryOrder(dailianValue)) {
                        if (t == 8 || t == 9) {
                            itemType1 = 8;
                        } else if (optionalType.contains(t)) {
                            setMwHeroItem(t);
                        } else if (t == 18) {
                            itemType1 = 18;
                        } else if (t == 40) {
                            itemType1 = 40;
                            // Type 40 gets a second field only when presenters.showdfs is set.
                            if (presenters.showdfs) {
                                itemType2 = 40;
                            }
                        } else {
                            setTaskDai();
                        }
                    } else {
                        if (dailianValue.equals("巅峰赛")) {
                            setTaskDai(t);
                        } else if (dailianValue.equals("魔方")) {
                            if (t == 38) {
                                setRoleInfor();
                            } else if (optionalType.contains(t)) {
                                setMwHeroItem(t);
                            } else if (t == 18) {
                                itemType1 = 18;
                            }
                        } else if (dailianValue.contains("排位赛")) {
                            if (t == 12) {
                                itemType1 = 12;
                            } else if (optionalType.contains(t)) {
                                setMwHeroItem(t);
                            } else {
                                setRoleInfor();
                            }
                        }
                    }
                }
                break;
            case 100:
                // "代币" and "宝典" use the paired type 45; the ranked kind edits type 21 alone, for
                // which setExtraLimit adjusts the range.
                if (dailianValue.equals("代币") || dailianValue.equals("宝典")) {
                    setTaskDaiFen();
                } else if (dailianValue.equals("排位赛")) {
                    itemType1 = 21;
                }
                break;
            case 138:
                if (dailianValue.equals("宝典")) {
                    setTaskDaiFen();
                } else if (dailianValue.equals("排位赛")) {
                    itemType1 = 21;
                }
                break;
            case 110:
                itemType1 = 12;
                break;
            case 121:
                itemType1 = 12;
                break;
            case 133:
                itemType1 = 12;
                break;
            case 124:
                itemType1 = 12;
                break;
            case 156:
                if (presenters.dailianValue.equals("峡谷之巅")) {
                    itemType1 = 12;
                }
                break;
            case 239:
                if (dailianValue.equals("排位赛")) {
                    itemType1 = 21;
                } else if (dailianValue.equals("宝典")) {
                    setTaskDaiFen();
                }
                break;
            case 101:
                itemType1 = 21;
                break;
            case 314:
                if (dailianValue.equals("排位赛")) {
                    itemType1 = 21;
                } else if (dailianValue.equals("通行证")) {
                    setTaskDaiFen();
                }
                break;
            // Game 394 edits the clicked type as a pair unless the order kind is "赛季3X3保险箱", which
            // uses type 53 alone.
            case 394:
                if (dailianValue.equals("赛季3X3保险箱")) {
                    itemType1 = 53;
                } else {
                    itemType1 = t;
                    itemType2 = t;
                }
                break;
            case 274:
            case 126:
                setTaskDaiFen();
                break;
        }
        // The second row is shown only when a second item type was chosen.
        if (itemType2 != -1) {
            rl2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Glory kinds edit the clicked optional type alone; other kinds edit 4040 in the first field
     * and 3939 in the second.
     */
    private void setMwHeroItem(int t) {
        if (isGloryOrder(presenters.dailianValue)) {
            itemType1 = t;
        } else {
            itemType1 = 4040;
            itemType2 = 3939;
        }
    }

    /**
     * Overload used for "巅峰赛": type 38 or an optional type go as elsewhere, and anything else
     * becomes the paired type 399.
     */
    private void setTaskDai(int t){
        if (t == 38) {
            setRoleInfor();
        } else if (optionalType.contains(t)) {
            setMwHeroItem(t);
        } else {
            itemType1 = 399;
            itemType2 = 399;
        }
    }

    /**
     * Each of these helpers sets the same type for both fields, so both numbers go into one entry.
     */
    private void setRoleInfor() {
        itemType1 = 38;
        itemType2 = 38;
    }

    /**
     * Paired type 39, whose display text is built in upListValue.
     */
    private void setTaskDai() {
        itemType1 = 39;
        itemType2 = 39;
    }

    /**
     * Paired type 45, whose display format depends on the game in upListValue.
     */
    private void setTaskDaiFen() {
        itemType1 = 45;
        itemType2 = 45;
    }

    /**
     * True only for the three order kinds compared below; dailianValue must not be null.
     */
    private boolean isGloryOrder(String dailianValue) {
        return dailianValue.equals("荣耀战力") || dailianValue.equals("大国标") || dailianValue.equals("小国标");
    }

    /**
     * Routes each key code: -12 deletes, -100 commits, -101 and -102 type a zero, and every other
     * key appends its value text.
     */
    @Override
    public void onNumberKey(int key, String value) {
        if (key == -12) {
            NumberKeyDelNum();
        } else if (key == -100) {
            comit();
        } else if (key == -102 || key == -101) {
            NumberKeyAddNum("0");
        } else {
            NumberKeyAddNum(value);
        }
    }

    /**
     * Bound by xUtils to the cancel view; closes without calling the listener.
     */
    @Event(R.id.tv_cancle)
    private void MyOnclick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Appends s to the focused field's string and shows it with the cursor at the end. A lone "0"
     * is replaced, so "0" then "5" gives "5", and "0" then "0" is ignored.
     */
    private void NumberKeyAddNum(String s) {
        if (etCheckType == 0) {
            // Input stops at 8 digits, so the largest value 99999999 stays inside int range for
            // the parseInt calls in comit.
            if ((input1.equals("0") && s.equals("0")) || input1.length() == 8) {
                return;
            }
            // Drops the leading zero before appending, so values never start with 0 unless they
            // are 0.
            if (input1.equals("0")) input1 = "";
            input1 = input1 + s;
            et1.setText(input1);
            et1.requestFocus();
            et1.setSelection(input1.length());
        } else {
            if ((input2.equals("0") && s.equals("0")) || input2.length() == 8) {
                return;
            }
            if (input2.equals("0")) input2 = "";
            input2 = input2 + s;
            et2.setText(input2);
            et2.requestFocus();
            et2.setSelection(input2.length());
        }
    }

    /**
     * Removes the last digit of the focused field's string; deleting from an empty string leaves
     * it empty.
     */
    private void NumberKeyDelNum() {
        if (etCheckType == 0) {
            if (!TextUtils.isEmpty(input1))
                input1 = input1.substring(0, input1.length() - 1);
            // After deleting the last digit the string is ""; the cursor is then set to 0.
            if (TextUtils.isEmpty(input1)) input1 = "";
            et1.setText(input1);
            et1.requestFocus();
            et1.setSelection(TextUtils.isEmpty(input1) ? 0 : input1.length());
        } else {
            if (!TextUtils.isEmpty(input2))
                input2 = input2.substring(0, input2.length() - 1);
            if (TextUtils.isEmpty(input2)) input2 = "";
            et2.setText(input2);
            et2.requestFocus();
            et2.setSelection(TextUtils.isEmpty(input2) ? 0 : input2.length());
        }
    }

    /**
     * Callback for the accepted values; comit passes Strings together with the list updated by
     * upListValue.
     */
    public interface MyKeyboardClickListener<T> {
        void onClick(T value1, T value2, List<ItemTypeEntity> values);
    }
}
