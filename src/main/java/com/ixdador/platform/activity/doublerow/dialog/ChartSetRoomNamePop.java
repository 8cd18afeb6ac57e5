/*
 * Lists preset room names from the create() arguments in a bottom-anchored, dimmed dialog
 * fragment. Tapping a name passes three things to ChooseClickListener: the title, a length counter
 * label and the status 1. The dialog then dismisses itself. onCreateView reads the arguments and
 * wires the list, and onActivityCreated then resizes and positions the dialog window.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.adapter.RoomNameAdapter;
import com.ixdador.platform.activity.doublerow.entity.RoomName;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.pop_room_name)
public class ChartSetRoomNamePop extends BaseDialogFragment {

	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	@ViewInject(R.id.recycle_room)
	RecyclerView recyclerView_room;

	ArrayList<RoomName.Result> roomNameList;
	private ChooseClickListener mChooseListener;

	/**
	 * The list travels in the fragment arguments as a Serializable, so the dialog must be made
	 * through this method for onCreateView to find it.
	 */
	public static ChartSetRoomNamePop create(ArrayList<RoomName.Result> roomNameList) {
		ChartSetRoomNamePop roomNamePop = new ChartSetRoomNamePop();
		Bundle bundle3 = new Bundle();
		bundle3.putSerializable("roomNameList", roomNameList);
		roomNamePop.setArguments(bundle3);
		return roomNamePop;
	}

	/**
	 * Returns this so it can be chained after create().
	 */
	public ChartSetRoomNamePop setmChooseListener(ChooseClickListener chooseListener) {
		this.mChooseListener = chooseListener;
        return this;
    }

	public interface ChooseClickListener {
		/**
		 * resultBeans carries the chosen title, contentLimit a ready-made counter label, and
		 * status is always 1 from this dialog.
		 */
		void click(String resultBeans, String contentLimit, int status);
	}

	public ChartSetRoomNamePop() {
		setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = x.view().inject(this, inflater, container);
		roomNameList = (ArrayList<RoomName.Result>) getArguments().getSerializable("roomNameList");
		initview();
		return view;
	}

	private void initview() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// The layout manager is set before the adapter and its data so the list can lay out its
		// rows.
		recyclerView_room.setLayoutManager(new LinearLayoutManager(getContext()));
		RoomNameAdapter adapter = new RoomNameAdapter();
		recyclerView_room.setAdapter(adapter);
		adapter.setLists(roomNameList, null);
		adapter.setItemClick(new MyClickListener<RoomName.Result>() {
			@Override
			public void onClick(RoomName.Result resultBeans, int position) {
				// The title must not be null, because its length is taken below.
				String title = resultBeans.getTitle();
				if (null != mChooseListener) {
					// The counter uses the UTF-16 length against a fixed limit of 10, so a
					// 4-character title gives "房间名称4/10".
					mChooseListener.click(title, "房间名称" + title.length() + "/" + 10, 1);
				}
				// The dialog is dismissed after the callback, so the callback still runs while it
				// is showing.
				dismiss();
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WindowManager.LayoutParams layoutParams = getDialog().getWindow()
				.getAttributes();
		layoutParams.x = 0;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Setting y to the full screen height pushes the window toward the bottom edge.
		layoutParams.y = screenHeight;
		layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		// 0.6 only darkens the background because FLAG_DIM_BEHIND is added on the next line.
		layoutParams.dimAmount = 0.6f;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		// The attributes object was edited in place, so the dialog is told of the change here for
		// it to take effect.
		getDialog().onWindowAttributesChanged(layoutParams);
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(true);
	}
}
