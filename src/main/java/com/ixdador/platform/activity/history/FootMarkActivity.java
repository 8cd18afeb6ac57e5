/*
 * Shows the signed-in user's browsing history of orders, read from the local database, in a
 * pull-to-refresh list that pages through it in memory. getData loads and reverses all records
 * into list, and SeparateData copies pages of PageSize rows from it into footMarkBeans, which the
 * adapter displays; refresh restarts at page 1 and load-more appends the next page. Long-pressing
 * a row enters a select mode, marked by tv_right no longer reading "清除", in which rows carry a
 * check flag and the bottom bar selects all or deletes the checked rows. Outside select mode,
 * tv_right wipes all records, and tapping a row fetches its order details over HTTP before opening
 * OrderDetails.
 */
package com.ixdador.platform.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.history.adapter.FootMarkAdapter;
import com.ixdador.platform.activity.history.entity.FootMark;
import com.ixdador.platform.activity.history.entity.FootMarkState;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.order.SimilarOrderActvity;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_foot_mark)
public class FootMarkActivity extends BaseActivity{

	@ViewInject(R.id.recycleview)
	RecyclerView recyclerView;
	@ViewInject(R.id.bgarefreshlayout)
	BGARefreshLayout mRefreshLayout;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_right)
	public TextView tv_right;
	private RelativeLayout rl_img_empty;
	private TextView tv_empty;
	@ViewInject(R.id.ll_left)
	public LinearLayout ll_left;
	@ViewInject(R.id.rl_choose)
	public RelativeLayout rl_choose;
	@ViewInject(R.id.ll_check)
	public LinearLayout ll_check;
	@ViewInject(R.id.tv_qx)
	TextView tvQx;
	@ViewInject(R.id.tv_delete)
	TextView tvDelete;
	@ViewInject(R.id.cb_check)
	CheckBox cbCheck;
	private BGANormalRefreshViewHolder refreshViewHolder;
	private FootMarkAdapter adapter;
	/**
	 * Rows shown by the adapter, built up from pages of list. Deleting rows removes them here and
	 * from list.
	 */
	List<FootMark> footMarkBeans = new ArrayList<>();
	/**
	 * All history records of the current user in reversed database order; it holds whatever
	 * getData received, so it may be null or empty, and deletions remove rows here too.
	 */
	private List<FootMark> list;
	/**
	 * Page number of the last page shown: SeparateData resets it to 1 on refresh, adds 1 per
	 * load-more and takes it back when nothing is left; GetBrowseBySerialNos sends it with its
	 * request.
	 */
	private int PageIndex = 1;
	private int PageSize = 20;
	private int RecordCount = 0;
	/**
	 * Set by the row click listener to whether any row is still checked after a toggle.
	 */
	private boolean flag=false;

	@Override
	protected void initView(Bundle savedInstanceState) {
		initTitle();
		// initRecycleView must run first because getData uses the adapter, refresh layout and
		// footer views it creates; jungleShowOrHide runs last so tv_right shows only when rows
		// were loaded.
		initRecycleView();
        getData();
		jungleShowOrHide();
	}

	private void getData() {
		list = DBUtils.getAllFootMarkResultBean(Util.getUserId());
		// With no records the footer's empty image shows, the end text stays hidden and the
		// adapter stays empty.
		if (list == null || list.size() == 0){
			showEmpty(false);
			return;
		}
		// Reversing puts the database's last records at the top of the list.
		Collections.reverse(list);
		SeparateData(true);
	}

	/**
	 * Copies the next page of list into footMarkBeans, where isFlag true restarts from the first
	 * page and false appends. A full page keeps the end text hidden, a short tail is copied with
	 * the end text shown, and a load-more that finds nothing left undoes the page increment and
	 * returns before the adapter is notified.
	 */
	private void SeparateData(boolean isFlag){
		if(isFlag){
			footMarkBeans.clear();
			adapter.notifyDataSetChanged();
			PageIndex = 1;
		}else{
			PageIndex++;
		}
		// A page starts after the rows shown, so rows deleted from list shift nothing. For example,
		// 40 rows shown with PageSize 20 gives startSize 40 and valuePageSize 60, so indexes 40 to
		// 59 are copied.
		int startSize = footMarkBeans.size();
		int valuePageSize = startSize + PageSize;
		// Enough records remain for a whole page, so exactly PageSize rows are copied.
		if(list.size() >= valuePageSize){
            
			for (int i=startSize; i<valuePageSize; i++){
				FootMark footMark = list.get(i);
				footMarkBeans.add(footMark);
			}
			
			showEmpty(false);
		}else{	
			if(isFlag){
				// After the clear above startSize is 0, so a short list is copied whole; for
				// example 15 records with PageSize 20 shows all 15 plus the end text.
				footMarkBeans.addAll(list);
			}else { 
				// Nothing lies past the shown rows, for example 35 shown of 35 records, so the
				// page count goes back and only the loading indicators stop.
				if(list.size() <= startSize){
					PageIndex--;
					mRefreshLayout.endLoadingMore();
					showEmpty(true);
					Util.dismissLoading();
					return;
				}
				for (int i=startSize; i<list.size(); i++) {
					final FootMark footMark = list.get(i);
					footMarkBeans.add(footMark);
				}
			}
			showEmpty(true);
		}
		adapter.notifyDataSetChanged();
		// Both indicators are ended whichever one started this call, so refresh and load-more
		// share this path.
		mRefreshLayout.endRefreshing();
		mRefreshLayout.endLoadingMore();
		Util.dismissLoading();
	}

	/**
	 * The empty image depends only on whether list has records, while isShow controls the
	 * end-of-list text; both views live in the footer added in initRecycleView.
	 */
	private void showEmpty(boolean isShow) {
		rl_img_empty.setVisibility(list!=null && list.size()>0 ? View.GONE : View.VISIBLE);
		tv_empty.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	private void initTitle() {
		tv_title.setText("最近浏览");
		tv_right.setText("清除");
	}

	/**
	 * Builds the list, its footer with the empty image and end text, and the listeners for select
	 * mode and deletion; SeparateData and showEmpty rely on the adapter, rl_img_empty and tv_empty
	 * set here.
	 */
	private void initRecycleView() {
		refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
		refreshViewHolder.setPullDownRefreshTextVis(true);
		adapter = new FootMarkAdapter(R.layout.item_new_home_order, footMarkBeans);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
		mRefreshLayout.setDelegate(refreshLayoutDelegate);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(adapter);
		View view = View.inflate(this, R.layout.layout_home_foot, null);
		adapter.addFooterView(view);
		ImageView iv_empty = view.findViewById(R.id.iv_empty);
		iv_empty.setImageResource(R.mipmap.bg_record_empty);
		TextView emptyBold = view.findViewById(R.id.empty_bold);
		rl_img_empty = view.findViewById(R.id.rl_img_empty);
		emptyBold.setText("暂无数据");
		tv_empty = view.findViewById(R.id.tv_empty);
		tv_empty.setText("没有更多数据了");
		// Entering select mode clears every check flag in the adapter and in footMarkBeans, so
		// each selection starts empty with the select-all label reading "全选".
		adapter.setOnLongClickLinstener(new FootMarkAdapter.OnLongClickLinstener() {
			@Override
			public void onLongClick(FootMark footMark) {
				rl_choose.setVisibility(View.VISIBLE);
				adapter.setAllCheck(false);
				cbCheck.setChecked(false);
				tvQx.setText("全选");
				for (int i =0;i<footMarkBeans.size();i++){
					footMarkBeans.get(i).setCheck(false);
				}
				adapter.setFalg(true);
				tv_right.setText("取消");
				tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));

			}
		});
		

		// The text of tvQx is the toggle state: "全选" means this tap checks every row, anything
		// else unchecks them all. Flags are set on the beans as well as the adapter because
		// deletion reads isCheck from footMarkBeans.
		ll_check.setOnClickListener(v -> {
			if (tvQx.getText().toString().equals("全选")){
				adapter.setAllCheck(true);
				tvQx.setText("取消全选");
				cbCheck.setChecked(true);
				for (int i=0;i<footMarkBeans.size();i++){
					footMarkBeans.get(i).setCheck(true);
				}

			}else {
				adapter.setAllCheck(false);
				cbCheck.setChecked(false);
				tvQx.setText("全选");
				for (int i=0;i<footMarkBeans.size();i++){
					footMarkBeans.get(i).setCheck(false);
				}
			}

		});
		
		adapter.setOnClickLinstener(new FootMarkAdapter.OnClickLinstener() {
			@Override
			public void onClick(FootMark footMark,boolean ischecked) {
				// Any tv_right text other than "清除" means select mode, so a tap toggles the row's
				// check flag instead of opening its details.
				if(!tv_right.getText().equals("清除")){
					flag=false;
					// Rows are matched by serial number and only the first match is updated.
					for (int i=0;i<footMarkBeans.size();i++){
						if (footMarkBeans.get(i).getSerialNo().equals(footMark.getSerialNo())){
							footMarkBeans.get(i).setCheck(ischecked);
							break;
						}
					}
					// Rescanning all rows recomputes flag; when none is checked the select-all
					// label and box reset, otherwise they keep their state.
					for (int i=0;i<footMarkBeans.size();i++){
						if (footMarkBeans.get(i).isCheck()){
							flag=true;
						}
					}
					if (!flag){
						tvQx.setText("全选");
						cbCheck.setChecked(false);
					}

				}else {
					// Rows without a serial number open nothing.
					if (!TextUtils.isEmpty(footMark.getSerialNo()))
						getLevelOrderDetail(footMark.getSerialNo(),2);
				}

			}
		});
		// Deletes each checked row from the database, footMarkBeans and list, removing through the
		// iterator so the loop keeps going. Removing it from list as well keeps later pages, which
		// start at footMarkBeans.size(), from repeating or skipping records; select mode then
		// ends.
		tvDelete.setOnClickListener(view1 -> {
			int size = footMarkBeans.size();
			LogUtil.e("浏览记录:" + size);
			for (Iterator<FootMark> iterator = footMarkBeans.iterator(); iterator.hasNext(); ) {
				FootMark next = iterator.next();
				if (next.isCheck()){
					DBUtils.deleteFootMarkResultBean(next.getSerialNo());
					iterator.remove();
					list.remove(next);
				}
			}
			tv_right.setText("清除");
			tv_right.setTextColor(getResources().getColor(R.color.text_color_blue));
			adapter.setFalg(false);
			rl_choose.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			// Only an emptied list hides tv_right and shows the empty state.
			if (footMarkBeans.size() == 0){
				jungleShowOrHide();
				showEmpty(true);
			}
		});
	}

	/**
	 * 下拉刷新和加载更多
	 */
	private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
		@Override
		public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
			SeparateData(true);
		}

		@Override
		public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
			// The loading dialog opened here is dismissed by SeparateData on each of its paths.
			Util.showDialog(getSupportFragmentManager());
			SeparateData(false);
			return true;
		}
	};

	/**
	 * Runs only with rows shown, so list is non-null here. Memory is cleared only when the
	 * database reports deleted rows; tv_right and the empty state update either way.
	 */
	private void clearData() {
		if (DBUtils.deleteAllFootMarkResultBean() > 0) {
			footMarkBeans.clear();
			list.clear();
			adapter.notifyDataSetChanged();
		}
		jungleShowOrHide();
		showEmpty(true);
	}

	@Event(value = {R.id.ll_left, R.id.tv_right})
	private void clickEvent(View view) {

		switch (view.getId()) {
			case R.id.ll_left:
				//返回
				onBackPressed();
				break;
			case R.id.tv_right:
				// The label of tv_right is the mode: "取消" leaves select mode without deleting
				// anything, otherwise all history is wiped when rows are shown.
				if(tv_right.getText().equals("取消")){
					adapter.setFalg(false);
					tv_right.setText("清除");
					tv_right.setTextColor(getResources().getColor(R.color.text_color_blue));
					rl_choose.setVisibility(View.GONE);
				}else {
					if (footMarkBeans != null  && footMarkBeans.size() > 0) {
						clearData();
					}
				}

				break;
		}
	}

	@Override
	protected void setListener() {
		// The ll_search child opens SimilarOrderActvity with the keywords from SimilarOrder, the
		// game ID, IsPub and the row title as the source order.
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (view.getId()==R.id.ll_search){
					if(footMarkBeans==null || footMarkBeans.size()==0){
						return;
					}
					FootMark footMark = footMarkBeans.get(position);
					String SearchStr = SimilarOrder(footMark);
					String GameID = "" + footMark.getGameID();
					int IsPub = footMark.getIsPub();
					String SourceOrder = footMark.getTitle();
					Intent intent = new Intent(FootMarkActivity.this, SimilarOrderActvity.class);
					intent.putExtra("SearchStrs",SearchStr);
					intent.putExtra("GameID",""+ GameID);
					intent.putExtra("IsPub",IsPub);
					intent.putExtra("SourceOrder",SourceOrder);
					startActivity(intent);
				}
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			}
		});
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {

	}

	/**
	 * tv_right is visible only while rows are shown, so clearing and select mode need data.
	 */
	private void jungleShowOrHide() {
		if (footMarkBeans != null && footMarkBeans.size() > 0) {
			tv_right.setVisibility(View.VISIBLE);
		} else {
			tv_right.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取订单详情
	 * @param SerialNo
	 * @param IsUserChain
	 */
	private void getLevelOrderDetail(String SerialNo,int IsUserChain) {
		Util.showDialog(getSupportFragmentManager());
		Http.LevelOrderDetail(SerialNo,IsUserChain,new Callback.CommonCallback<String>() {
			// result and hasError carry the response from onSuccess and onError into onFinished,
			// which does all handling after the dialog is dismissed.
			public String result;
			public boolean hasError = false;
			@Override
			public void onSuccess(String success) {
				if (null != success){
					result = success;
					LogUtil.e(TAG + "\t" + result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				hasError = true;
				Util.dismissLoading();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				Util.dismissLoading();
				if (!hasError) {
					if (result != null){
						try {
							JSONObject object = new JSONObject(result);
							// A missing or null Result means success and the whole response
							// becomes an OrderDeatilsBean; otherwise Result is matched against the
							// CommonCode values, and Err is shown only when no code matched.
							if (object.isNull("Result")) {
								//成功
								OrderDeatilsBean orderBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
								Intent it = new Intent(FootMarkActivity.this, OrderDetails.class);
								it.putExtra("bean", orderBean);
								it.putExtra("type", "dai");
								startActivity(it);
							} else if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
								Util.ToLogin(FootMarkActivity.this,object.getInt("Result"));
							} else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fail || object.getInt("Result") == -106) {
								ToastUtils.showShort("订单状态已改变！");
							}else if(object.getInt("Result") == CommonCode.LOGIN_DATA_Fails){
								ToastUtils.showShort("订单已删除！");
							}else if (!object.isNull("Err")) {
								//失败
								ToastUtils.showShort(object.getString("Err"));
							}
							
						} catch (Exception e) {
							// A parsing failure is printed and no screen opens.
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	/**
	 * 相似单前缀
	 *
	 * @param item
	 * @return
	 */
	private String SimilarOrder(FootMark item) {
		List<String> keyList = new ArrayList<>();
		String[] keyAry = null;
		// Only these game IDs have keyword arrays; any other ID leaves keyAry null and yields an
		// empty string.
		if (item.getGameID().equals("107")) {
			keyAry = Util.keyWord107;
		} else if (item.getGameID().equals("100")) {
			keyAry = Util.keyWord100;
		} else if (item.getGameID().equals("121")) {
			keyAry = Util.keyWord121;
		} else if (item.getGameID().equals("124")) {
			keyAry = Util.keyWord124;
		} else if (item.getGameID().equals("125")) {
			keyAry = Util.keyWord125;
		} else if (item.getGameID().equals("126")) {
			keyAry = Util.keyWord126;
		}

		if (TextUtils.isEmpty(item.getTitle())) {
			return "";
		}
		String SearchStr = "";
		// Rows with IsPub 3 also get no keywords.
		if (keyAry == null || item.getIsPub() == 3) {
			return SearchStr;
		}

		keyList.clear();
		// Collects at most two keywords in array order, and a keyword found twice in the title is
		// added twice and ends the scan. For keys A, B, C and a title holding B once and C twice,
		// the result is "B C"; a title holding A twice gives "A A".
		for (String key : keyAry) {
			int pos = item.getTitle().indexOf(key);
			if (pos != -1 && keyList.size() < 2) {
				keyList.add(key);
				if (keyList.size() < 2 && item.getTitle().indexOf(key,
						pos + 1) != -1) {
					keyList.add(key);
					break;
				}
			}
		}

		if (keyList.size() != 0) {
			for (String s : keyList) {
				if (!TextUtils.isEmpty(SearchStr)) {
					s = SearchStr + " " + s;
				}

				SearchStr = s;
			}
		}

		return SearchStr;
	}
	/**
	 * 查询订单状态
	 */
	private void GetBrowseBySerialNos(boolean isFlag) {
		List<String> serialNos = new ArrayList<>();
		String ids = "";
		int id = 1;
		for (FootMark  mark : footMarkBeans) {
			serialNos.add(mark.getSerialNo());
			if (ids.equals("")){
				// Two rows with serial numbers a and b give "{ID:1,SerialNo:a},{ID:2,SerialNo:b}".
				ids = "{ID:" + id + ",SerialNo:" + mark.getSerialNo() + "}";
			}else {
				ids = ids + ",{ID:" + id + ",SerialNo:" + mark.getSerialNo() + "}";
			}
			id++;
		}
		// The request is bound to the activity until DESTROY, runs on the io scheduler and
		// delivers on the main thread.
		Observable.getInstance().GetBrowseBySerialNos(ids,PageIndex,PageSize).compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(String s) {
						if (!TextUtils.isEmpty(s)){
							FootMarkState markState = GsonTools.changeGsonToBean(s,FootMarkState.class);
							// Only ReturnCode 1 updates row statuses.
							if (markState.getReturnCode()== 1){
								if (markState.getResult() != null && markState.getResult().size() > 0){
									for (int i = 0; i <markState.getResult().size() ; i++) {
										FootMarkState.ResultBean result = markState.getResult().get(i);
										if (result.getStatus().equals("已被抢")){
											footMarkBeans.get(serialNos.indexOf(result.getSerialNo())).setStatus("已被抢");
										}else {
											footMarkBeans.get(serialNos.indexOf(result.getSerialNo())).setStatus("未接手");
										}
									}
									adapter.notifyDataSetChanged();
								}
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						Util.dismissLoading();
					}

					@Override
					public void onComplete() {
						Util.dismissLoading();
						// isFlag picks which indicator to stop, matching the call that started it.
						if (isFlag) {
							mRefreshLayout.endRefreshing();
						} else {
							mRefreshLayout.endLoadingMore();
						}
					}
				});
	}
	
}
