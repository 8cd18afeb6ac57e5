/*
 * Lets the user report a problem with an order: pick one preset reason, optionally add extra text,
 * attach a screenshot, and submit. The reason list comes from distributionReason, chosen by
 * whether the order's game is in the cached client-game set, plus the order's publish type, zone
 * name and game ID. Submitting runs a fixed chain: the image is uploaded through
 * PermissionImgUtil, the result comes back as an EventBus event, and then three requests run in
 * order (progress add, message add, abnormal). Each request is started only from the previous
 * one's success branch in dispReuslt or MyHandler, so a failure anywhere stops the chain.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ReasonListAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.Reason;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.entity.PermissionMultiResult;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提交异常
 */
@ContentView(R.layout.sub_excep_ac)
public class SubExcepActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@ViewInject(R.id.et_sup_reason)
	EditText et_sup_reason;

	@ViewInject(R.id.iv_add)
	ImageView iv_add;

	@ViewInject(R.id.recyclerview)
	RecyclerView recyclerview;

	@ViewInject(R.id.tv_order_title)
	TextView tv_details_title;

	@ViewInject(R.id.tv_order_pei)
	TextView tv_order_pei;

	@ViewInject(R.id.txt_status_qs)
	TextView txt_status_qs;

	@ViewInject(R.id.tv_icon_yx)
	TextView tv_icon_yx;

	@ViewInject(R.id.tv_status_xs)
	TextView tv_status_xs;

	@ViewInject(R.id.tv_order_title_head)
	TextView tv_order_title_head;

	@ViewInject(R.id.tv_price)
	TextView tv_price;

	@ViewInject(R.id.tv_details_area)
	TextView tv_details_area;


	/**
	 * Order read from the "bean" intent extra; initView dereferences it right away, so the extra
	 * must be present.
	 */
	private OrderDeatilsBean orderDeatilsBean;

	/**
	 * Taken from the "Flag" intent extra and passed unchanged as the Flag parameter of the final
	 * abnormal request.
	 */
	private String Flag;

	private int GameID;

	private OSSClient oss;
	private Util util;
	private State state;
	private ReasonListAdapter adapter;

	private List<GameZoneServerListBean> gameZoneServerList;
	/**
	 * Game IDs from the cached list that have a PG list; every other cached ID goes into
	 * MoblieGames.
	 */
	List<Integer> ClientGames = new ArrayList<>();
	List<Integer> MoblieGames = new ArrayList<>();

	private List<Reason> reasonList = new ArrayList<>();
	/**
	 * Text of the chosen reason with its numeric prefix removed, set by the adapter click
	 * callback.
	 */
	private String subReason = "";//原因

	/**
	 * Local path of the picked screenshot; submitting is refused while it is empty.
	 */
	private String ImageUrl = "";


	private List<OSSAsyncTask> tasks = new ArrayList<>();


	/**
	 * Created when the activity is constructed on the main thread, so its messages are handled on
	 * the main thread even when they are posted from an EventBus callback.
	 */
	private Handler mHandler = new MyHandler();

	//使用的oss服务器地址
	private String UpServiceUrls = "";

	/**
	 * Sent as the tag with picker and upload requests and compared against the tag of each
	 * incoming event, so events meant for other screens are ignored.
	 */
	private final String EventBus_Tag = SubExcepActivity.class.getSimpleName();

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy; the two @Subscriber methods receive
		// nothing until this runs.
		EventBus.getDefault().register(this);
		tv_title.setText("提交异常");
		util = Util.getInstance();
		orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
		Flag = getIntent().getStringExtra("Flag");
		GameID = orderDeatilsBean.getGameID();

		state = new State();
		recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		adapter = new ReasonListAdapter(this);
		recyclerview.setAdapter(adapter);

		// Position -1 means no reason is selected. The adapter gets this same State object, so its
		// highlight and the submit check always read the same value.
		state.setPos(-1);
		setOrderTitle();
		getGameList();

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// The click stores the position and strips the first two characters, for example
		// "5.防沉迷（订单未说明有防沉迷）" becomes "防沉迷（订单未说明有防沉迷）". This depends on every label having a
		// single-digit prefix, which holds while no list has more than nine entries.
		adapter.setMyOnlickClick((reason, position) -> {
			state.setPos(position);
			subReason = reason.getHead().substring(2);
			adapter.notifyDataSetChanged();
		});
	}

	@Override
	protected void setListener() {

	}

	@Event({R.id.ll_left, R.id.rl_add, R.id.tv_sub})
	private void MyOnclick(View view) {
		if (view.getId() == R.id.rl_add) {
			// Opens the permission and image-picking flow; the picked file comes back later in
			// permission_result.
			PermissionImgUtil.build().toPermissionsTransferAc(this, EventBus_Tag);
		} else if (view.getId() == R.id.tv_sub) {
			// Submission needs both a selected reason and a picked image, and each missing one is
			// reported separately.
			if (state.getPos() == -1) {
				ToastUtils.showShort("请选择异常原因");
				return;
			}
			if (TextUtils.isEmpty(ImageUrl)) {
				ToastUtils.showShort("请上传异常截图");
				return;
			}
			// Starts the upload of the local file; its outcome arrives in OSSonSuccess carrying
			// the same tag.
			PermissionImgUtil.build().setFragmentManager(getAppFragmentManager()).GetSTS(
					new GetSTSParams().setFilepath(ImageUrl).setObjectkey_type(2).setTag(EventBus_Tag)
			);
		} else if (view.getId() == R.id.ll_left) {
			onBackPressed();
		}
	}


	/**
	 * 设置订单头部信息
	 */
	private void setOrderTitle() {
		util.setOrDraw(this, orderDeatilsBean, tv_order_title_head, tv_details_title, tv_order_pei, txt_status_qs, tv_icon_yx, tv_status_xs);
		util.setPriceTxt(this, tv_price, orderDeatilsBean.getPrice() + "", 24);
		tv_details_area.setText(util.DistrictTransformation(orderDeatilsBean.getGame(), orderDeatilsBean.getZone(),
				orderDeatilsBean.getServer()));
	}


	/**
	 * 获取游戏列表,判断是哪种大区
	 * 区分手游和端游
	 */
	private void getGameList() {
		// Reads the cached game list JSON. If the cache is empty, or parsing fails, no reasons are
		// ever set, the list stays empty, and submit keeps failing the position check.
		String gamelist = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, "");
		if (!TextUtils.isEmpty(gamelist)) {
			try {
				gameZoneServerList = GsonTools.fromJsonArray(gamelist, GameZoneServerListBean.class);
				for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
					// A non-null PG list puts a game in the client category; any game missing from
					// the cache falls into the mobile branch of distributionReason.
					if (null != gameZoneServerListBean.getPGList()) {
						ClientGames.add(gameZoneServerListBean.getGameID());
					} else {
						MoblieGames.add(gameZoneServerListBean.getGameID());
					}
				}
				reasonList = distributionReason();
				adapter.setLists(reasonList, state);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 分配选项
	 *
	 * @return 异常原因列表
	 */
	private List<Reason> distributionReason() {
		List<Reason> reasonList = new ArrayList<>();
		// Client games are split first by publish type 3, then by two zone-name checks, with the
		// last else covering every other zone. Mobile games are split by game ID: 100 and 138 get
		// their own lists, and all other IDs get a six-entry list.
		if (ClientGames.contains(GameID)) {//端游
			if (orderDeatilsBean.getIsPub() == 3) {
				reasonList.add(new Reason("1.联系不上号主 （打电话联系不上号主）", "请上传电话联系不上号主的通话记录截图"));
				reasonList.add(new Reason("2.号主账号信息不符（账号信息与订单信息不符）", "请上传号主账号信息与订单信息不符的截图"));
				reasonList.add(new Reason("3.号主账号防沉迷（号主账号防沉迷订单未说明）", "请上传号主账号游戏内显示防沉迷的截图"));
				reasonList.add(new Reason("4.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
			} else {
				if (orderDeatilsBean.getZone().contains("微信") || orderDeatilsBean.getZone().contains("WX")) {//微信
					// This condition changes only the upload hint of the first entry; the rest of
					// this branch's list is the same either way.
					if (GameID == 107 && orderDeatilsBean.getGamePass().equals("微信扫码")) {
						reasonList.add(new Reason("1.无法上号（电话联系不上号主）", "请上传上号需验证截图和电话联系号主通话记录截图"));
					} else {
						reasonList.add(new Reason("1.无法上号（电话联系不上号主）", "请上传无法上号截图和电话联系号主通话记录截图"));
					}
					reasonList.add(new Reason("2.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
					reasonList.add(new Reason("3.防沉迷（订单未说明有防沉迷）", "请上传游戏内显示防沉迷截图"));
					reasonList.add(new Reason("4.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
					reasonList.add(new Reason("5.号主不配合（已联系号主不给验证码）", "请上传上号需验证截图和联系号主通话记录截图或短信记录"));
					reasonList.add(new Reason("6.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
					reasonList.add(new Reason("7.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
				} else if (orderDeatilsBean.getZone().contains("QQ")) {//QQ
					reasonList.add(new Reason("1.密码错误（登录游戏账号显示密码错误）", "请上传登录游戏张号显示密码错误的截图"));
					reasonList.add(new Reason("2.账号异常（登录游戏账号显示账号异常）", "请上传登录游戏张号显示账号异常的截图"));
					reasonList.add(new Reason("3.无法上号（联系不上号主）", "请上传上号需验证截图和电话联系号主通话记录截图"));
					reasonList.add(new Reason("4.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
					reasonList.add(new Reason("5.防沉迷（订单未说明有防沉迷）", "请上传游戏内显示防沉迷截图"));
					reasonList.add(new Reason("6.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
					reasonList.add(new Reason("7.号主不配合（已联系号主不给验证码）", "请上传上号需验证截图和联系号主通话记录截图或短信记录"));
					reasonList.add(new Reason("8.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
					reasonList.add(new Reason("9.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
				} else {
					reasonList.add(new Reason("1.密码错误（登录游戏账号显示密码错误）", "请上传登录游戏张号显示密码错误的截图"));
					reasonList.add(new Reason("2.账号异常（登录游戏账号显示账号异常）", "请上传登录游戏张号显示账号异常的截图"));
					reasonList.add(new Reason("3.无法上号（联系不上号主）", "请上传上号需验证截图和电话联系号主通话记录截图"));
					reasonList.add(new Reason("4.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
					reasonList.add(new Reason("5.防沉迷（订单未说明有防沉迷）", "请上传游戏内显示防沉迷截图"));
					reasonList.add(new Reason("6.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
					reasonList.add(new Reason("7.号主不配合（已联系号主不给验证码）", "请上传上号需验证截图和联系号主通话记录截图或短信记录"));
					reasonList.add(new Reason("8.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
					reasonList.add(new Reason("9.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
				}
			}
		} else {// 手游
			if (GameID == 100) {
				reasonList.add(new Reason("1.密码错误（登录游戏账号显示密码错误）", "请上传登录游戏张号显示密码错误的截图"));
				reasonList.add(new Reason("2.账号异常（登录游戏账号显示账号异常）", "请上传登录游戏张号显示账号异常的截图"));
				reasonList.add(new Reason("3.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
				reasonList.add(new Reason("4.裁决之镰（裁决之镰订单未说明）", "请上传游戏内显示裁决之镰的截图"));
				reasonList.add(new Reason("5.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
				reasonList.add(new Reason("6.一局掉段（第一局输了掉段）", "请上传第一局带初始时间的战绩截图和目前段位的生涯截图"));
				reasonList.add(new Reason("7.账号补分（多次加分远少于正常加分）", "请上传同一段位3张胜场总加分≤60分的加分截图\n或上传同一段位输分减加分≥14分的加减分截图"));
				reasonList.add(new Reason("8.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
				reasonList.add(new Reason("9.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
			} else if (GameID == 138) {
				reasonList.add(new Reason("1.密码错误（登录游戏账号显示密码错误）", "请上传登录游戏张号显示密码错误的截图"));
				reasonList.add(new Reason("2.账号异常（登录游戏账号显示账号异常）", "请上传登录游戏张号显示账号异常的截图"));
				reasonList.add(new Reason("3.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
				reasonList.add(new Reason("4.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
				reasonList.add(new Reason("5.账号补分（多次加分远少于正常加分）", "请上传同一段位3张胜场总加分低于40"));
				reasonList.add(new Reason("6.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
				reasonList.add(new Reason("7.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
			} else {
				reasonList.add(new Reason("1.密码错误（登录游戏账号显示密码错误）", "请上传登录游戏张号显示密码错误的截图"));
				reasonList.add(new Reason("2.账号异常（登录游戏账号显示账号异常）", "请上传登录游戏张号显示账号异常的截图"));
				reasonList.add(new Reason("3.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
				reasonList.add(new Reason("4.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
				reasonList.add(new Reason("5.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
				reasonList.add(new Reason("6.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
			}
		}
		return reasonList;
	}


	//第一步：提交截图和原因
	private void LevelOrderProgressAdd(String ODSerialNo, String ImgKey, String Msg) {

		// Keys and values are matched by position, so the order in this array must match the order
		// of the adds below.
		String[] key = {"ODSerialNo", "Msg", "Img"};
		List<String> strings = new ArrayList<>();
		strings.add(ODSerialNo);
		strings.add(Msg);
		strings.add(ImgKey);
		// Step one sends the uploaded image URL as Img and the reason text as Msg. Its success
		// reaches dispReuslt, which sends message 1003 to start step two.
		GetDGHttp(1, Constants.Action_LevelOrderProgressAdd, key, strings);
	}

	//第二步：提交消息
	private void LevelOrderMessageAdd(String MessageList) {
		String[] key = {"ODSerialNo", "Msg", "t"};
		List<String> strings = new ArrayList<>();
		strings.add(orderDeatilsBean.getSerialNo());
		strings.add(MessageList);
		// The t parameter is a fresh random number on each call.
		strings.add(Math.random() + "");
		// Step two's success makes dispReuslt build the reason again and call LevelOrderAbnormal.
		GetDGHttp(1, Constants.Action_LevelOrderMessageAdd, key, strings);
	}


	/**
	 * 第三步：异常提交
	 */
	private void LevelOrderAbnormal(String SerialNo, String Reason) {
		String[] key = {"ODSerialNo", "Reason", "Flag"};
		List<String> strings = new ArrayList<>();
		strings.add(SerialNo);
		strings.add(Reason);
		strings.add(Flag);
		// Step three is the last request in the chain; its success shows a toast, posts events and
		// closes the screen.
		GetDGHttp(1, Constants.Action_LevelOrderAbnormal, key, strings);
	}


	/**
	 * 业务处理
	 */
	private void dispReuslt(final int type, String action, int Result, String Err, JSONObject object) {
		try {
			// Logged-out or expired-session results send the user to login, and any other non-1
			// result shows the server's error text. In both cases the chain stops here.
			if (Result == CommonCode.LOGIN_OUT || Result == CommonCode.LOGIN_Be_verdue) {
				Util.ToLogin(this, Result);
				return;
			} else if (Result != 1) {
				ToastUtils.showShort(Err);
				return;
			}
			if (action.equals(Constants.Action_LevelOrderProgressAdd)) {
				mHandler.sendEmptyMessage(1003);
			} else if (action.equals(Constants.Action_LevelOrderAbnormal)) {
				ToastUtils.showShort("提交成功");


				// After the final step this posts a system message addressed to the order's
				// creator under the "SendSysMsg" tag, and asks subscribers on the "refresh" tag to
				// reload orders.
				PersonChat personChat = new PersonChat();
				personChat.setTitle("提交异常");
				personChat.setChatMessage("您发布的订单出现异常，请尽快查看处理");
				personChat.setAccount(orderDeatilsBean.getCreateUserID() + "");
				personChat.setSerialNo(orderDeatilsBean.getSerialNo());
				EventBus.getDefault().post(personChat, "SendSysMsg");

				EventBus.getDefault().post("刷新订单", "refresh");
				onBackPressed();
			} else if (action.equals(Constants.Action_LevelOrderMessageAdd)) {
				String s = et_sup_reason.getText().toString();
				// For example, reason "信息不符（账号信息与订单信息不符）" with extra text "abc" gives
				// "信息不符（账号信息与订单信息不符）#abc". With empty extra text no "#" is added.
				String Reason = subReason + (s.isEmpty() ? "" : "#" + s);
				LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), Reason);
			}
		} catch (Exception e) {

		}
	}


	public void GetDGHttp(final int type, final String action, String[] key, List<String> strings) {
		// The request runs on an IO thread, its results are delivered on the main thread, and
		// delivery stops once the activity is destroyed.
		Observable.getInstance().GetHttpDG(action, key, strings)
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(String o) {
						// The loading indicator is dismissed before any parsing, so it is cleared
						// even for empty or unparsable responses.
						Util.dismissLoading();
						if (o == null || TextUtils.isEmpty(o)) {
							return;
						}
						try {
							JSONObject object = new JSONObject(o);
							// Result:1 是成功
							int Result = 1;
							String Err = "";
							String status = "1";
							if (!object.isNull("Result")) {
								status = object.getString("Result");
								if (!TextUtils.isEmpty(status)) {
									// A non-numeric Result throws here; the catch below swallows
									// it, so no toast appears and the chain stops.
									Result = Integer.parseInt(status);
								}
								Err = object.getString("Err");
							}
							dispReuslt(type, action, Result, Err, object);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable e) {
						Util.dismissLoading();
						ToastUtils.showShort("网络异常，请重试。");
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * 多张上传结果
	 *
	 * @param result 上传结果
	 */
	@Subscriber(tag = "task_multi_result_tag")
	private void OSSonSuccess(PermissionMultiResult result) {
		if (!result.getTag().equals(EventBus_Tag)) {
			return;
		}
		// A failed upload is passed to the handler as 1002. A successful one passes its URL in the
		// bundle with 1001, which the handler handles on the main thread.
		if (!result.isResult()) {
			mHandler.sendEmptyMessage(1002);
			return;
		}
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("url", result.getUrl());
		msg.setData(bundle);
		msg.what = 1001;
		mHandler.sendMessageDelayed(msg, 0);
	}


	/**
	 * 权限返回
	 */
	@Subscriber(tag = "permission_result_tag_dlt")
	private void permission_result(PermissionResult result) {
		if (!result.getTag().equals(EventBus_Tag)) {
			return;
		}
		// Only a granted result (recode 1) that is not an upload result stores the path and shows
		// the preview. Picking another image replaces the previous path.
		if (result.getPermissions_recode() == 1 && !result.isUpload()) {
			ImageUrl = result.getFilepath();
			LoadLocalImageUtil.getInstance().displayFromSDCard(result.getFilepath(), iv_add);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Pending handler messages are dropped so no queued step can start a request after
			// destruction.
			mHandler.removeCallbacksAndMessages(null);
		}
		EventBus.getDefault().unregister(this);
	}

	public class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1001:// 上传服务器
					// An empty URL does nothing at all, including not dismissing the loading
					// indicator.
					UpServiceUrls = msg.getData().getString("url");
					if (!TextUtils.isEmpty(UpServiceUrls)) {
						String s = et_sup_reason.getText().toString();
						String Reason = subReason + (s.isEmpty() ? "" : "#" + s);
						LevelOrderProgressAdd(orderDeatilsBean.getSerialNo(), UpServiceUrls, Reason);
					}
					break;
				case 1002://上传oss异常
					UpServiceUrls = "";
					// Any tasks in the list are cancelled and the list is cleared before the
					// failure is shown.
					if (tasks.size() != 0) {
						for (int i = 0; i < tasks.size(); i++) {
							tasks.get(i).cancel();
						}
						tasks.clear();
					}
					Util.dismissLoading();
					ToastUtils.showShort("图片上传失败，请重试。");
					break;
				case 1003://提交表单
					// Step two sends the same uploaded URL as its Msg value.
					LevelOrderMessageAdd(UpServiceUrls);
					break;
			}
		}
	}


}
