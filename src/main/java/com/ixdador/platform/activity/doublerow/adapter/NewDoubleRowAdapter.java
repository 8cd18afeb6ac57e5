/*
 * Binds team-up room entries to rows of a RecyclerView and turns the numeric codes sent with each
 * room into readable labels. handleData runs once per row. It fills the area, team-size and mode
 * badges, the owner avatar, a stack of member icons, the title, the lock icon and a power-level
 * badge. It then builds a nested vertical list of requirement lines from getGradStr, getPositions
 * and getRoomAsk. Those three split "/"-separated index strings and look up each index in label
 * tables, built once in the constructor and chosen by gameid. A tap on the nested list is
 * forwarded to the listener given to setItemClick.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.NewDobleRowListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.view.AppIconStackView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewDoubleRowAdapter extends MySimpleStateRvAdapter<NewDobleRowListEntity.ResultDTO> {

    /**
     * Position labels indexed by the numeric codes in the positions field: getPositions uses
     * shunt107 for gameid 107 and shuntlol for gameids 100 and 156, and index 0 is always "不限".
     */
    private List<String> shunt107;
    private List<String> shuntlol;

    /**
     * Rank tables, one per game, indexed by the codes in segments; getDuan picks the table by
     * gameid, and for gameid 156 by roommode as well.
     */
    private List<String> grade107;  //段位
    private List<String> grade124;  //段位
    private List<String> grade100;  //段位
    private List<String> grade1561;
    private List<String> grade1562;
    private List<String> roomaskOther;
    private List<String> roomask107; //房主要求

    /**
     * Context used to load images and to build the layout manager of each nested list.
     */
    Activity activity;

    public NewDoubleRowAdapter(Activity activity) {
        this.activity = activity;
        // Arrays.asList gives fixed-size lists; they are only read through get, with the server's
        // numeric code as the index.
        shunt107 = Arrays.asList(new String[]{"不限", "发育路", "对抗路", "中路", "打野", "游走"});
        shuntlol = Arrays.asList(new String[]{"不限", "射手", "上单", "中单", "打野", "辅助"});
        grade107 = Arrays.asList(new String[]{"不限", "青铜", "白银", "黄金", "铂金", "钻石", "星耀", "星耀", "最强王者", "无双王者", "荣耀王者", "传奇王者"});
        grade124 = Arrays.asList(new String[]{"不限", "青铜", "白银", "黄金", "白金", "星钻", "皇冠", "王牌", "战神"});
        grade100 = Arrays.asList(new String[]{"不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "超凡大师", "傲视宗师", "最强王者"});
        grade1561 = Arrays.asList(new String[]{"不限", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "超凡大师", "傲视宗师", "最强王者"});
        grade1562 = Arrays.asList(new String[]{"不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师"});

        grade1562 = Arrays.asList(new String[]{"不限", "开拓者", "挑战者", "超越者", "征服者", "不灭者", "传说"});

        roomaskOther = Arrays.asList(new String[]{"不限", "带你飞", "求带飞", "心态稳素质局", "社恐不开麦", "高级代练来", "中高级代练来"});
        roomask107 = Arrays.asList(new String[]{"不限", "带你飞", "求带飞", "心态稳素质局", "社恐不开麦", "高级代练来", "中高级代练来", "养猪-速推流", "历史国服来"});
    }

    MyClickListener clickListener;

    /**
     * setContenList calls this listener with the room and -1 when a line of the nested requirement
     * list is tapped; it may stay null, since the call checks for that.
     */
    public void setItemClick(MyClickListener<NewDobleRowListEntity.ResultDTO> itemClick) {
        this.clickListener = itemClick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_new_db_row;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, NewDobleRowListEntity.ResultDTO data, State state) {
        // Every view is set on each bind, with visibility set in both directions, because holders
        // are reused for other rooms.
        ImageView iv_user_img = (ImageView) holder.getView(R.id.iv_user_img);
        ImageView iv_lock = (ImageView) holder.getView(R.id.iv_lock);
        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        TextView tv_area = (TextView) holder.getView(R.id.tv_area);
        TextView tv_row_type = (TextView) holder.getView(R.id.tv_row_type);
        TextView tv_dai_type = (TextView) holder.getView(R.id.tv_dai_type);
        TextView txt_level = (TextView) holder.getView(R.id.txt_level);

        RecyclerView recy_contents = (RecyclerView) holder.getView(R.id.recy_contents);
        setTxtArea(tv_area, data.getZoneservername(), data.getGameid()); //区服
        setRandCount(tv_row_type, data.getRankcount());
        setGameMode(data.getGameid(), tv_dai_type, data.getRoommode());//单双排 ，排位赛

        // The same default image serves as both placeholder and error image.
        LoadLocalImageUtil.getInstance().setAcUrlImg(activity, iv_user_img, data.getIconurl(), R.mipmap.bg_dlt_default, R.mipmap.bg_dlt_default);

        AppIconStackView appIconStackView = (AppIconStackView) holder.getView(R.id.update_topThree_appIcon);
        // Real member icons come first, then one "空" entry per empty unlocked seat; see
        // getStackList.
        appIconStackView.setUrls(getStackList(data));


        setContenList(recy_contents, data);//内容设置

        txt_title.setText(data.getTitle());//房间标题
        // The lock icon shows only when islock is exactly 1.
        iv_lock.setVisibility(data.getIslock() == 1 ? View.VISIBLE : View.GONE);
        setUserLevel(txt_level, data);
    }

    private void setUserLevel(TextView txt_level, NewDobleRowListEntity.ResultDTO data) {
        // The level is compared as text, "3" or "2"; any other value, zero included, hides the
        // badge.
        String level = (data.getPowerLevel() + "");
        if (level.equals("3")) {
            txt_level.setVisibility(View.VISIBLE);
            txt_level.setText("高级代练");
            // The 80 alpha byte draws the badge background at about half opacity.
            txt_level.setBackgroundColor(Color.parseColor("#80FF4141"));
        } else if (level.equals("2")) {
            txt_level.setVisibility(View.VISIBLE);
            txt_level.setText("中级代练");
            txt_level.setBackgroundColor(Color.parseColor("#80F59D2E"));
        } else {
            txt_level.setVisibility(View.GONE);
        }

    }


    private void setContenList(RecyclerView recycView, NewDobleRowListEntity.ResultDTO data) {
        // A fresh adapter and layout manager are attached on every bind, so a recycled row never
        // shows the previous room's lines.
        RowItemConAdapter itemConAdapter = new RowItemConAdapter();
        recycView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycView.setAdapter(itemConAdapter);

        List<String> list = new ArrayList<>();
        String gradStr = getGradStr(data);
        String positions = getPositions(data);
        String roomAsk = getRoomAsk(data);

        // count tallies how many of the three labels contain "不限", and titleText joins their names
        // with "/" to form one merged line.
        int count = 0;
        String titleText = "";
        //段位要求
        if (gradStr.contains("不限")) {
            count++;
            titleText = titleText + (TextUtils.isEmpty(titleText) ? "" : "/") + "段位要求";
        }

        //想找分路
        if (positions.contains("不限")) {
            count++;
            titleText = titleText + (TextUtils.isEmpty(titleText) ? "" : "/") + "想找分路";
        }

        //房主要求
        if (roomAsk.contains("不限")) {
            count++;
            titleText = titleText + (TextUtils.isEmpty(titleText) ? "" : "/") + "房主要求";
        }

        //超过1个
        if (count > 1) {
            list.add(titleText + "：不限");

            //段位要求
            if (!TextUtils.isEmpty(gradStr) && !gradStr.contains("不限")) {
                list.add(gradStr);
            }

            //想找分路
            if (!TextUtils.isEmpty(positions) && !positions.contains("不限")) {
                list.add(positions);
            }

            //房主要求
            if (!TextUtils.isEmpty(roomAsk) && !roomAsk.contains("不限")) {
                list.add(roomAsk);
            }
        } else if (count == 1) {

            //段位要求
            if (!TextUtils.isEmpty(gradStr) && !gradStr.contains("不限")) {
                // With exactly one unrestricted label, that label is left out rather than merged,
                // and only the specific ones are listed.
                list.add(gradStr);
            }

            //想找分路
            if (!TextUtils.isEmpty(positions) && !positions.contains("不限")) {
                list.add(positions);
            }

            //房主要求
            if (!TextUtils.isEmpty(roomAsk) && !roomAsk.contains("不限")) {
                list.add(roomAsk);
            }
        } else {
            //段位要求
            if (!TextUtils.isEmpty(gradStr)) {
                // With no unrestricted label, every non-empty label is listed; an empty one comes
                // from a gameid with no table and is skipped.
                list.add(gradStr);
            }

            //想找分路
            if (!TextUtils.isEmpty(positions)) {
                list.add(positions);
            }

            //房主要求
            if (!TextUtils.isEmpty(roomAsk)) {
                list.add(roomAsk);
            }
        }

        itemConAdapter.setLists(list, null);
        // Any tap on a requirement line reports the whole room to clickListener with -1 as the
        // second argument, not the line's position or text.
        itemConAdapter.setmOnRvItemClickListener(new OnRvItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String state) {
                if (clickListener != null) {
                    clickListener.onClick(data, -1);
                }
            }
        });

    }


    /**
     * 获取房主要求类型
     */
    private String getRoomAsk(NewDobleRowListEntity.ResultDTO data) {
        // require holds one index or several joined by "/"; each must parse as a decimal integer
        // within roomask107, or parseInt or get throws.
        String roomAsk = "";
        int gameid = data.getGameid();

        if (!TextUtils.isEmpty(data.getRequire())) {

            if (data.getRequire().contains("/")) {
                String[] aks = data.getRequire().split("/");
                //拼接起来
                for (String ask : aks) {
                    String s = "";
                    if (TextUtils.isEmpty(roomAsk)) {
                        s = "";
                    } else {
                        s = "/";
                    }

                    // Gameids 107, 100, 156 and 124 all read roomask107; any other gameid adds
                    // nothing, so the method returns an empty string.
                    if (gameid == 107) {
                        roomAsk = roomAsk + s + roomask107.get(Integer.parseInt(ask));
                    } else if (gameid == 100 || gameid == 156 || gameid == 124) {
                        roomAsk = roomAsk + s + roomask107.get(Integer.parseInt(ask));
                    }

                }

            } else {
                if (gameid == 107) {
                    roomAsk = roomAsk + roomask107.get(Integer.parseInt(data.getRequire()));
                } else if (gameid == 100 || gameid == 156 || gameid == 124) {
                    roomAsk = roomAsk + roomask107.get(Integer.parseInt(data.getRequire()));
                }
            }
        } else {
            // An empty require means no requirement; the label is returned already prefixed and
            // skips the prefix step below.
            roomAsk = "房主要求：" + "不限";
            return roomAsk;
        }
        // The prefix is added only when something was mapped, so callers get either a full label
        // or an empty string.
        if (!TextUtils.isEmpty(roomAsk)) {
            roomAsk = "房主要求：" + roomAsk;
        }
        return roomAsk;
    }

    /**
     * 获取分路信息
     */
    private String getPositions(NewDobleRowListEntity.ResultDTO data) {
        // Example: gameid 107 with positions "1/3" looks up shunt107 at 1 and 3 and returns
        // "想找分路：发育路/中路". Gameid 124 has no table here and yields an empty string.
        String shunt = "";
        int gameid = data.getGameid();
        if (!TextUtils.isEmpty(data.getPositions())) {

            if (data.getPositions().contains("/")) {
                String[] shunts = data.getPositions().split("/");
                //拼接起来
                for (String s : shunts) {
                    String space = "";
                    if (TextUtils.isEmpty(shunt)) {
                        space = "";
                    } else {
                        space = "/";
                    }

                    if (gameid == 107) {
                        shunt = shunt + space + shunt107.get(Integer.parseInt(s));
                    } else if (gameid == 100 || gameid == 156) {
                        shunt = shunt + space + shuntlol.get(Integer.parseInt(s));
                    }


                }

            } else {
                if (gameid == 107) {
                    shunt = shunt + shunt107.get(Integer.parseInt(data.getPositions()));
                } else if (gameid == 100 || gameid == 156) {
                    shunt = shunt + shuntlol.get(Integer.parseInt(data.getPositions()));
                }
            }
        } else {
            shunt = "想找分路：" + "不限";
            return shunt;
        }

        if (!TextUtils.isEmpty(shunt)) {
            shunt = "想找分路：" + shunt;
        }
        return shunt;
    }

    /**
     * 获取段位
     */
    private String getGradStr(NewDobleRowListEntity.ResultDTO data) {

        // Works like getPositions, but each part goes through getDuan, and a part that maps to an
        // empty name is dropped without adding a separator.
        String gradStr = "";
        int gameid = data.getGameid();
        if (!TextUtils.isEmpty(data.getSegments())) {

            if (data.getSegments().contains("/")) {
                String[] sts = data.getSegments().split("/");
                //拼接起来
                for (String s : sts) {
                    String str = getDuan(gameid, s, data);

                    String space = "";
                    if (TextUtils.isEmpty(gradStr)) {
                        space = "";
                    } else {
                        space = "/";
                    }
                    if (!TextUtils.isEmpty(str)) {
                        gradStr = gradStr + space + str;
                    }

                }

            } else {
                String str = getDuan(gameid, data.getSegments(), data);

                if (!TextUtils.isEmpty(str)) {
                    gradStr = gradStr + str;
                }
            }
        } else {
            gradStr = "段位要求：" + "不限";
            return gradStr;
        }

        if (!TextUtils.isEmpty(gradStr)) {
            gradStr = "段位要求：" + gradStr;
        }
        return gradStr;
    }


    /**
     * Maps one rank code to its name for the given game; an unknown gameid returns an empty
     * string, which getGradStr skips.
     */
    private String getDuan(int gameid, String s, NewDobleRowListEntity.ResultDTO data) {
        String gradStr = "";
        if (gameid == 107) {
            gradStr = grade107.get(Integer.parseInt(s));
        } else if (gameid == 100) {
            gradStr = grade100.get(Integer.parseInt(s));
        } else if (gameid == 124) {
            gradStr = grade124.get(Integer.parseInt(s));
        } else if (gameid == 156) {// grades depend on the room mode
            // roommode 1 picks grade1561 and any other value picks grade1562.
            if (data.getRoommode() == 1) {
                gradStr = grade1561.get(Integer.parseInt(s));
            } else {
                gradStr = grade1562.get(Integer.parseInt(s));
            }
        }
        return gradStr;
    }


    /**
     * Only gameids 100 and 156 show a mode badge, and only for roommode 1 or 2; the two games
     * label the same mode numbers differently.
     */
    private void setGameMode(int gameid, TextView tv_dai_type, int roomMode) {

        if (gameid == 156 || gameid == 100) {
            tv_dai_type.setVisibility(View.VISIBLE);
            if (gameid == 100) {
                if (roomMode == 1) {
                    tv_dai_type.setText("单双排");
                } else if (roomMode == 2) {
                    tv_dai_type.setText("灵活组排");
                } else {
                    tv_dai_type.setVisibility(View.GONE);
                }
            } else {
                if (roomMode == 1) {
                    tv_dai_type.setText("排位赛");
                } else if (roomMode == 2) {
                    tv_dai_type.setText("峡谷之巅");
                } else {
                    tv_dai_type.setVisibility(View.GONE);
                }
            }
        } else {
            tv_dai_type.setVisibility(View.GONE);
        }


    }

    /**
     * rankcount is a string. "2" to "5" give a team-size label, while empty, "0" or any other
     * value hide the view.
     */
    private void setRandCount(TextView tv_row_type, String rankcount) {
        if (TextUtils.isEmpty(rankcount)) {
            tv_row_type.setVisibility(View.GONE);
        } else {
            tv_row_type.setVisibility(View.VISIBLE);
            if (rankcount.equals("2")) {
                tv_row_type.setText("双排");
            } else if (rankcount.equals("3")) {
                tv_row_type.setText("三排");
            } else if (rankcount.equals("4")) {
                tv_row_type.setText("四排");
            } else if (rankcount.equals("5")) {
                tv_row_type.setText("五排");
            } else {
                tv_row_type.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Checks run in order. Empty shows "不限", and a name already containing "不限" is shown as is. A
     * name with "qq" in any letter case, or with "扣扣", becomes "QQ区". Otherwise only gameid 100
     * keeps the server name.
     */
    private void setTxtArea(TextView tv_area, String regionname, int gameid) {
        if (TextUtils.isEmpty(regionname)) {
            tv_area.setText("不限");
        } else {
            if (regionname.contains("不限")) {
                tv_area.setText(regionname);
            } else {
                boolean qq = false;
                if (regionname.toLowerCase().contains("qq") || regionname.contains("扣扣")) {
                    qq = true;
                }
                if (qq) {
                    tv_area.setText("QQ区");
                } else {
                    if (gameid == 100) {
                        if (TextUtils.isEmpty(regionname)) {
                            tv_area.setVisibility(View.GONE);
                        } else {
                            // Keeps the part after the last "/": "A/B" shows "B", and a name
                            // without "/" is shown whole because lastIndexOf returns -1.
                            tv_area.setText(regionname.substring(regionname.lastIndexOf("/") + 1));
                        }
                    } else {
                        tv_area.setText("微信区");
                    }
                }
            }
        }
    }


    /**
     * Locked seats are skipped, and an unlocked seat with an empty icon URL and user ID 0 counts
     * as empty. Example: seats with icon a, empty, locked, icon c give a, c, "空".
     */
    private List<String> getStackList(NewDobleRowListEntity.ResultDTO data) {
        List<String> recoList = new ArrayList<String>();
        List<String> imgList = new ArrayList<String>();
        if (data.getRoomMembers() != null && data.getRoomMembers().size() > 0) {
            for (NewDobleRowListEntity.ResultDTO.RoomMembersDTO memRecom : data.getRoomMembers()) {
                if (memRecom.getIsLock().intValue() == 0) {
                    if ("".equals(memRecom.getIconUrl()) && memRecom.getUserID().intValue() == 0) {
                        recoList.add("空");
                    } else {
                        imgList.add(memRecom.getIconUrl());
                    }
                }
            }
            // Appending placeholders last keeps real avatars at the front of the stack.
            imgList.addAll(recoList);
        }
        return imgList;
    }


}
