/*
 * Shows, as a dialog fragment, the role list and game id passed into create(); the header text
 * depends on the game id, and an empty list shows a "zero" panel in place of the list. Each role
 * row offers two actions through RoleAdapter. Either one dismisses the dialog and passes the role
 * to ChooseClickListener, with 0 for the first action and 1 for the second. The dialog must be
 * built through create(), because onCreateView reads both values from the fragment arguments.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.adapter.RoleAdapter;
import com.ixdador.platform.activity.doublerow.entity.RoleData;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.pop_dowble_js)
public class ChartDowblejsPop extends BaseDialogFragment {

	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	@ViewInject(R.id.ll_zero)
	LinearLayout ll_zero;
	@ViewInject(R.id.ll_recycle)
	LinearLayout ll_recycle;
	@ViewInject(R.id.tv_js)
	TextView tvJs;
	@ViewInject(R.id.recycleview_js)
	RecyclerView recycleviewJs;
	@ViewInject(R.id.bt_accept)
	Button bt1;
	@ViewInject(R.id.tv_game)
	TextView tvGame;
	@ViewInject(R.id.tv_game2)
	TextView tvGame2;

	RoleAdapter roleAdapter;
	private List<RoleData.Result> roleList;
	private String gameId;

	private int lock;
	private ChooseClickListener mChooseListener;

	/**
	 * Puts the list into a Bundle as a Serializable so it survives the fragment being recreated;
	 * onCreateView casts it back to List.
	 */
	public static ChartDowblejsPop create(ArrayList<RoleData.Result> roleList, String gameId) {
		ChartDowblejsPop zonePop = new ChartDowblejsPop();
		Bundle bundle3 = new Bundle();
		bundle3.putSerializable("roleList", roleList);
		bundle3.putString("gameId", gameId);
		zonePop.setArguments(bundle3);
		return zonePop;
	}

	/**
	 * Returns this so the call can be chained onto create().
	 */
	public ChartDowblejsPop setmChooseListener(ChooseClickListener chooseListener) {
		this.mChooseListener = chooseListener;
		return this;
	}

	public interface ChooseClickListener {
		/**
		 * 角色列表item点击事件
		 *
		 * @param resultBean
		 * @param position 0 为第一个按钮，1 为第二个按钮
		 */
		void click(RoleData.Result resultBean, int position);
	}

	/**
	 * The no-title style and the theme are set in the constructor so they are in place before the
	 * framework builds the dialog.
	 */
	public ChartDowblejsPop() {
		setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the @ContentView layout and fills the @ViewInject fields, which initview then
		// uses, so it has to run first.
		View view = x.view().inject(this, inflater, container);
		roleList = (List<RoleData.Result>) getArguments().getSerializable("roleList");
		gameId = getArguments().getString("gameId");
		initview();
		return view;
	}

	private void initview() {
		iv_back.setOnClickListener(view -> dismiss());
		roleAdapter = new RoleAdapter();
		// The game id must not be null, since equals is called on it. Any id other than "100",
		// "107" or "156" falls through to the last branch's title and empty-state text.
		if (gameId.equals("100")) {
			tvGame.setText("英雄联盟");
			tvGame2.setText("您没有符合英雄联盟具体段位组排的订单哦");
		} else if (gameId.equals("107")) {
			tvGame.setText("王者荣耀");
			tvGame2.setText("您没有符合王者荣耀具体段位组排的订单哦");
		} else if (gameId.equals("156")) {
			tvGame.setText("英雄联盟手游");
			tvGame2.setText("您没有符合英雄联盟手游具体段位组排的订单哦");
		} else {
			tvGame.setText("和平精英");
			tvGame2.setText("您没有符合和平精英具体段位组排的订单哦");
		}

		// A null list changes neither panel's visibility and never attaches the adapter. An empty
		// list shows the zero panel with a count of 0. Otherwise the list panel is shown with a
		// count such as 3 roles giving "共3个角色".
		if (roleList != null && roleList.size() == 0) {
			ll_zero.setVisibility(View.VISIBLE);
			ll_recycle.setVisibility(View.GONE);
			tvJs.setText("共0个角色");
		} else if (roleList != null) {
			ll_zero.setVisibility(View.GONE);
			ll_recycle.setVisibility(View.VISIBLE);
			tvJs.setText("共" + roleList.size() + "个角色");
			recycleviewJs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
			recycleviewJs.setAdapter(roleAdapter);
			roleAdapter.setLists(roleList, null);
		}
		// Both handlers dismiss the dialog before calling back, so the callback runs while the
		// dialog is already closing.
		roleAdapter.setItemClick(new MyClickListener<RoleData.Result>() {
			@Override
			public void onClick(RoleData.Result o, int position) {
				dismiss();
				if (mChooseListener != null) {
					mChooseListener.click(o, 0);
				}
			}
		});
		roleAdapter.setItemClick2(new MyClickListener<RoleData.Result>() {
			@Override
			public void onClick(RoleData.Result o, int position) {
				dismiss();
				if (mChooseListener != null) {
					mChooseListener.click(o, 1);
				}
			}
		});
	}
	
}
