package com.ixdador.platform.activity.order;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.presenters.OrderDetailsPresenters;
import com.ixdador.platform.activity.order.presenters.TakeOrderCondition;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserSetBean;
import com.ixdador.platform.activity.share.entity.AuthResultBean;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.RechargeEntranceDialog;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;

/**
 * Order detail screen that accepts an order, paying or recharging the deposit first when needed,
 * and also runs the Zhima identity check. Network results come back on the main thread and are
 * bound to the DESTROY event.
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener, NewResultListener<ObsResultBean>, PayDialogManage.IPayFor, OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {

    
    private OrderDeatilsBean orderDeatilsBean;
    
    private String nonceStr = "";
    private String alipay = "alipay";
    private CountDownTimer countDownTimer;
    
    private String value = "";
	private ImLoginPresenter imLoginPresenter;
	private int isNewUser=0;
    private String payps;
	boolean AuthQuery;

	private RechargeEntranceDialog.ChooseClickListener mChooseListener;
	double rechargePrice;
    
	/**
	 * 芝麻客户认证初始化
	 */
	private void ZhimaCustomerCertificationInitialize(String name , String idCard) {
		Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().ZhimaCustomerCertificationInitialize(name , idCard).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                  .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<String>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                      }
                      @Override
                      public void onNext(String s) {
						try {
							JSONObject json = new JSONObject(s);
							// ReturnCode is compared as a string. "10" marks an ID card that is
							// blacklisted for Alipay verification.
							if (json.getString("ReturnCode").equals("1")) {
								String zhima_biz_no = json.getString("Result");
								// The loading dialog opened above is dismissed when the certify
								// call completes or fails, not here.
								ZhimaCustomerCertificationCertify(zhima_biz_no); // 认证对接
							} else if (json.getString("ReturnCode").equals("10")) {
								ToastUtils.showShort("该身份证已加入黑名单，无法进行支付宝身份认证！");
							} else {
								ToastUtils.showShort("初始化认证失败，请重新认证！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                      }
                      @Override
                      public void onError(Throwable e) {
                            Util.dismissLoading();
                      }
                      @Override
                      public void onComplete() {
                      }
                  });

	}


	private void ActivityTag(){
		final String httpType = "activity/" + "ActivityTag";
		String[] paramsName = new String[]{ "TimeStamp"};
		List<String> paramsValues = new ArrayList<>();
		// TimeStamp is the current time in whole seconds.
		paramsValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
		GetHttp(1, httpType, paramsName , paramsValues);
	}

	/**
	 * 芝麻客户认证对接
	 */
	private void ZhimaCustomerCertificationCertify(String zhima_biz_no) {
		// Needs orderDeatilsBean to be loaded, because its serial number is sent along with the
		// Zhima business number.
		Observable.getInstance().ZhimaCustomerCertificationCertify(zhima_biz_no, orderDeatilsBean.getSerialNo(), "1").compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {
					}
					@Override
					public void onNext(String s) {
						try {
							JSONObject json = new JSONObject(s);
							if (json.getString("ReturnCode").equals("1")) {
								String zhima_biz_no = json.getString("Result");
								Util.getInstance().doVerify(OrderDetails.this, zhima_biz_no);
							}else {
								ToastUtils.showShort("初始化认证失败，请重新认证！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onError(Throwable e) {
						Util.dismissLoading();
					}
					@Override
					public void onComplete() {
						Util.dismissLoading();
					}
				});
	}
	/**
	 * 查询用户认证状态
	 * */
	private void CertificationQuery() {
		AuthQuery = true;
		Observable.getInstance().CertificationQuery().compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {
					}
					@Override
					public void onNext(String s) {
						try {
							JSONObject json = new JSONObject(s);
							// getInt also accepts a numeric string. Only the first Result entry is
							// read. An empty array shows no toast.
							if (json.getInt("ReturnCode")==1){
								JSONArray result = json.getJSONArray("Result");
								if (result.length()>0){
									AuthResultBean authResultBean = GsonTools.changeGsonToBean(result.get(0).toString(), AuthResultBean.class);
									// Status 1 counts as success. Any other status is reported as
									// a failure.
									ToastUtils.showShort(authResultBean.getStatus()==1?"认证成功":"认证失败");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onError(Throwable e) {
						Util.dismissLoading();
					}
					@Override
					public void onComplete() {
						Util.dismissLoading();
					}
				});
	}

	private void UserReadInfoget() {
		Util.showDialog(getSupportFragmentManager());
		final String taskTag = "share/" + "GetUserReadInfo";
		String[] paramsName = new String[]{"UserID" ,"TimeStamp"};
		List<String> paramsValues = new ArrayList<>();
		paramsValues.add(""+Util.getUserId());
		paramsValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
		GetHttp(4, taskTag, paramsName , paramsValues);
	}

	private void getUserSet(final OrderDeatilsBean orderDeatilsBean) {
	     Util.showDialog(getSupportFragmentManager());
	     String[] paramsName = new String[]{"UserID", "TimeStamp"};
	     List<String> paramsValues = new ArrayList<>();
	     paramsValues.add(""+ Util.getUserId());
	     paramsValues.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
	     Observable.getInstance()
	               .GetHttp("revision/Setting" ,
	                       paramsName ,paramsValues)
	               .compose(OrderDetails.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
	               .subscribeOn(Schedulers.io())
	               .observeOn(AndroidSchedulers.mainThread())
	               .subscribe(new Observer<String>() {
	                   @Override
	                   public void onSubscribe(Disposable d) {
	                   }
	                   @Override
	                   public void onNext(String s) {
		                   // Dismissed before anything else, so the loading dialog also goes away
		                   // on an empty body or a non-1 ReturnCode.
		                   Util.dismissLoading();
	                       if (!TextUtils.isEmpty(s)){
	                           UserSetBean userSetBean = GsonTools.changeGsonToBean(s, UserSetBean.class);
	                           if (userSetBean.getReturnCode() ==1){
	                               // Only the first setting entry is used. An empty or null list
	                               // opens nothing.
	                               if (userSetBean.getResult()!=null && userSetBean.getResult().size()>0){
	                                   UserSetBean.ResultBean resultBean = userSetBean.getResult().get(0);
	                                   // Fields are joined with "|-|". For example, user 12, name
	                                   // abc, game 3 and recommended price on give
	                                   // "12|-|abc|-|3|-|true".
	                                   String Recode = orderDeatilsBean.getAcceptUserID()+"|-|"+orderDeatilsBean.getAcceptUserName()+"|-|"+resultBean.getGameID()+"|-|"+resultBean.isIsRecommendedPrice();
	                                   int gameID = resultBean.getGameID();
		                               startActivity(new Intent(OrderDetails.this , SugPriceActivity.class)
				                               .putExtra("type" ,5)
				                               .putExtra("GameID",gameID)
				                               .putExtra("bean",resultBean)
				                               .putExtra("Recode" , Recode));
	                               }
	                           }
	                       }
	                   }
	                   @Override
	                   public void onError(Throwable e) {Util.dismissLoading();}
	                   @Override
	                   public void onComplete() {}
	               });
        }

	/**
	 * Only 0 opens the pay dialog. Any other value accepts the order straight away with the stored
	 * payps.
	 */
	private void lastStep(int isDesposit) {
		if (isDesposit == 0) {
			showPayForDialog();
		} else {
			LevelOrderAccept(orderDeatilsBean.getSerialNo() ,
					orderDeatilsBean.getStamp() +"" ,payps);
		}
	}
	Handler mHandler2;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the stored order number so it does not outlive this screen.
		SPHelper.putDefaultString(MyApplication.getContext(),"wx_accept_order_sn", "");
		// Stops the timer so it cannot tick after the activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if(imLoginPresenter !=null){
			imLoginPresenter.onDestroy();
		}
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void error(String message, int Type) {
		Util.dismissLoading();
		ToastUtils.showLong(message);
	}

	@Override
	public void success(String message, int Type) {
		Util.dismissLoading();
	}

	@Override
	public ObservableTransformer getObservableTransformer() {
		// Requests made through this transformer stop emitting once the activity reaches DESTROY.
		return OrderDetails.this.<ActivityEvent>bindUntilEvent(ActivityEvent.DESTROY);
	}



	public void GetRechargerice(final int price) {
		Util.showDialog(getSupportFragmentManager());
		String[] paramsName = new String[]{"TimeStamp"};
		List<String> paramsValues = new ArrayList<>();
		paramsValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
		Observable.getInstance()
				.GetHttp("/share/RechargeDesc",
						paramsName, paramsValues)
				.compose(OrderDetails.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(String s) {
						try {
							JSONObject json = new JSONObject(s);
							if ("1".equals(json.getString("ReturnCode"))) {
								JSONArray result = json.getJSONArray("Result");
								ArrayList<RechareTypeModel> datalist = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<RechareTypeModel>>() {
								}.getType());
								// The recharge options fetched here are passed on to
								// ReChargeQuota, which shows them in the recharge dialog. No
								// dialog opens unless ReturnCode is "1".
								ReChargeQuota(price, datalist);
							} else {
								ToastUtils.showShort(json.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showLong("支付异常");
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtils.showLong("支付异常");
						}
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						Util.dismissLoading();
						ToastUtils.showLong("支付异常");
					}

					@Override
					public void onComplete() {
						Util.dismissLoading();
					}
				});

	}

	public void ReChargeQuota(final int price, final ArrayList<RechareTypeModel> datalist) {
		Util.showDialog(getSupportFragmentManager());
		String[] paramsName = new String[]{"UserID", "Bal", "Version", "OS", "TimeStamp"};
		List<String> paramsValues = new ArrayList<>();
		paramsValues.add("" + Util.getUserId());
		paramsValues.add("" + price);
		paramsValues.add(Util.getVersionName(this));
		paramsValues.add("Android");
		paramsValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
		Observable.getInstance()
				.GetHttp("revision/ReChargeQuota",
						paramsName, paramsValues)
				.compose(OrderDetails.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(String s) {
						try {
							JSONObject json = new JSONObject(s);
							if ("1".equals(json.getString("ReturnCode"))) {
								String message = json.getString("Message");
								String result = json.getString("Result");
								// The dialog amount is price plus the server's Result as a double.
								// For example, price 80 and Result "5" give 85.0. A non-numeric
								// Result is caught below and shows the payment error toast.
								RechargeEntranceDialog
										.create(price + Double.parseDouble(result), datalist, message)
										.setmChooseListener(mChooseListener)
										.show(getSupportFragmentManager(), "");
							} else {
								ToastUtils.showShort(json.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showLong("支付异常");
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtils.showLong("支付异常");
						}
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						Util.dismissLoading();
						ToastUtils.showLong("支付异常");
					}

					@Override
					public void onComplete() {
						Util.dismissLoading();
					}
				});

	}
	/**
	 * rechargePrice is kept in the field because payWXApplet reads it later to build the mini
	 * program path.
	 */
	private void GetPayInfo(String PayID, double rechargePrice) {
		this.rechargePrice = rechargePrice;
        Util.showDialog(getSupportFragmentManager());
        // A fresh nonce is made for each payment request. It stays in the field so
        // oneScoreCheckPay can check the same payment.
        nonceStr = Util.getInstance().getNonceStr();
        Http.GetPayInfo2(PayID,
                "" + rechargePrice, nonceStr, new Callback.CommonCallback<String>() {
                    // onSuccess only stores the body. The work happens in onFinished, which runs
                    // after either success or error, so hasError keeps a failed call from being
                    // acted on.
                    public String result;
                    public boolean hasError = false;
                    @Override
					public void onSuccess(String result) {
						if (result != null) {
							this.result = result;
						}
					}
					@Override
					public void onError(Throwable ex,boolean isOnCallback) {
						hasError = true;
					}
					@Override
					public void onCancelled(CancelledException arg0) {
					}
					@Override
					public void onFinished() {
						if (!hasError && result != null) {

							try {
								LogUtil.d(TAG+result);
								if (PayID.equals(alipay)) {
									String substring = result.substring(0, result.lastIndexOf("&"));
									if (result.contains("禁止支付")) {
										ToastUtils.showShort(result);
										Util.dismissLoading();
										return;
									}
									aliPay(result);

								} else {
									JSONObject jsonObject = new JSONObject(result);
									Util.dismissLoading();
									// The whole JSON text is searched for the MicroAppPay marker.
									// Any other JSON is taken as app payment parameters for
									// payWeixin.
									if (jsonObject.toString().contains("MicroAppPay")){
										payWXApplet();
									}else {
										payWeixin(jsonObject);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
    }
	
	private void GetH5Payparams(double rechargePrice) {
		this.rechargePrice = rechargePrice;
        Util.showDialog(getSupportFragmentManager());
        nonceStr = Util.getInstance().getNonceStr();
		Http.GetH5Payparams2(""+rechargePrice,nonceStr,new CommonCallback<String>() {
			public String result;
			public boolean hasError = false;

			@Override
			public void onSuccess(String s) {
				if(s != null){
					result=s;
					LogUtil.e(TAG+"\t"+result);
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
				if (!hasError && result != null) {
					try {
						LogUtil.d(TAG + result);
						Util.dismissLoading();
						// The MicroAppPay check must come first. Next, a body containing
						// Sign=WXPay is parsed as app payment JSON. Anything else is passed to
						// Util.toApp as a raw string.
						if (result.contains("MicroAppPay")) {
							payWXApplet();
						} else if (result.contains("Sign=WXPay")) {
							JSONObject jsonObject = new JSONObject(result);
							payWeixin(jsonObject);
						} else {
							Util.toApp(OrderDetails.this, result);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
    }


	
	private void payWeixin(JSONObject jsonObject) {
		PayReq req = new PayReq();
		try {
			req.appId = jsonObject.getString("appid");
			req.nonceStr = jsonObject.getString("noncestr");
			req.partnerId = jsonObject.getString("partnerid");
			req.prepayId = jsonObject.getString("prepayid");
			req.timeStamp = jsonObject.getString("timestamp");
			req.packageValue = jsonObject.getString("package");
			req.sign = jsonObject.getString("sign");
			// The app must be registered under the same ID before sendReq, or WeChat will not take
			// the request.
			IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
			msgApi.registerApp("YOUR_WX_APP_ID");
			msgApi.sendReq(req);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showShort("微信支付错误！");
		}

	}

	public void payWXApplet() {
		// The amount comes from the last rechargePrice stored by GetPayInfo or GetH5Payparams. For
		// example, 50.0 gives "&amount=50.0", because a double is concatenated with its decimal
		// part.
		String path = "pages/index/pay" + "?uid=" + Util.getUid()+"&amount="+rechargePrice;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APPLET_APP_ID");
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = "YOUR_WX_APPLET_ORIGINAL_ID"; // 填小程序原始id
		req.path = path;   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
		req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
		api.sendReq(req);
	}

	private void aliPay(final String orderInfo) {

        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The result
        // goes back through mHandler2 with what = 1, so mHandler2 must be assigned before this is
        // called.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetails.this);
                // true asks the Alipay SDK to show its own loading view while paying.
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
				mHandler2.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

	//用户快捷支付
	private void oneScoreCheckPay() {
		// An empty nonceStr means no payment request was made on this screen, so nothing is
		// checked.
		if (!TextUtils.isEmpty(nonceStr)) {
			Http.oneScoreCheckPay(nonceStr, new CommonCallback<String>() {
				@Override
				public void onError(Throwable arg0, boolean arg1) {
				}

				@Override
				public void onCancelled(CancelledException arg0) {
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String arg0) {
					LogUtil.e("快捷支付:" + arg0);
					if (!TextUtils.isEmpty(arg0)) {
						try {
							JSONObject json = new JSONObject(arg0);
							if (json.getInt("ReturnCode")==1){
								// Only ReturnCode 1 accepts the order. payps is sent as empty here
								// because the payment has already been settled.
								LevelOrderAccept(orderDeatilsBean.getSerialNo() ,
										orderDeatilsBean.getStamp() +"" ,"");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}


	private void goQuickPay() {
		UserInfoListBean userInfo = Util.getUserInfoList();
		// Spendable balance is total minus frozen. For example, 100 - 30 = 70. With deposits 50 +
		// 30 = 80, 70 - 80 < 0, so a recharge of 80 (the whole deposit, not the 10 gap) is
		// requested.
		float v = userInfo.getSumBal() - userInfo.getFreezeBal();
		int depositSum = orderDeatilsBean.getEnsure1()+orderDeatilsBean.getEnsure2();
		// value "1" never checks the balance. "2" checks it only when isNewUser is 1. "3" always
		// checks it. Any other value, including the initial empty string, does nothing.
		if (value.equals("1")) {
			getUserInfoList(2);
		} else if (value.equals("2")) {
			if (isNewUser==1){
				if (v - depositSum >=0){
					getUserInfoList(2);
				}else {
					GetRechargerice(depositSum);
				}
			}else {
				getUserInfoList(2);
			}
		} else if (value.equals("3")) {
			if (v - depositSum >=0){
				getUserInfoList(2);
			}else {
				GetRechargerice(depositSum);
			}
		}
	}

}
