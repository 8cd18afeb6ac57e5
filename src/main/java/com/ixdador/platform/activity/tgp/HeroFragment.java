/*
 * Shows a four-column grid of champion images with captions for the champions that appear in a
 * battle list. initView must run before showHero, because showHero uses the adapter it creates.
 * showHero dismisses the loading indicator, drops repeated champion IDs, looks each remaining ID
 * up in the supplied champion list, and passes each match to the adapter as an image address plus
 * a title. An empty battle list returns right after the loading indicator is dismissed and leaves
 * the grid unchanged.
 */
package com.ixdador.platform.activity.tgp;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.tgp.entity.HeroAdapter;
import com.ixdador.platform.activity.tgp.entity.HeroBean;
import com.ixdador.platform.activity.tgp.entity.LOLChampion;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_hero)
public class HeroFragment extends BaseFragment {

    private HeroAdapter adapter;

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    /**
     * Each image address is this base, then the champion ID, then Suffix.
     */
    private String IMG_HEAD = "https://cdn.tgp.qq.com/lol/images/resources/champions/";
    private String Suffix = ".png";

    /**
     * Replaced by a fresh list on each showHero call that has results, before they go to the
     * adapter.
     */
    List<AdapterDataBean> datas = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));   //设置布局管理器
        adapter = new HeroAdapter(getActivity());
        recyclerView.setAdapter(adapter);   //设置Adapter
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    public void showHero(HeroBean heroBean, List<LOLChampion> champion) {
        Util.dismissLoading();

        // list ends up as the bean's own list while list2 is a copy, so the removals below change
        // only list2.
        List list = new ArrayList<HeroBean.BattleListBean>();
        List list2 = new ArrayList<HeroBean.BattleListBean>();
        list = heroBean.getBattle_list();
        list2.addAll(heroBean.getBattle_list());
        if (list.size() == 0) {
            return;
        }

        // 去掉重复的英雄
        for (int i = 0; i < list.size(); i++) {
            HeroBean.BattleListBean listBean = (HeroBean.BattleListBean) list.get(i);
            int count = 0;
            for (int j = 0; j < list2.size(); j++) {
                HeroBean.BattleListBean listBean1 = (HeroBean.BattleListBean) list2.get(j);
                if (listBean.getChampion_id() == listBean1.getChampion_id()) {
                    count++;
                    if (count > 1) {
                        list2.remove(listBean1);
                    }
                }
            }
        }


        datas = new ArrayList<>();
        for (int i = 0; i < list2.size(); i++) {

            int id = getID(((HeroBean.BattleListBean) list2.get(i)).getChampion_id(), champion);
            String ename = getTitle(((HeroBean.BattleListBean) list2.get(i)).getChampion_id(), champion);

            // Entries whose ID is not in the champion list are skipped, because getID then returns
            // -1 and getTitle returns "-1". Example: a found ID of 22 gives the base followed by
            // "22.png".
            if (id != -1 && !ename.contains("-1")) {
                datas.add(new AdapterDataBean(IMG_HEAD + id + Suffix, ename));
            }
        }

        adapter.setLists(datas, null);
    }

    private String getEname(int championID, List<LOLChampion> playerLol) {
        for (LOLChampion playerRecbean : playerLol) {
            if (playerRecbean.getId() == championID) {
                return playerRecbean.getEname();
            }
        }
        return "-1";
    }

    /**
     * Returns the ID unchanged when it is present, so it works as a membership test against the
     * champion list.
     */
    private int getID(int championID, List<LOLChampion> playerLol) {

        for (LOLChampion playerRecbean : playerLol) {
            if (playerRecbean.getId() == championID) {
                return playerRecbean.getId();
            }
        }
        return -1;
    }


    private String getTitle(int championID, List<LOLChampion> playerLol) {
        for (LOLChampion playerRecbean : playerLol) {
            if (playerRecbean.getId() == championID) {
                return playerRecbean.getTitle();
            }
        }
        return "-1";
    }


    /**
     * Item handed to HeroAdapter: the image address and the champion title shown under it.
     */
    public class AdapterDataBean {
        private String src;
        private String title;

        public AdapterDataBean(String src, String title) {
            this.src = src;
            this.title = title;

        }


        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
