/*
 * Presents a list of GameZoneServerListBean entries in a four-column grid inside a full-width
 * dimmed dialog and reports the tapped entry. create stores the list and a show-more flag in the
 * fragment arguments. onCreateView reads them back, injects the views with xUtils and builds a
 * TruGamesAreaAdapter2 whose mode, 1 or 0, comes from the static type1 set by the most recent
 * create call. A tap either forwards position and bean to the ChooseClickListener or, for the
 * entry the adapter flags as more, opens SugPriceActivity; the dialog closes in both cases.
 */
package com.ixdador.platform.activity.trusteeship.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.trusteeship.adapter.TruGamesAreaAdapter2;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.tru_gamesleect_dialog)
public class TruGameSelectDialog extends BaseDialogFragment implements View.OnClickListener {
    private View view;
    private TruGamesAreaAdapter2 adapter;
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;
    @ViewInject(R.id.item)
    RelativeLayout item;
    private ArrayList<GameZoneServerListBean> gameZoneServerList;
    private ChooseClickListener mChooseListener;
    /**
     * This field is static, so it keeps the last type passed to a create. The two-argument
     * create resets it to 0.
     */
    private static int type1 = 0;
/**
 * Replaced in onCreateView by the "showmore" argument, which reads as false if that key is
 * missing.
 */
boolean showMoreBtn=true;
    public TruGameSelectDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);

    }

    /**
     * The list object itself goes into the Bundle and is only copied in initview, so it should not
     * be changed before the view is created. The flag is stored as a boxed Boolean, which
     * getBoolean reads back.
     */
    public static TruGameSelectDialog create(ArrayList<GameZoneServerListBean> list, boolean isShow) {
        type1 = 0;
        TruGameSelectDialog dialog = new TruGameSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", list);
        bundle.putSerializable("showmore", isShow);
        dialog.setArguments(bundle);
        return dialog;
    }
    /**
     * Same as the two-argument form, but type 1 selects adapter mode 1. Because type1 is read only
     * in initview, a later create call made before this dialog's view exists also changes this
     * dialog's mode.
     */
    public static TruGameSelectDialog create(ArrayList<GameZoneServerListBean> list, boolean isShow,int type) {
        type1 = type;
        TruGameSelectDialog dialog = new TruGameSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", list);
        bundle.putSerializable("showmore", isShow);
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is non-null only for instances built by create; the public constructor
        // alone leaves it null.
        gameZoneServerList = (ArrayList<GameZoneServerListBean>) getArguments().getSerializable("data");
        showMoreBtn= getArguments().getBoolean("showmore");
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    private void initview() {
        item.setOnClickListener(this);
        // A copy is used so the caller's list is not changed. When it is not empty, the first
        // entry is then appended again, so the adapter sees one more item than was passed in.
        gameZoneServerList = new ArrayList<>(gameZoneServerList);
        if (!gameZoneServerList.isEmpty()) {
            GameZoneServerListBean bean = gameZoneServerList.get(0);
            gameZoneServerList.add(bean);
        }
        // The two branches differ only in the mode number passed to the adapter; their click
        // handling is identical.
        if (type1==1){
            adapter = new TruGamesAreaAdapter2(gameZoneServerList,showMoreBtn,1, new TruGamesAreaAdapter2.MyClickListener<GameZoneServerListBean>() {
                @Override
                public void onClick(GameZoneServerListBean item, int position, boolean isMore) {
                    // With no listener set, a tap does nothing: the more entry does not open
                    // SugPriceActivity and the dialog stays open.
                    if (mChooseListener != null ) {
                        if (isMore){
                            // The "tuoguan" extra set to true is the only data passed to
                            // SugPriceActivity, and the listener is not called for this entry.
                            startActivity(new Intent(getActivity(), SugPriceActivity.class).putExtra("tuoguan", true));
                        }else {
                            mChooseListener.click(position,item);
                        }
                        dismiss();
                    }
                }
            });
        }else {
            adapter = new TruGamesAreaAdapter2(gameZoneServerList,showMoreBtn,0, new TruGamesAreaAdapter2.MyClickListener<GameZoneServerListBean>() {
                @Override
                public void onClick(GameZoneServerListBean item, int position, boolean isMore) {
                    if (mChooseListener != null ) {
                        if (isMore){
                            startActivity(new Intent(getActivity(), SugPriceActivity.class).putExtra("tuoguan", true));
                        }else {
                            mChooseListener.click(position,item);
                        }
                        dismiss();
                    }
                }
            });
        }
        // The grid lays out the adapter's items four per row; fixed size tells RecyclerView that
        // content changes do not resize it.
        game_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        game_recyclerview.setHasFixedSize(true);
        game_recyclerview.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same window setup as the sibling dialogs: full width, wrapped height, 0.6 dim and a y
        // offset equal to the display height, applied once the window exists.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置x,y初始值
        attributes.x = 0;
        attributes.y = getResources().getDisplayMetrics().heightPixels;
        //设置dialog宽度
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置dialog高度
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置dialog背景变暗程度
        attributes.dimAmount = 0.6f;

        //*** 背景变暗
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;


        getDialog().onWindowAttributesChanged(attributes);

        //*** 点击外部区域关闭dialog
        getDialog().setCanceledOnTouchOutside(true);
    }
    /**
     * isVisible is true only once the view is attached and shown, so this skips a second show
     * under the "pics" tag for a dialog that is already open.
     */
    public void myshow(FragmentManager manager) {
        if (!isVisible())
            show(manager, "pics");
    }
    public interface ChooseClickListener {
        /**
         * i is the adapter position of the tapped item, counted in the list that includes the
         * appended copy of the first entry.
         */
        void click(int i,GameZoneServerListBean bean);
    }

    /**
     * Must be set for taps to have any effect; returns this for chaining.
     */
    public TruGameSelectDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
