/*
 * Renders system mail messages. Each row shows a title, a date, an unread dot, an optional
 * feedback button and a checkbox for multi-select mode. The body's order numbers, links and
 * keywords become tappable spans. Keyword entries given through setKeyList are combined, for each
 * row, with entries found in the body text. Tapping a span hands its entry to MailKeyJumpUtil,
 * which is built once from the activity, the disposable container and the fragment manager. The
 * shared State decides selection: its ID list marks checked rows, and a position of "-1" puts
 * every row into check mode.
 */
package com.ixdador.platform.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.help.FbrDetailsActivity;
import com.ixdador.platform.activity.user.message.MailKeyJumpUtil;
import com.ixdador.platform.activity.user.message.entity.MailKeysEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.SytemsMsBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.DetailTagHandler;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.URLImageParser;
import com.ixdador.platform.wight.MyTextView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public  class SytemsMsAdapter extends MySimpleStateRvAdapter<SytemsMsBean.MailListBean> {

  private BaseActivity mContext;
  /**
   * Keyword entries shared by all rows. setKeyList only appends, so calling it twice keeps both
   * lists. Each call also redraws every row.
   */
  private List<MailKeysEntity.ResultDTO> mailKeys;
 private MyClickListener<SytemsMsBean. MailListBean> mPayClick;
  private MyClickListener<SytemsMsBean. MailListBean> mCheckyClick;
  private MailKeyJumpUtil jumpUtil;
  public SytemsMsAdapter(BaseActivity context, CompositeDisposable manager1, FragmentManager supportFragmentManager) {
    this.mContext=context;
     mailKeys=new ArrayList<>();
    jumpUtil = MailKeyJumpUtil.bulid()
      .setAc(context)
      .setCompositeDisposable(manager1)
      .setFr(supportFragmentManager);

  }

  public SytemsMsAdapter setKeyList(List<MailKeysEntity.ResultDTO> list) {
    this. mailKeys.addAll(list);
    this.notifyDataSetChanged();
    return this;
  }

  @Override
  public int layoutId(int i) {
    return R.layout.item_sytems_ms;
  }

  @Override
  public void handleData(MyRvViewHolder viewHolder, final int position1, final SytemsMsBean.MailListBean data, State state) {
    final TextView tvEvaluate = (TextView) viewHolder.getView(R.id.tv_evaluate);
    final MyTextView txtContent = (MyTextView) viewHolder.getView(R.id.tv_content);
    final RelativeLayout rlContent= (RelativeLayout) viewHolder.getView(R.id.rl_content);
    final View llCheck = viewHolder.getView(R.id.ll_check);
    final ImageView  ivCheck= (ImageView) viewHolder.getView(R.id.iv_check);
    final TextView txtTitle = (TextView) viewHolder.getView(R.id.tv_title);
    final TextView txtDate = (TextView) viewHolder.getView(R.id.tv_date);

     // The feedback button shows only when the related feedback id is positive. A tap opens the
     // feedback detail screen with that id under the extra key "id", and only when
     // Fastclick.isFastClick() returns true.
     tvEvaluate.setVisibility(data.getRelaFeedBackID()>0?View.VISIBLE: View.GONE);
    tvEvaluate.setOnClickListener(view -> {
      if (Fastclick.isFastClick()){
        mContext.startActivity(new Intent(mContext, FbrDetailsActivity.class).putExtra("id", data.getRelaFeedBackID()));
      }
    });
    // The check icon is set on every bind, to checked or unchecked depending on whether this
    // mail's ID is in the State's ID list. This way a recycled row never keeps the icon of the
    // mail it showed before.
    if ( state.getIdList2().contains(data.getID()) ) {
      ivCheck.setImageResource(R.mipmap.icon_check_img);
    }else {
      ivCheck.setImageResource(R.mipmap.icon_gray_uncheck);
    }
    llCheck.setVisibility(state.getPostion().equals("-1")?View.VISIBLE:View.GONE);


    // Works on a copy for this row. The entries added below all have id -1 and a negative type,
    // and they stay local to this row; they never reach the shared list or other rows.
    List<MailKeysEntity.ResultDTO> mailKeys = new ArrayList<>(this.mailKeys);
    String body =data.getBody();

     String orderNum=  jumpUtil.getOrderNum(body);
    // A type -5 entry is added only when three things hold: the body contains "TG", it contains
    // the hosted-order wording, and a hosted order number could be extracted.
    if (body.contains("TG")){
      //获取托管单号
      String tgOrderNum= jumpUtil.getTGOrderNum(body);
       if (!TextUtils.isEmpty(tgOrderNum)&&body.contains("托管订单")){
         mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName(tgOrderNum).setType(-5));
       }

    }

    // Types -1, -3 and -4 can all be added for the same body. Type -2 is added only when none of
    // those three wordings matched. For example, a body with an order number and only the
    // system-message wording gets a single -3 entry, whose urlPath holds the order number.
    if (!TextUtils.isEmpty(orderNum)){
      boolean isO=false ;
        if (body.contains("指定订单[")&&body.contains("查看详情")){//是订单
          mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName(orderNum).setType(-1));//初步订单类型
          isO=true;
        }

        if (body.contains("系统留言")){//系统留言
          mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName("系统留言").setUrlPath(orderNum).setType(-3));
          isO=true;
        }
        if (body.contains("锦囊")){//锦囊
          mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName("锦囊").setType(-4));
          isO=true;
        }


      if (!isO){
        mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName(orderNum).setType(-2));
      }


    }

    // The two literal prefixes produce type -6 and type -7 entries. In both, the name keeps the
    // prefix in front of the number and urlPath holds only the number. An entry is added only when
    // a number follows the prefix.
    if (body.contains("dailiantong")){
     String num0= jumpUtil.getNum("dailiantong",body,0);//获取订单号

      if (!TextUtils.isEmpty(num0)){
        mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName("dailiantong"+num0).setUrlPath(num0).setType(-6));//代练订单 默认订单
      }

    }
    if (body.contains("dlt")){
      String num1= jumpUtil.getNum("dlt",body,0);//获取订单号
      if (!TextUtils.isEmpty(num1)){
        mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName("dlt"+num1).setUrlPath(num1).setType(-7));//代练订单 默认订单
      }

    }

    //分析 http://
     mailKeys= jumpUtil.getLinkUrl(mailKeys,body);
 // Bodies that contain an img tag are rendered as HTML, using the image getter and the tag
 // handler, with LinkMovementMethod so links respond to taps. Keyword entries are not applied on
 // that path. Other bodies get keyword spans when at least one entry exists, and plain text
 // otherwise.
 if (body.contains("<img")){
   txtContent.setMovementMethod(LinkMovementMethod.getInstance());
     txtContent.setText(Html.fromHtml(body, new URLImageParser(txtContent, 100), new DetailTagHandler(mContext)));
 }else if (mailKeys.size()>0){
      txtContent.insertDatas(body,mailKeys,txtOnlick2);
    }else {
      txtContent.setText(body);
    }

    // Only the part of the title before the first ^1^ marker is shown. split takes a regular
    // expression, so the carets must be escaped. For example, "Notice^1^x" is shown as "Notice".
    if (data.getTitle().contains("^1^")) {
      txtTitle.setText(data.getTitle().split("\\^1\\^" )[0]);
    }else {
      txtTitle.setText(data.getTitle());
    }

    viewHolder.setViewVisibleGone(R.id.iv_hint,!data.isIsRead());

    txtDate.setText(data.getCreateDate());

    rlContent.setOnClickListener(view -> {
      if (mPayClick==null){
        return;
      }
      mPayClick.onClick(data,position1);
    });
    txtContent.setOnClickListener(view -> {
      if (mPayClick==null){
        return;
      }
      mPayClick.onClick(data,position1);
    });
    // Handles a tap on the row. In check mode (State position "-1") with a check listener set, the
    // tap goes to the check listener. Otherwise it goes to the item listener. If neither applies,
    // nothing happens.
    rlContent.setOnClickListener(view -> {
     if (mCheckyClick!=null&&state.getPostion().equals("-1")){
       mCheckyClick.onClick(data,position1);
     }else if (mPayClick!=null){
       mPayClick.onClick(data,position1);
     }
    });
    // The body text uses the same rule as the row, so tapping the body outside a span behaves like
    // tapping the row.
    txtContent.setOnClickListener(view -> {
      if (mCheckyClick!=null&&state.getPostion().equals("-1")){
        mCheckyClick.onClick(data,position1);
      }else if (mPayClick!=null){
        mPayClick.onClick(data,position1);
      }
    });
  }
  /**
   * One span handler is shared by all rows. It first stores the tapped entry in the jump util,
   * then calls jumpAc with that entry's type.
   */
  private MyTextView.OnClick2 txtOnlick2 = new MyTextView.OnClick2() {
    @Override
    public void OnClick2(int position, MailKeysEntity.ResultDTO resultDTO) {
      jumpUtil.setMailKeyEntity(resultDTO);
      jumpUtil.jumpAc(resultDTO.getType());
    }


  };


  public void setItemClick(MyClickListener<SytemsMsBean. MailListBean> click) {
    mPayClick=click;
  }

  public void setItemCheck(MyClickListener<SytemsMsBean. MailListBean> click) {
    mCheckyClick=click;
  }

}
