/*
 * Edits one or two integer values with a custom on-screen number keyboard while the system soft
 * keyboard is hidden. The caller chains setters for the row list, game id, order type, star
 * position, current and target values, and listener, then shows the dialog. setItemDatas fills
 * heads, hints and limits, and focus listeners set etCheckType so each key edits the focused
 * field's buffer. The submit key runs comit, which checks for empty input, applies the per-game
 * limits in isOverSize, and on success passes both strings to the listener and closes.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.RevokeEditValueEntity;
import com.ixdador.platform.activity.release.presenters.GuideEditPopHintPresenters;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.MyNumberKeyboardView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_edit_value)
public class RevokeEditValuePop extends BaseDialogFragment implements OnNumberKeyboardListener {
    private MyKeyboardClickListener mKeyboardOnClick;
    /**
     * Context values passed to the hint presenter for games 110, 121, 124 and 133 in gameLimit1.
     */
    private String currentLeftValue,currentRightItemValue,targetRightItemValue;
    private int GameID,orderType,starPos;
    @ViewInject(R.id.et_price1)
    EditText et1;
    @ViewInject(R.id.et_price2)
    EditText et2;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.tv_head2)
    TextView tv_head2;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    /**
     * Created in onCreateView and used only by gameLimit1.
     */
    private GuideEditPopHintPresenters hintPresenters;
    private String head1 = "";
    private String head2 = "";
    private String hint1 = "";
    private String hint2 = "";
    //整型最大值最小值
    private int max1 = -1 ;
    private int  min1= -1;

    private int max2 = -1 ;
    private int  min2= -1;
    private List<RevokeEditValueEntity> list;
    private String value1 = "";
    private String value2 = "";
    /**
     * A value of 1 routes key presses to et1, and any other value routes them to et2. The focus
     * listeners update it.
     */
    private int etCheckType = 1;
    /**
     * Digit buffers that the keyboard edits and mirrors into the fields. They start empty, so the
     * first key press replaces any prefilled value with the buffer's content.
     */
    private String input1 = "";
    private String input2 = "";

    public RevokeEditValuePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RevokeEditValuePop setStarPos(int starPos) {
        this.starPos = starPos;
        return this;
    }

    public RevokeEditValuePop setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public RevokeEditValuePop setCurrentLeftValue(String currentLeftValue) {
        this.currentLeftValue = currentLeftValue;
        return this;
    }

    public RevokeEditValuePop setCurrentRightItemValue(String currentRightItemValue) {
        this.currentRightItemValue = currentRightItemValue;
        return this;
    }

    public RevokeEditValuePop setTargetRightItemValue(String targetRightItemValue) {
        this.targetRightItemValue = targetRightItemValue;
        return this;
    }

    public RevokeEditValuePop setGameID(int gameID) {
        GameID = gameID;
        return this;
    }

    public RevokeEditValuePop setItemList(List<RevokeEditValueEntity> list) {
        this.list = list;
        return this;
    }

    public static RevokeEditValuePop create(){
        return new RevokeEditValuePop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Routes every key of the custom keyboard to onNumberKey.
        keyboardView.setOnNumberKeyboardListener(this);
        hintPresenters = new GuideEditPopHintPresenters();
        et1.setOnFocusChangeListener((v ,b) -> {
            if(b){
                etCheckType = 1;
            }
        });
        et2.setOnFocusChangeListener((v ,b) -> {
            if(b){
                etCheckType = 2;
            }
        });

        // Hides the system keyboard for both fields so only the custom keyboard enters digits.
        Util.hideSystemSofeKeyboard(getContext(), et1);
        Util.hideSystemSofeKeyboard(getContext(), et2);
        // With no list, the heads and hints stay empty, the limits stay -1, and the second row
        // keeps its layout visibility.
        if(list != null){
            setItemDatas(list);
        }

        return view;
    }

    //提交
    private void comit(){
        String pr1 = et1.getText().toString();
        String pr2 = et2.getText().toString();

        if (pr1.isEmpty()) {
            // The field's hint doubles as the error message.
            ToastUtils.showLong(et1.getHint().toString());
            return;
        }
        // The second value is required only while its row is shown.
        if (pr2.isEmpty() && rl2.isShown()) {
            ToastUtils.showLong(et2.getHint().toString());
            return;
        }
        // The 8-digit cap on keyboard input keeps values at or below 99999999, which fits in an
        // int for the parse in isOverSize.
        if(isOverSize(pr1 ,pr2))return;

        if(mKeyboardOnClick != null){
            mKeyboardOnClick.onClick(pr1 ,pr2);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Entities of item type 1 or 3 fill the first row, and any other type fills the second row and
     * makes it visible. If several entities map to the same row, the last one wins.
     */
    private void setItemDatas(List<RevokeEditValueEntity> list){
        for(RevokeEditValueEntity entity :list){
            if(entity.getItemType() == 1 || entity.getItemType() == 3){
                head1 = entity.getHead();
                hint1 = entity.getHint();
                max1 = entity.getMaxInput();
                min1 = entity.getMinInput();
                et1.setText(entity.getValue());
                tv_head1.setText(head1);
                et1.setHint(hint1);
                if(TextUtils.isEmpty(value1)){
                    et1.setSelection(0);
                    et1.requestFocus();
                }
            }else{
                rl2.setVisibility(View.VISIBLE);
                head2 = entity.getHead();
                hint2 = entity.getHint();
                max2 = entity.getMaxInput();
                min2 = entity.getMinInput();
                et2.setText(entity.getValue());
                tv_head2.setText(head2);
                et2.setHint(hint2);
                // The second field takes focus only when the first already holds text.
                if(TextUtils.isEmpty(value2) && !TextUtils.isEmpty(et1.getText())){
                    et2.setSelection(0);
                    et2.requestFocus();
                }
            }
        }
    }

    /**
     * Returns true when the second value is rejected. Game 107 needs it at least 20 above the
     * first, so 1500 then 1519 fails and 1520 passes. Games 100, 138 and 239 need it to be no
     * lower than the first, and other games have no rule.
     */
    private boolean gameLimit2(int value1 ,int value2){
        if(GameID == 107) {
            if (value2 < value1 + 20) {
                ToastUtils.showLong(head2 + "必须大于" + head1 + "20分");
                return true;
            }
        }else if(GameID == 100 || GameID == 138 || GameID == 239){
            if (value2 < value1) {
                ToastUtils.showLong(head2 + "必须大于" + head1);
                return true;
            }
        }
        return false;
    }

    /**
     * 超出范围或不满足限制时返回true
     */
    private boolean isOverSize(String pr1 ,String pr2){
        // Games 133, 110, 124 and 121 go only through gameLimit1, skipping min/max. For other
        // games the first value is range-checked, then the second goes through gameLimit2 and its
        // own range while its row is shown. With min1 0 and max1 100, entering 120 shows the range
        // toast and returns true.
        int value1 = Integer.parseInt(pr1);

        if (GameID == 133 || GameID == 110 || GameID == 124 || GameID ==121) {
            return gameLimit1(pr1);
        }else{
            if(value1 < min1 || value1 > max1){
                ToastUtils.showLong("请输入" + min1 + "-" + max1 + "的" + head1);
                return true;
            }else{
                if(rl2.isShown()){
                    int value2 = Integer.parseInt(pr2);
                    if(gameLimit2(value1 ,value2)){
                        return true;
                    }else if(value2 < min2 || value2 > max2){
                        ToastUtils.showLong("请输入" + min2 + "-" + max2 + "的" + head2);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 游戏个性化提示
     */
    private boolean gameLimit1(String text) {
        // Each presenter call returns true when the input is acceptable, so the result is negated
        // to mean "rejected". The order type is passed on only for game 124.
        int target = orderType;
        if (GameID == 110) {
            return !hintPresenters.setHyGamenHint(text, starPos, currentLeftValue, currentRightItemValue,targetRightItemValue);
        } else if (GameID == 124) {
            return !hintPresenters.setCJGamenHint(text,starPos,target, currentLeftValue, currentRightItemValue,targetRightItemValue);
        } else if (GameID == 133) {
            return !hintPresenters.setcyhxGameHint(text,currentLeftValue,targetRightItemValue);
        }else if (GameID == 121) {
            return !hintPresenters.setGoGoCarGameHint(text,starPos,currentLeftValue,targetRightItemValue);
        }else {
            return false;
        }

    }

    @Override
    public void onNumberKey(int keyCode, String text) {
        // -12 deletes, -100 submits, and -101 or -102 both type a zero. Any other key appends its
        // text.
        if(keyCode == -12){
            NumberKeyDelNum();
        }else if(keyCode == -100){
            comit();
        }else if(keyCode == -101 || keyCode == -102){
            NumberKeyAddNum("0");
        }else{
            NumberKeyAddNum(text);
        }
    }

    @Event(R.id.img_close)
    private void MyOnclick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * The length check stops a ninth digit. A buffer holding only "0" rejects another zero and is
     * replaced by the next digit, so "0" followed by 5 becomes "5".
     */
    private void NumberKeyAddNum(String data) {
        if(etCheckType == 1){
            if (input1.equals("0") && data.equals("0")) return;
            if (input1.length() == 8) return;
            if (input1.equals("0")) input1 = "";
            input1 = input1 + data;
            et1.setText(input1);
            et1.requestFocus();
            et1.setSelection(input1.length());
        }else{
            if (input2.equals("0") && data.equals("0")) return;
            if (input2.length() == 8) return;
            if (input2.equals("0")) input2 = "";
            input2 = input2 + data;
            et2.setText(input2);
            et2.requestFocus();
            et2.setSelection(input2.length());
        }
    }

    /**
     * Removes the last digit. An empty buffer stays empty, and the cursor is placed at the end of
     * what remains.
     */
    private void NumberKeyDelNum() {
        if(etCheckType == 1){
            if(!TextUtils.isEmpty(input1))
                input1 = input1.substring(0, input1.length() - 1);
            if (TextUtils.isEmpty(input1)) {input1 = "";}

            et1.setText(input1);
            et1.requestFocus();
            et1.setSelection(!TextUtils.isEmpty(input1) ?input1.length() :0);
        }else{
            if(!TextUtils.isEmpty(input2))
                input2 = input2.substring(0, input2.length() - 1);
            if (TextUtils.isEmpty(input2)) {input2 = "";}

            et2.setText(input2);
            et2.requestFocus();
            et2.setSelection(!TextUtils.isEmpty(input2) ?input2.length() :0);
        }
    }

    public RevokeEditValuePop setKeyboardOnClick(MyKeyboardClickListener l) {
        this.mKeyboardOnClick = l;
        return this;
    }

    /**
     * Used raw in this class, and comit always passes the two field texts as Strings.
     */
    public interface MyKeyboardClickListener<T> {
        void onClick(T p1, T p2);
    }
}
