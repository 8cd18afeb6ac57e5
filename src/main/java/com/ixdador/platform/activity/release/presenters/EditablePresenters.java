/*
 * Configures and opens the area-selection popup. A builder collects the popup, the area list and
 * the selected positions, and showAreaScreenPop passes them to the popup and shows it.
 */
package com.ixdador.platform.activity.release.presenters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.entity.GameZoneServerListBean;

import java.util.List;

import org.xutils.x;

public class EditablePresenters {

    private String GameID = "";

    private ReleaseScreenPopup screenPopup;

    private FragmentTransaction transaction;

    private List<GameZoneServerListBean.ZoneListBean> areaList;

    /**
     * Selected area indices passed to the popup; they stay 0, 0, -1 unless setAreaPos is called.
     */
    private int areaPos1 = 0, areaPos2 = 0, areaPos3 = -1;

    /**
     * Each call returns a new instance, so a chain of setters configures only that one.
     */
    public static EditablePresenters bulid() {
        return new EditablePresenters();
    }

    public EditablePresenters setScreenPopup(ReleaseScreenPopup screenPopup) {
        this.screenPopup = screenPopup;
        return this;
    }

    public EditablePresenters setFrTransaction(FragmentTransaction transaction) {
        this.transaction = transaction;
        return this;
    }

    public EditablePresenters setAreaList(List<GameZoneServerListBean.ZoneListBean> areaList) {
        this.areaList = areaList;
        return this;
    }

    public EditablePresenters setAreaPos(int areaPos1, int areaPos2, int areaPos3) {
        this.areaPos1 = areaPos1;
        this.areaPos2 = areaPos2;
        this.areaPos3 = areaPos3;
        return this;
    }



    /**
     * screenPopup must be set first. A popup that is attached or leaving is dismissed with state
     * loss allowed before its listener is replaced. Data setup and show run later, in the task
     * posted through x.task(), and read the fields as they are at that time.
     */
    public void showAreaScreenPop(ReleaseScreenPopup.MyAreaClickListener listener, String onlycode, FragmentManager mFragmentManager) {
        if (screenPopup.isAdded() || screenPopup.isVisible() || screenPopup.isRemoving())
            screenPopup.dismissAllowingStateLoss();
        screenPopup.setAreaOnClick(listener);
        x.task().post(() -> {
            screenPopup.setAreaScreenData(GameID, areaList, areaPos1, areaPos2, areaPos3, onlycode, -1, -1, -1,
                    null, "", -1);
            screenPopup.show(mFragmentManager, "area");
        });
    }

}
