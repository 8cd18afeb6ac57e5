/*
 * Routes a tapped ad or banner to a screen. The three bean overloads unpack type, value and title
 * and pass them to DistinguishIntent(int, String, String), which switches on the type code and
 * starts an activity from the stored context. The context comes from a constructor or from
 * setContext on the instance returned by getInstance, and it must be set before any navigation
 * call. For the web-game codes, two private helpers build a signed login URL from the user id,
 * uid, a timestamp and an MD5 of the query plus a key. Type codes with no case do nothing.
 */
package com.ixdador.platform.activity.presenters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.ixdador.charroom.activitys.ShopActivity;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.AddActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.interfaces.AddPresemter;
import com.ixdador.platform.activity.order.entity.OrderAdvList;
import com.ixdador.platform.activity.ranklist.RankListActivity;
import com.ixdador.platform.activity.release.entity.InsAddEntity;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.activity.user.shop.ProductListActivity;
import com.ixdador.platform.activity.user.shop.ShopDetailsActivity;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class AddPresenters implements AddPresemter {

    /**
     * Every navigation call starts activities from this context. On the getInstance path it stays
     * null until setContext is called.
     */
    private Context context;//上下文
    private FragmentManager manager;//fm管理者

    private AddPresenters(){
    }

    /**
     * Returns this, so a caller can chain getInstance().setContext(ctx).DistinguishIntent(...).
     * Replacing the context on the shared instance affects every later caller of getInstance.
     */
    public AddPresenters setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Creates the shared instance lazily. It is synchronized so two threads calling at once cannot
     * create two instances. The public constructors still create separate instances of their own.
     */
    public static synchronized AddPresenters getInstance(){
        if (instance == null) {
            instance = new AddPresenters();
        }
        return instance;
    }
    private static AddPresenters instance;

    public AddPresenters(Context context, ImLoginPresenter presenter, FragmentManager fm) {
        this.context = context;
        this.manager = fm;
    }

    public AddPresenters(Context context, FragmentManager fm) {
        this.context = context;
        this.manager = fm;
    }

    /**
     * Delegates with the bean's type, value and title. A null bean throws before any navigation
     * happens.
     */
    public void DistinguishIntent(ShopAdBean.ResultBean bean){
          DistinguishIntent(bean.getType(),bean.getValue(),bean.getTitle());
    }

    /**
     * 根据广告类型跳转到对应页面
     */
     public void DistinguishIntent(int type, String value, String title){
         boolean tf;
         switch (type){
             // Codes -1 and 12 both open MainActivity with a plain start, with no flags and no
             // event.
             case -1:
             case 12:
                 context.startActivity(new Intent(context, MainActivity.class));
                 break;
             /** 跳转到易乐玩或网页*/
             case 1:
                 // For this title the case ends without starting anything. Because equals is
                 // called on title, a null title throws here.
                 if (title.equals("玩游戏也能赚钱")) {
                     break;
                 }
                 // The game-entry title with a logged-in user (id not 0) opens the signed
                 // default-game URL and ignores value. Any other title, or that title while logged
                 // out, opens value as a web page, with the extra boolean set to true.
                 if (title.equals("易乐玩") && Util.getUserId() != 0) {
                     WebBean bean = new WebBean(title, getYiLeWanUrl());
                     context.startActivity(new Intent(context, BaseWebActivity.class).putExtra("bean", bean));
                     break;
                 }
                 tf = true;
                 context.startActivity(new Intent(context, BaseWebActivity.class).putExtra("bean", new WebBean(title, value, 1, tf)));
                 break;
             /** 跳转到积分商品详情*/
             case 2:
                 // The id defaults to -1 when value is empty. A value containing a pipe keeps only
                 // the text after the first pipe, so "7|123" gives 123 and "45" gives 45.
                 // Non-numeric text throws NumberFormatException.
                 int SkuID = -1;
                 if (!TextUtils.isEmpty(value)) {
                     SkuID = value.contains("|") ? Integer.parseInt(value.substring(value.indexOf("|") + 1)) : Integer.parseInt(value);
                 }
                 context.startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("ProductSkuID", SkuID).putExtra("CategoryID", -1));
                 break;
             case 3:
                 // Codes 3, 4 and 5 open the same product list and pass the code itself as the
                 // type extra, so the list can tell how to read value.
                 context.startActivity(new Intent(context, ProductListActivity.class).putExtra("value", value).putExtra("type", 3));
                 break;
             case 4:
                 context.startActivity(new Intent(context, ProductListActivity.class).putExtra("value", value).putExtra("type", 4));
                 break;
             case 5:
                 context.startActivity(new Intent(context, ProductListActivity.class).putExtra("value", value).putExtra("type", 5));
                 break;
             /** 跳转到自定义h5*/
             case 6:
                 // Value is passed as the page body together with the title. Nothing is parsed
                 // here.
                 context.startActivity(new Intent(context, AddActivity.class).putExtra("title", title).putExtra("body", value));
                 break;
             /** 跳转到第三方游戏(易乐玩)，value 格式为 "游戏码|未登录链接"*/
             case 7:
                 // A value with no pipe does nothing. For "g1|page", ids[0] is "g1" and ids[1] is
                 // "page". A logged-out user (id 0) opens ids[1] directly, and a logged-in user
                 // gets a signed URL for ids[0]. The value "g1|" splits to one element, so ids[1]
                 // would throw.
                 if (value.contains("|")) {
                     String[] ids = value.split("\\|");
                     if (Util.getUserId() == 0) {
                         context.startActivity(new Intent(context, BaseWebActivity.class).putExtra("bean", new WebBean(title, ids[1])));
                     } else {
                         WebBean bean = new WebBean(title, getYiLeWanUrl(ids[0]));
                         context.startActivity(new Intent(context, BaseWebActivity.class).putExtra("bean", bean));
                     }
                 }
                 break;
             case 8:
                 context.startActivity(new Intent(context, ShopActivity.class));
                 break;
             case 9:
                 // CLEAR_TOP brings back an existing MainActivity instead of stacking a new one.
                 // The event then tells listeners on "replaceFr" which tab to show: 0 or 2,
                 // depending on switch_xiaomi.
                 context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                 EventBus.getDefault().post(MyApplication.switch_xiaomi?0:2,"replaceFr");
                 break;
             case 10:
                 context.startActivity(new Intent(context, RankListActivity.class));
                 break;
         }
    }


    public void DistinguishIntent(OrderAdvList.ResultBean bean){
        DistinguishIntent(bean.getType(),bean.getValue(),bean.getTitle());
    }

    public void DistinguishIntent(InsAddEntity.ResultBean bean){
        DistinguishIntent(bean.getType(),bean.getValue(),bean.getTitle());
    }

    /**
     * Builds the query with the fields in a fixed order: app_id, game_code, third_uid,
     * third_username, timestamp. The sign is the MD5 of that exact string with the key appended,
     * then lowercased. Reordering the fields or encoding the values would therefore change the
     * sign. The values are concatenated without URL encoding.
     */
    private String getYiLeWanUrl(String game_code) {
        String app_id = "YOUR_APP_ID";

        // The timestamp is a seconds value that TimeUtil derives from its current-date string.
        String timestamp = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());


        String str = "app_id="+app_id+"&game_code="+game_code+"&third_uid="+ Util.getUserId()+"&third_username="+Util.getUid()+"&timestamp="+timestamp;

        String md5 = Md5EncryptionHelper.getMD5(str+"YOUR_SIGN_KEY");


        String lastUrl = "http://account-api.yilewan.com/account/thirdParty/gameLogin/thirdPlay?" + str +
                "&sign=" + md5.toLowerCase();

        return lastUrl;

    }

    /**
     * 获取易乐玩游戏链接
     */
    private String getYiLeWanUrl() {
        String app_id = "YOUR_APP_ID";
        // The construction matches the one-argument version, except that the game code is fixed to
        // this constant. Only the case-1 path uses this method.
        String game_id = "FRXXZH5";
        String timestamp = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());


        String str = "app_id=" + app_id + "&game_code=" + game_id + "&third_uid=" + Util.getUserId() + "&third_username=" + Util.getUid() + "&timestamp=" + timestamp;

        String md5 = Md5EncryptionHelper.getMD5(str + "YOUR_SIGN_KEY");


        String lastUrl = "http://account-api.yilewan.com/account/thirdParty/gameLogin/thirdPlay?" + str +
                "&sign=" + md5.toLowerCase();

        return lastUrl;

    }

    /**
     * Required by AddPresemter. The body is empty, so calls have no effect.
     */
    @Override
    public void clickIntent() {

    }
}
