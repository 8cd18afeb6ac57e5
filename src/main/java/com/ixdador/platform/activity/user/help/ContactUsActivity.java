/*
 * A "contact us" screen whose one click handler routes taps by view id. It opens the in-app
 * customer service chat, asks before calling the service phone, or goes back. initView sets the
 * title and makes a permissions checker. Taps on the weibo, weixin and email rows reach the
 * handler, but no branch matches them. call and openApp are helpers that start the dialer and
 * launcher apps.
 */
package com.ixdador.platform.activity.user.help;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;

import java.util.Collections;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系我们
 */
@ContentView(R.layout.activity_contact_us)
public class ContactUsActivity extends BaseActivity {
	private static final int REQUEST_CODE = 0; // 请求码
	private PermissionsChecker mPermissionsChecker; // 权限检测器
	/**
	 * Injected by xUtils before initView uses it.
	 */
	@ViewInject(R.id.tv_title)
	TextView title;

	@Override
	protected void setListener() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		title.setText(R.string.contact_us_title);
		mPermissionsChecker = new PermissionsChecker(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {

	}

	/**
	 * xUtils binds this one method as the click listener for all six ids.
	 */
	@Event(value = {R.id.ll_left, R.id.rl_kefu, R.id.rl_weibo, R.id.rl_weixin, R.id.rl_phone, R.id.rl_email},
			type = View.OnClickListener.class)
	private void ContactUsOnclick(View v) {
		// The checks are separate ifs, but the ids are distinct, so at most one branch runs per
		// tap.
		if (v.getId() == R.id.ll_left) {//左按钮
			this.onBackPressed();
		}
		//启动客服
		if (v.getId() == R.id.rl_kefu) {
			// Passes the app version and this page's name along with the support session.
			String source = "当前版本：" + Util.getVersionName(this) + "安卓原生爬坑 来源页：联系我们";
			Util.toKeFu(this, source, -1L, -1L, CommonCode.faqGroupId, true);
		}
		//点击直接打弹窗，电话直接拨打
		if (v.getId() == R.id.rl_phone) {
			// The hint dialog is tagged with request code 1017, and dialogconfirm checks for it
			// before dialing.
			new MyDialogHint<>().create(1, 1017,
					"是否呼叫客服电话：" + getString(R.string.service_phone) + "(工作时间：9:00-24:00)"
					, "取消", "呼叫").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {
				@Override
				public void dialogconfirm(int request, Object result) {
					if (request == 1017) {
						// Runs only on the "呼叫" button; the cancel callback does nothing.
						Util.getInstance().CallPhone(ContactUsActivity.this, getString(R.string.service_phone));
					}
				}

				@Override
				public void dialogCancel(int request, Object result) {

				}
			}).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
		}

	}

	//拨打电话
	private void call(String tel) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		// NEW_TASK makes the dialer start in a task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 打开包名中含有指定字符串的app
	 */
	private void openApp(String pnName) {
		// 构造Intent
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		// 设置启动的是LAUNCHER类型
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		System.out.println("testrrr");

		PackageManager pm = null;
		// 获取PackageManager
		pm = getPackageManager();
		System.out.println("tesr");
		//查询所有包含the intent filter <var>intent</var>的activity
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		//按显示名称排序
		Collections.sort(activities, new ResolveInfo.DisplayNameComparator(
				pm));
		//遍历
		for (ResolveInfo info : activities) {
			// activityInfo gives both the package and the activity class needed to build an
			// explicit component.
			String packageName = info.activityInfo.packageName;
			String cls = info.activityInfo.name;
			LogUtil.d(TAG + packageName);
			// A substring match, so each launcher activity whose package contains pnName is
			// started, in display-name order.
			if (packageName.contains(pnName)) {
				//设置componentname
				ComponentName comp = new ComponentName(packageName, cls);
				Intent in = new Intent();
				//设置componentname
				in.setComponent(comp);
				// Each matching activity is started in a new task.
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in);
			}
		}
	}
}
