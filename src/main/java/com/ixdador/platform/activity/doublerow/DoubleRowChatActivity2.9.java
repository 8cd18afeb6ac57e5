/*
 * Activity that plays gift animations in a container view and handles request results delivered to
 * complete(), which branches on the result key. A result whose key contains "MD5EnStr2" stores the
 * returned message in cordeUrl and then calls showSharePop. A "SelectUserTask" result recomputes
 * signTime, siganPeopleNum and whether the current gameId appears in a qualifying task's game
 * list.
 */
package com.ixdador.platform.activity.doublerow;
import android.os.Bundle;
import android.view.View;
import com.ixdador.charroom.view.InputTextMsgDialog;
import com.ixdador.charroom.view.SvgaPlayer;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.integral.entity.UserTaskEt;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_double_row_chat2)
public class DoubleRowChatActivity2 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, ResultListener {

    /**
     * Starts empty rather than null, so the equals check in complete() never runs on a null
     * receiver.
     */
    private String gameId = "";
    private SvgaPlayer svgaDialog;
    @ViewInject(R.id.rl_svga)
    View rl_svga;
    private boolean showSignTime;
    private String siganPeopleNum;
    private String signTime;
    public void showGift(String accID, String giftUrl) {
        // The player is created once, bound to rl_svga, and reused for every later gift, so
        // rl_svga must already be injected before the first call.
        if (svgaDialog == null) {
            svgaDialog = SvgaPlayer.create(this, rl_svga);
        }
        // String concatenation turns a null accID into the key "null" instead of passing null.
        svgaDialog.put("" + accID, giftUrl);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void setListener() {

    }

    private String cordeUrl;

    public void reqmaiic() {
    }


    @Override
    public void complete(String key, String json) {
        // This is a substring match, so any key containing this text takes this branch, and it is
        // tested before the exact match below.
        if (key.contains("MD5EnStr2")) {
            BasicsBean is = GsonTools.changeGsonToBean(json, BasicsBean.class);
            if (is.getReturnCode() == 1) {
                cordeUrl = is.getMessage();
                showSharePop();
            }
        } else if (key.equals("SelectUserTask")) {
            // Reset first so a true from an earlier response doesn't survive a failing return code
            // or a response with no matching game.
            showSignTime = false;
            UserTaskEt userTaskEt = GsonTools.changeGsonToBean(json, UserTaskEt.class);

            if (userTaskEt.getReturnCode() == 1) {
                List<UserTaskEt.ResultDTO> result = userTaskEt.getResult();
                // When several tasks qualify, each overwrites signTime and siganPeopleNum, so the
                // last one wins, while showSignTime stays true once any of them lists gameId.
                for (int i = 0; i < result.size(); i++) {
                    // Parame4 holds "signTime|peopleNum|gameId,gameId,..."
                    if (result.get(i).getUrlType() == 12 && result.get(i).getActionType() == 25 && result.get(i).getStatus() == 0) {
                        // The pipe is escaped because split takes a regex; for example,
                        // "10:00|5|7,9" gives "10:00", "5" and "7,9", so a gameId of "9" sets
                        // showSignTime.
                        String[] split = result.get(i).getParame4().split("\\|");

                        signTime = split[0];
                        siganPeopleNum = split[1];
                        String[] split1 = split[2].split(",");

                        for (String s : split1) {
                            if (gameId.equals(s)) {
                                showSignTime = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void error(String errMessage) {

    }

    public void reduceNum() {

    }


    public void setRoomNo(final String mRoomNo) {

    }

    public void VoiceAnimation(final int volume) {

    }


    public void FzVoice(final int volume) {

    }

    public DoubleRowChatActivity2 getView() {
        return this;
    }

}
