/*
 * Builds the rows of the team filter popup from a ScreenResultEntity. getSceenDatas picks option
 * lists by game ID and turns them into NewDoubleRowFilter options whose code is the value sent to
 * the server. addSection then appends a header row and one option row that records the selected
 * code and name. isCode treats a null or empty current value as "0", so an unset filter shows "不限"
 * as selected. Sections come in this order: zone, mode (only when the game has modes), segment,
 * people, position (only when it has positions), requirement.
 */
package com.ixdador.platform.activity.doublerow.presenter;

import com.ixdador.platform.activity.doublerow.entity.NewDoubleRowFilter;
import com.ixdador.platform.activity.doublerow.entity.NewFilterSection;
import com.ixdador.platform.activity.doublerow.entity.ScreenResultEntity;
import com.ixdador.platform.entity.GameZoneServerListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 组排筛选弹窗的数据：按游戏把 ScreenResultEntity 的当前选择转成分组的选项行
 * （表头行 itemType 0xde，选项行 itemType 1 区服、3 模式、4 段位、5 位置、6 要求、7 人数，
 * 与 DoubleRowScreenPop.resetResultParams 的取值一一对应）。
 * 选项的 code 就是发给服务器的值："0" 为不限。
 */
public class DoubleRowDatasPrs {

    /** 表头行的 itemType（NewDoubleRowFilterAdapter.DOUBLEROWFILTHEADER） */
    private static final int HEADER = 0xde;

    public List<NewFilterSection> getSceenDatas(ScreenResultEntity entity) {
        List<NewFilterSection> sections = new ArrayList<>();
        // A null entity gives an empty list, never null, so the popup simply has no rows.
        if (entity == null) {
            return sections;
        }
        int gameId = entity.getGameID();

        //区服
        List<NewDoubleRowFilter> zones = new ArrayList<>();
        zones.add(new NewDoubleRowFilter("不限", "0", true, isCode(entity.getZoneType(), "0")));
        if (entity.getList() != null) {
            for (GameZoneServerListBean.ZoneListBean zone : entity.getList()) {
                // A zone code is its numeric ZoneID as text; a zone with a non-empty server list
                // is flagged as having children and carries that list.
                String code = zone.getZoneID() + "";
                List<GameZoneServerListBean.ZoneListBean.ServerListBean> servers = zone.getServerList();
                boolean haveChild = servers != null && !servers.isEmpty();
                zones.add(new NewDoubleRowFilter(zone.getZoneName(), code, true,
                        isCode(entity.getZoneType(), code), haveChild, servers));
            }
        }
        // Only the zone section passes a serverCode, so only its option row remembers the chosen
        // server.
        addSection(sections, 1, "区服", zones, entity.getZoneType(), entity.getServerCode());

        List<String> modes = null;
        List<String> segments;
        List<String> ways = null;
        List<String> peoples;
        List<String> asks = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
        // People option i sends peopleCodes[i], so 双排, 三排 and 五排 send "2", "3" and "5"; peoples
        // and peopleCodes must have the same length.
        String[] peopleCodes = {"2", "3", "5"};
        // IDs without their own case share the default branch. modes stays null in the default
        // branch and for 124, so those games get no mode section; ways stays null for 124, so it
        // gets no position section.
        switch (gameId) {
            case 100:
                segments = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "超凡大师", "傲视宗师", "最强王者");
                modes = Arrays.asList("单双排", "灵活组排");
                peoples = Arrays.asList("双排", "三排", "五排");
                ways = Arrays.asList("不限", "射手", "上单", "中单", "打野", "辅助");
                break;
            case 124:
                segments = Arrays.asList("不限", "青铜", "白银", "黄金", "铂金", "星钻", "皇冠", "王牌", "战神");
                peoples = Arrays.asList("双排", "四排");
                peopleCodes = new String[]{"2", "4"};
                break;
            case 156:
                modes = Arrays.asList("排位赛", "峡谷之巅");
                //峡谷之巅用另一套段位
                if ("2".equals(entity.getTeamMode())) {
                    segments = Arrays.asList("不限", "开拓者", "挑战者", "超越者", "征服者", "不灭者", "传说");
                } else {
                    segments = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
                }
                peoples = Arrays.asList("双排", "三排", "五排");
                ways = Arrays.asList("不限", "射手", "上单", "中单", "打野", "辅助");
                break;
            case 107:
            default:
                segments = Arrays.asList("不限", "青铜", "白银", "黄金", "铂金", "钻石", "星耀", "最强王者", "无双王者", "荣耀王者", "传奇王者");
                peoples = Arrays.asList("双排", "三排", "五排");
                ways = Arrays.asList("不限", "发育路", "对抗路", "中路", "打野", "游走");
                asks = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "养猪-速推流", "心态稳素质局", "历史国服来");
                break;
        }

        //模式：不限 0，其余从 1 开始
        if (modes != null) {
            List<NewDoubleRowFilter> list = new ArrayList<>();
            list.add(new NewDoubleRowFilter("不限", "0", true, isCode(entity.getTeamMode(), "0")));
            for (int i = 0; i < modes.size(); i++) {
                // Mode codes start at 1 after the "0" option, so ["排位赛", "峡谷之巅"] gets codes "1"
                // and "2".
                String code = (i + 1) + "";
                list.add(new NewDoubleRowFilter(modes.get(i), code, true, isCode(entity.getTeamMode(), code)));
            }
            addSection(sections, 3, "模式", list, entity.getTeamMode(), null);
        }
        //段位：下标即 code，0 为不限
        addSection(sections, 4, "段位", indexed(segments, entity.getSegment()), entity.getSegment(), null);
        //人数
        List<NewDoubleRowFilter> people = new ArrayList<>();
        // Like modes, 人数 starts with a "0" 不限 option, but its other codes come from peopleCodes,
        // not from positions.
        people.add(new NewDoubleRowFilter("不限", "0", true, isCode(entity.getRowType(), "0")));
        for (int i = 0; i < peoples.size(); i++) {
            people.add(new NewDoubleRowFilter(peoples.get(i), peopleCodes[i], true, isCode(entity.getRowType(), peopleCodes[i])));
        }
        addSection(sections, 7, "人数", people, entity.getRowType(), null);
        //位置
        if (ways != null) {
            // Position codes are plain indexes, so the first entry, "不限", gets "0".
            addSection(sections, 5, "位置", indexed(ways, entity.getShunt()), entity.getShunt(), null);
        }
        //要求
        addSection(sections, 6, "要求", indexed(asks, entity.getRoomAsk()), entity.getRoomAsk(), null);
        return sections;
    }

    /**
     * Each name's index is its code, so the first entry must be the 不限 option for "0" to mean no
     * filter; in the first segment list, for example, "白银" at index 3 gets code "3".
     */
    private List<NewDoubleRowFilter> indexed(List<String> names, String current) {
        List<NewDoubleRowFilter> list = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            list.add(new NewDoubleRowFilter(names.get(i), i + "", true, isCode(current, i + "")));
        }
        return list;
    }

    private boolean isCode(String current, String code) {
        // A null or empty current becomes "0" before the string comparison, so ("", "0") is true;
        // codes are compared as text, so "01" does not match "1".
        return (current == null || current.isEmpty() ? "0" : current).equals(code);
    }

    /**
     * 加一个表头和一行选项；选项行记住当前选中的 code 和名称（没有选中时为不限）
     */
    private void addSection(List<NewFilterSection> sections, int itemType, String title,
                            List<NewDoubleRowFilter> filters, String current, String serverCode) {
        // Each section adds two rows: this header holding the title, then the option row.
        sections.add(new NewFilterSection(HEADER, title));
        // The row starts with "0" for an unset current and otherwise with current as given, even
        // if no option has that code.
        NewFilterSection section = new NewFilterSection(itemType, filters, isCode(current, "0") ? "0" : current);
        // There is no break, so if several options are selected the last one wins; if none is
        // selected, clickCode and checkName keep what the constructor set.
        for (NewDoubleRowFilter filter : filters) {
            if (filter.isSelected()) {
                section.clickCode = filter.getCode();
                section.checkName = filter.getName();
            }
        }
        // A null serverCode leaves the section's field as the constructor set it.
        if (serverCode != null) {
            section.serverCode = serverCode;
        }
        sections.add(section);
    }
}
