/*
 * Builds an order help page at runtime from the caller's Intent: a page title, a numeric problem
 * ID that picks the content, and an hour count. initView reads these extras, creates the image
 * list and computes a density-scaled margin. processLogic then runs selectePage, which calls small
 * helpers that each append one child (paragraph, heading, caption, divider or image) to
 * ll_content. Children appear in the order the helpers are called. Every helper uses margin, and
 * imageView also appends to IMGIDS. Tapping any image opens SeePhotoActivity with the page's full
 * image list and that image's position; a problem ID with no case leaves the content area empty.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.ScreenUtils;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单常见问题
 */

@ContentView(R.layout.activity_order_problem)
public class OrderProblemActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;

    /**
     * Single container that every helper appends to; nothing is removed, so page order is exactly
     * helper call order.
     */
    @ViewInject(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Horizontal margin in pixels, set in initView as 10 dp times the screen density; it is 0
     * until then, so the helpers must run after initView. Example: density 3.0 gives 30 px.
     */
    int margin;

    /**
     * Read from the "problemID" extra with default 0, which no case in selectePage matches, so a
     * missing extra yields a page with only the title.
     */
    private int problemID;
    int GameID = -1;
    /**
     * Hour count that only the case 48 sentence uses; both the initializer and the Intent default
     * are 72.
     */
    int time = 72;
    /**
     * Resource IDs of the images added by imageView, in insertion order. The whole list goes to
     * the photo viewer, so the index given to imageView must equal the image's position in this
     * list.
     */
    private ArrayList<Integer> IMGIDS;

    /**
     * Prepares everything selectePage relies on: the title text, the empty image list, the problem
     * ID, the hour count and the pixel margin.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        String str = getIntent().getStringExtra("title");
        title.setText(str);
        // Must exist before selectePage runs, because imageView appends to it.
        IMGIDS = new ArrayList<>();
        problemID = getIntent().getIntExtra("problemID", 0);
        // The default of 72 means case 48 still shows a complete sentence when the caller sends no
        // hour count.
        time = getIntent().getIntExtra("time", 72);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // The int cast truncates, so density 2.75 gives 27 px rather than 28.
        margin = (int) (10 * density);
        // The header's left area works as a back button by passing the click on to onBackPressed.
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Builds the page content once; it depends on margin and IMGIDS from initView having
        // already been set.
        selectePage();
    }

    /**
     * Listeners are attached where their views are created instead: the back button in initView,
     * and image or text clicks inside imageView and case 24.
     */
    @Override
    protected void setListener() {

    }


    /**
     * Appends a full-width body paragraph (13 sp, content color) and returns it so the caller can
     * add styling or a click handler, as case 24 does. Left, top and right padding are a fixed 20
     * px, and pad sets only the bottom. Cases use 5 between list items and 20 or 30 to close a
     * block.
     */
    private TextView creatText(String s, int pad) {
        TextView tv = new TextView(this);
        tv.setPadding(20, 20, 20, pad);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(ContextCompat.getColor(this,R.color.text_color_content));
        tv.setGravity(Gravity.START);
        // Adds 25 px of extra space between lines and keeps the line-height multiplier at 1.
        tv.setLineSpacing(25, 1f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only horizontal margins are set; vertical spacing between paragraphs comes entirely from
        // the padding.
        lp.setMargins(margin, 0, margin, 0);
        ll_content.addView(tv, lp);
        return tv;
    }

    /**
     * Same paragraph as the returning overload, but the text from the first full-width opening
     * parenthesis to the end is drawn in the given color. Example: in "1、游戏内虚拟物品的安全（包括…）" only
     * "（包括…）" turns gray. Because it returns nothing, callers cannot style it further.
     */
    private void creatText(String s, int pad, String color) {
        TextView tv = new TextView(this);
        tv.setPadding(20, 20, 20, pad);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(ContextCompat.getColor(this,R.color.text_color_content));
        tv.setGravity(Gravity.START);
        tv.setLineSpacing(25, 1f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, 0, margin, 0);
        ll_content.addView(tv, lp);
        // The span is applied to a copy built from the text just set, and it only takes effect
        // once the copy is set back on the view.
        SpannableString style = new SpannableString(tv.getText());
        // Only the full-width parenthesis "（" matches, not an ASCII "("; text without it is set
        // back unchanged and keeps the plain content color.
        if (tv.getText().toString().contains("（")) {
            int i = tv.getText().toString().indexOf("（");
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; every
            // call shown passes "#999999". The span end is the full text length, so the color
            // always runs to the last character.
            style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), i,
                    tv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(style);
    }

    /**
     * Appends a divider 1 px high in the secondary gray, with 10 px above and below; cases place
     * it right after a section heading.
     */
    private void creatLine() {
        View view = new View(this);
        view.setPadding(20, 0, 20, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        view.setBackgroundResource(R.color.gray_secondary_color);
        lp.setMargins(margin, 10, margin, 10);
        ll_content.addView(view, lp);
    }

    /**
     * Section heading: 16 sp in the lord color, with 40 px top padding that separates it from the
     * previous block, and no extra line spacing.
     */
    private void creatTitleText(String s, int pad) {
        TextView tv = new TextView(this);
        tv.setPadding(20, 40, 20, pad);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(ContextCompat.getColor(this,R.color.text_color_lord));
        tv.setGravity(Gravity.START);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, 0, margin, 0);
        ll_content.addView(tv, lp);
    }

    /**
     * Caption above an image, styled like body text but only as wide as its text (WRAP_CONTENT)
     * instead of spanning the full width.
     */
    private void creatImageTitleText(String s, int pad) {
        TextView tv = new TextView(this);
        tv.setPadding(20, 20, 20, pad);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(ContextCompat.getColor(this,R.color.text_color_content));
        tv.setGravity(Gravity.START);
        tv.setLineSpacing(25, 1f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, 0, margin, 0);
        ll_content.addView(tv, lp);
    }

    /**
     * Appends a drawable whose view height is derived from the screen width, records its ID in
     * IMGIDS and opens the photo viewer on tap. index must equal the number of images already
     * added on this page, because the viewer finds the image in IMGIDS by that position. pad
     * becomes the top margin, and the bottom margin is always 20 px.
     */
    private void imageView(int imgID, int pad, final int index) {
        int w = ScreenUtils.getScreenWidth(this);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Called only to fill options.outWidth and outHeight; the returned bitmap is not kept, and
        // the ImageView loads the resource again below.
        BitmapFactory.decodeResource(getResources(), imgID, options);
        int h = options.outHeight;
        int wid = options.outWidth;
        // These are kept when the screen width reads as 0.
        int H = LinearLayout.LayoutParams.WRAP_CONTENT;
        int W = LinearLayout.LayoutParams.MATCH_PARENT;
        if (w != 0) {
            // scale the height to the available screen width
            W = w;
            // k is chosen so that h * (1 + k) equals h * (w - 40 - margin) / wid, the height that
            // keeps the image's aspect ratio at the screen width minus the 40 px of side padding
            // and one margin. Example: w 1080, margin 30 and a 500x400 image give k = 510 / 500 =
            // 1.02 and a height of 400 + 408 = 808. An image wider than that space gives a
            // negative k and a smaller height.
            float k = (float) (w - 40 - margin - wid) / wid;
            // The cast truncates only the added part, toward zero.
            int he = h + (int) (h * k);
            H = he;
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(imgID);
        imageView.setPadding(20, 0, 20, 0);
        // CENTER_INSIDE never enlarges, so an image narrower than the view keeps its own size and
        // sits centered inside the computed height.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(W, H);
        lp.setMargins(margin, pad, margin, 20);
        ll_content.addView(imageView, lp);
        // The ID is recorded on every call, so later imageView calls on the same page keep
        // extending the list the viewer receives.
        IMGIDS.add(imgID);
        imageView.setOnClickListener(new OnMultiClickListener(800) {
            @Override
            public void onMultiClick(View view) {
                // IMGIDS is read at tap time, after selectePage has finished, so the viewer gets
                // every image on the page; "index" picks the one it opens on.
                startActivity(new Intent(OrderProblemActivity.this, SeePhotoActivity.class)
                        .putExtra("ResIDs", IMGIDS).putExtra("index", index));
            }
        });
    }

    /**
     * Chooses the content by problemID. Each case calls the helpers in display order, and a value
     * without a case adds nothing. Some cases produce identical text, for example 12 and 32; 13,
     * 33 and 42; 14, 34 and 43; 16, 35 and 45; 17, 36 and 46.
     */
    private void selectePage() {
        switch (problemID) {
            // Numbered rules for order takers, one paragraph per rule, each closed with 20 px of
            // bottom padding.
            case 1:
                creatText("一、接单者请在1小时内上传首图，确认当前游戏信息和游戏物品。3小时内必须开始代练，代练时间与进度必须成正比，否则发布者有权撤销订单并要求赔付相应效率保证金。从接单后，建议每隔≤24小时上传一次代练进度截图。接单者必须上传首图和完单图，否则发布者有权提出扣除接单者效率保证金（1-5元每张）。", 20);
                creatText("二、如接单者需终止订单请及时与发布者协商。爬坑官方原则： 接单者接手后，必须按订单要求和规定的时间来完成订单，不支持任何理由提出撤销，否则将扣除效率保证金。如订单信息与事实不符，不可开始代练，上传证据截图后申请无赔付撤销，若已经开始代练，出现责任损失需自身承担。", 20);
                creatText("三、在代练过程中请保持联系方式通讯畅通。爬坑仲裁客服进行仲裁时如需要联系上接单者双方取证。若1到3天内未能取得联系，仲裁客服将依据订单内已有的证据，根据规则直接进行判定。", 20);
                creatText("四、代练过程中发布者可投诉事项：帐号被封停、游戏内物品（金币，点劵）的安全、未经发布者允许擅自利用第三方外挂软件以及非正常手段方式进行代练，撸啊撸掉段，代练过程中接单者联系客户或自称代练人员，以及回复号主及好友信息等。发布者发现接单者有上述行为时及时提供游戏中的截图进行投诉，爬坑扣除接单者相应的安全保证金及效率保证金对发布者进行赔付。（注：赔偿金额不超过接单者安全保证金和效率保证金上限。）", 20);
                creatText("五、代练订单中的所有内容均视为代练要求。爬坑订单留言信息的交谈内容可以成为仲裁证据（并且在所有证据形式中，优先级最高。）如出现订单纠纷，官方仲裁有权根据订单实际情况综合因素考虑处理。", 20);
                creatText("六、接单者完成订单要求以后请及时申请代练完成，并上传完成订单截图。可联系发布者结算代练费用或者等待系统在最后一次申请完单72小时后自动结算。如代练未完成将订单提交完单的行为视为恶意提交，爬坑扣除部分效率保证金赔偿给发布者，爬坑客服可按实际情况判断结算金额。", 20);
                creatText("七、因维护等因素造成接单者无法按时完成订单的情况，接单者需提供相关证据到订单代练截图。相关增加时间等事宜须双方协商解决问题后及时在订单留言信息中确认。", 20);
                creatText("八、代练开始时间以接单者接单时间为准。（注：如因特殊原因要求加时，发布者确认后可在订单内加时操作）", 20);
                creatText("九、代练过程中接单者非自身原因提交的异常问题，发单者在处理后接单者需在12小时内开始进行代练，否则发单者有权要求赔付相应效率保证金。因账号或发单者问题所造成的时间损失发单者需合理加时。", 20);
                creatText("十、在代练期间若接单者告知发布者后12小时，发布者还未及时提供点卡或必要的代练物品，则接单者有权要求无条件退单并根据代练完成情况结算部分代练费用。", 20);
                creatText("十一、代练过程中由于发布者个人原因需要退单，发布者须根据接单者完成进度结算代练费用。", 20);
                creatText("十二、由于接单者中途超过18小时停滞时间未有战绩且时间与进度严重不成正比，发布者有权要求终止订单，并由接单者赔付发布者效率保证金。", 20);
                creatText("十三、因接单者自身原因导致完单时间超过发布者订单要求时间，而发布者未同意给接单者增加时间的。将赔付相应“效率保证金”(若出现纠纷，官方有权视订单实际情况综合因素考虑判决处理)", 20);
                creatText("十四、代练过程中，如接单者因自身原因要求退单，发布者有权要求扣除接单者相应效率保证金。(若出现纠纷，官方有权视订单实际情况综合因素考虑判决处理)", 20);
                creatText("十五、对于软件0元发布0保证金的订单，官方不介入仲裁。任何问题双方自行处理。", 20);
                creatText("十六、如发现有涉嫌恶意欺诈、散布外挂网站或使用第三方外挂软件代练等破坏交易市场行为的用户，爬坑有权对其爬坑帐号进行封停使用并锁定资金处理。", 20);
                creatText("十七、如接手非正常代练内容订单（比如录制视频、买卖帐号、跟单、陪玩、出租帐号、段位掉段、solo赌局等非代练相关订单）所造成的责任损失由自身承担，请双方友好协商解决。", 20);
                creatText("十八、以上条款及未尽事宜，爬坑官方拥有最终解释权。", 20);
                break;

            // Numbered rules for publishers; the sub-points of rule two use the same paragraph
            // style as the main rules.
            case 2:
                creatText("一、发布者须保证所填写的账号信息，标题，游戏信息准确无误，代练要求清晰明了，不能出现误导性词语，否则将得不到本站完善的保障。", 20);
                creatText("二、在代练过程中请保持所填写的联系方式通讯畅通。", 20);
                creatText("1、仲裁介入的订单进行仲裁时如需联系双方取证。1到3天内未能取得联系，仲裁客服将依据订单内已有的证据直接进行判定。", 20);
                creatText("2、代练过程中因发布者原因不能正常代练，而不能及时联系到发布者，代练时间将强制性延长，延长时间为提交问题到确认解决问题之间的时间段。", 20);
                creatText("三、因发布者自身原因造成的撤单，将根据完成的代练进度支付相应的代练费用给接单者。", 20);
                creatText("四、代练开始时间以接单时间为准。（注：如因特殊原因要求加时，发布者确认后可在订单内加时操作）", 20);
                creatText("五、代练过程中发布者可投诉事项：帐号封停、游戏内物品（金币，点劵）的安全、未经发布者允许擅自使用第三方外挂软件以及非正常手段方式进行代练，撸啊撸掉段，代练过程中接单者联系客户或自称代练人员，以及回复号主及好友信息等。发布者发现接单者有上述行为时及时提供证据截图进行投诉，爬坑扣除接单者相应的安全保证金及效率保证金对发布者进行赔付。（注：赔偿金额不超过接单者安全保证金和效率保证金上限。）", 20);
                creatText("六、代练过程中，请不要登陆代练帐号或修改游戏密码，以免影响代练进度。自行登陆代练账号或修改密码而造成异常情况发生，需要发布者自行承担，如确有需求请留言给接单者获得同意。", 20);
                creatText("七、发单者需及时查看待验收订单：接单者申请完单后，如发布者72小时内未进行任何操作，系统将在接单者最后一次申请完单72小时后默认发布者对该笔订单确认验收。当发布者对完成情况不满意或有疑问时，请在72小时内申请撤销，否则系统默认完成后的任何损失由发布者自行承担。", 20);
                creatText("八、发布者需及时查看异常订单：代练中接单者遇到问题提交异常后（顶号、需发布者提供点卡等），发布者需在12小时内确认，否则接单者有权要求结算进度费用结束订单。（注：密码错误、大区不符、符文不全等情况，接单者申请撤销后官方有权强制撤单；补分处理时限24小时内）", 20);
                creatText("九、代练订单中的所有发布者填写内容均视为代练要求。爬坑订单留言信息的交谈内容可以成为仲裁证据（并且在所有证据形式中，优先级最高。如出现订单纠纷，官方也会根据市场情况综合考虑，过于苛刻的要求，官方不予支持）", 20);
                creatText("十、因服务器维护波动等因素造成接单者无法按时完成订单的情况，接单者需提供相关公告上传到订单代练截图请发布者谅解。相关增加时间等事宜须双方协商解决问题后及时在订单留言信息中确认。", 20);
                creatText("十一、代练过程中如有一方需要更改代练要求或时间，发布者和接单者达成的任何协议，请双方及时在软件留言信息内确认并且操作。", 20);
                creatText("十二、由于接单者中途超过18小时停滞时间未有战绩且时间与进度严重不成正比，发布者有权要求终止订单，并由接单者赔付发布者效率保证金。\n", 20);
                creatText("十三、代练过程中，如接单者因自身原因要求退单，发布者有权要求扣除接单者相应效率保证金。(若出现纠纷，官方有权视订单实际情况综合因素考虑判决处理)", 20);
                creatText("十四、因接单者自身原因导致完单时间超过发布者订单要求时间，而发布者未同意给接单者增加时间的。将赔付相应“效率保证金”(若出现纠纷，官方有权视订单实际情况综合因素考虑判决处理)", 20);
                creatText("十五、对于软件0元发布0保证金的订单，官方不介入仲裁。任何问题双方自行处理。\n", 20);
                creatText("十六、如发现有涉嫌恶意欺诈、散布外挂网站或使用第三方外挂软件代练等破坏交易市场行为的用户，爬坑有权对其爬坑帐号进行封停使用并锁定资金处理。", 20);
                creatText("十七、请勿在爬坑中发布广告信息、无效以及根本无法完成的代练订单。对于扰乱代练交易秩序的用户，爬坑有权根据情节轻重，对其爬坑帐号和资金予以暂时冻结的处罚。", 20);
                creatText("十八．若发布者多次发布不合理要求订单（如代练时限、战绩要求极为苛刻，订单描述信息与实际情况差距较大，且具有故意隐瞒关键性代练信息等情况）、撤单率（撤单数）过高、要求赔付行为不合理、用户投诉过多，官方发现核实情况保留封号权利（封停发单、接单功能、禁止解绑手机，严重者封停提现功能并暂时予以冻结资金处罚）", 20);
                creatText("十九、以上条款及未尽事宜，爬坑官方拥有最终解释权。", 20);
                break;

            // Four titled sections. Each is a heading, a divider and list items with 5 px bottom
            // padding. The last item of a section uses 30 px to leave space before the next
            // heading. The colored overload grays out parenthesized notes.
            case 8:

                // A 10 px bottom padding on the heading keeps the divider that follows close to
                // it.
                creatTitleText("接单流程", 10);
                creatLine();
                creatText("1、接单者预存保证金 ", 5);
                creatText("2、接手订单并冻结保证金,王者荣耀优选区接单30分钟内 ", 5);
                creatText("3、开始代练 ", 5);
                creatText("4、完成订单 ", 5);
                creatText("5、解冻保证金并获得代练费 ", 5);
                // The larger 30 px bottom padding on the final step opens the gap before the next
                // heading.
                creatText("6、提现 ", 30);

                creatTitleText("安全保证金", 10);
                creatLine();
                creatText("安全保证金是对发单者游戏账号安全进行一种保障，接单者接手代练前须预缴此金额，当在代练中出现安全问题，即以此金额赔付给发单者。", 30);

                creatTitleText("涉及安全保证金的情况", 5);
                creatLine();
                // Only the part from "（" onward turns gray, so the item number and main clause
                // keep the content color.
                creatText("1、游戏内虚拟物品的安全（包括接单者代练期间获得的金币点劵）", 5, "#999999");
                creatText("2、私自联系或者回复号主以及号主好友", 5);
                creatText("3、使用第三方软件或非法手段代练带来的风险", 5);
                creatText("4、账号密码的安全信息", 5);
                creatText("5、原游戏角色经验，胜点，净胜场数经代练后不增反减", 30);

                creatTitleText("效率保证金", 10);
                creatLine();
                creatText("效率保证金是对发单者发布的代练要求进行一种效率保障，接单者代练前须预缴此金额，当代练中出现效率问题，即以此金额赔付给发单者。（效率保证金设置不得超过订单金额，仅限于撸啊撸订单）", 30, "#999999");

                creatTitleText("涉及效率保证金的情况", 10);
                creatLine();
                creatText("1、进度与时间问题（超时、时间进度不成正比、代练时限过四分之一进度未达五分之一，以此类推） ", 5, "#999999");
                creatText("2、接手订单3小时内未开始代练（手游一个半小时内，王者荣耀公共区接单30分钟内/优选区接单10分钟内/陪练区订单需5分钟内联系号主上号） ", 5, "#999999");
                creatText("3、代练中停滞18小时以上未进行代练或进度时间严重不成正比 ", 5);
                creatText("4、正常提交异常且发单者处理好后，接单者超过12小时未继续代练 ", 5);
                creatText("5、接单者在代练中未及时上传截图，首图完单图1-5元/张 ", 5);
                creatText("6、接单者原因撤单或提交异常终止代练（如：发单者我有事要撤单，你不同意的话我再取消撤销继续代练，此类也视为中途撤单。） ", 30, "#999999");
                break;

            // Explanation text followed by captioned screenshots. The indexes 0 to 4 follow the
            // order of the five imageView calls and so match their positions in IMGIDS. The ranked
            // completion caption covers two consecutive images.
            case 11:
                creatText("首图：接单者接单开始代练之前需要上传的游戏内完整信息截图。", 20);
                creatText("完单图：接单者完成订单任务后需上传的游戏内完整信息截图或段位晋级成功截图。", 20);
                creatText("【启动游戏后保持订单详情界面，CTRL+F11可以自动截图上传当前的LOL界面（游戏中无法截取）】", 20);
                creatText("注：若双方因截图出现纠纷，官方有权视订单实际情况综合因素考虑判决处理。", 20);
                creatText("首图：接单者接单开始代练之前需要上传的游戏内完整信息截图。", 20);
                creatImageTitleText("首图（排位）", 0);
                imageView(R.mipmap.head1, 0, 0);
                creatImageTitleText("首图（匹配）", 0);
                imageView(R.mipmap.head2, 0, 1);
                creatImageTitleText("完单图（排位）", 0);
                imageView(R.mipmap.head3, 0, 2);
                imageView(R.mipmap.head4, 0, 3);
                creatImageTitleText("完单图（匹配）", 0);
                imageView(R.mipmap.head5, 0, 4);

                break;
            // Minimum-price note, identical to case 32.
            case 12:
                creatText("公共频道订单最低价格设置为10元，如发单者发布的订单价格不足10元，会在订单标题明确说明此单实际价格。", 20);
                creatText("注：若订单价格设置大于10元，以设置价格为准，如出现纠纷官方有权视情况综合考虑处理。", 20);
                break;

            case 13:
                creatText("如出现订单信息描述与实际不符情况，请停止代练立即提交异常注明原因，上传相关有效截图，然后联系发单者协商处理，若发单者未回复处理，可联系官方客服QQ:800000001帮您核实情况处理。若接单者继续代练，则官方会视为接单者默认接受此情况因素，所造成的损失由接单者自身承担。", 20);

                break;
            // Abnormal-login advice, identical to cases 34 and 43.
            case 14:
                creatText("请第一时间提交异常说明且上传相关截图并联系发单者友好协商处理，若发单者12小时内未回复处理，可先按自己的意愿发起撤销，若发单者不同意您的撤销请求，可在发起撤销的2小时后申请仲裁介入处理。", 20);
                creatText("注：他人上号情况如果并未影响到您的代练，您在留言信息内说明下情况，继续代练即可。", 20);
                creatText("如果他人上号导致秒退、游戏失败、长时间无法代练，您是有权视情况协商加钱或加时问题的。", 20);
                creatText("若接单者未第一时间提交异常，自身继续代练，则官方默认忽略此因素，损失由自身承担。", 20);
                break;
            // Rules for extra points, given as an intro paragraph, three situations and a closing
            // note, all as plain paragraphs.
            case 15:
                creatText("补分情况，优先按发单者的补分规则执行（低于官方补分界限不支持），如未说明请参照以下情况：", 20);
                creatText("情况1：订单标题内已注明'包补分'等信息（若描述模糊，官方有权视整体情况处理），发单者有权不加钱，请接单者继续代练直至完单（非战绩效率问题造成的超时，接单者可申请加时继续代练直至完单）", 20);
                creatText("情况2：标题未注明'包补分'，需上传同一段位3张胜场总加分<=45分（不包括45分）的加分截图至《代练截图》，第一时间提交异常停止代练、联系发单者协商加钱加时，若发单者拒绝加钱加时或超过6小时未处理，则接单者有权申请撤单结算收支费用。（大师王者段位需3张胜场总加分低于30分的加分截图）", 20);
                creatText("情况3：无论标题内是否注明'包补分'，出现同一段位输分减加分大于等于10分情况,接单者应第一时间提交异常暂时停止代练并上传同一段位的加输分截图至《代练截图》内，如接单者愿继续代练，可与发单者协商处理加钱加时，同时发单者保留不加钱权利，如接单者不愿代练可申请撤销结算代练费用。（输分减加分大于等于10分适应于任何段位）", 20);
                creatText("若双方协商出现纠纷，官方有权视情况综合因素考虑处理。如接单者未按补分流程操作，自身继续代练造成的补分钱损失需要自行承担。大师王者为同一段位。", 20);

                break;
            // Timeout explanation, identical to cases 35 and 45.
            case 16:
                creatText("订单超时并不会自动锁单，接单者依然可以继续代练直至完成订单任务，除非发单者手动锁单或申请撤单才会终止订单代练。若订单即将超时，建议接单者与发单者友好协商处理争取继续完成订单代练任务以达到双赢目的。", 20);
                break;

            // Dispute handling advice, identical to cases 36 and 46.
            case 17:
                creatText("如果订单出现纠纷，双方可根据情况友好协商，建议双方各退一步来共同完成订单交易，建议友好关系以便后续的长期合作。", 20);
                creatText("如果双方纠纷较为严重且无法协商达成一致，可以在订单发起撤销2小时后点击申请仲裁介入，将相关信息证据说明在订单内，等待官方作为第三方介入处理订单。", 20);
                creatText("注：锁单或者撤销之后务必顶号，以免他人在线后续的损失", 20);
                break;

            // Same two paragraphs as case 37 plus one screenshot, which takes index 0 and a 20 px
            // top margin.
            case 18:
                creatText("上传完单图——提交完单——等待验收", 20);
                creatText("提交完单后，请你联系发单者手动确认结算验收，否则系统会在72小时后自动结算验收。", 20);
                imageView(R.mipmap.head6, 20, 0);
                break;
            // Recharge help with six images indexed 0 to 5 in call order. recharge6 is added
            // before recharge5, so it takes index 4, and the indexes follow call order rather than
            // resource names.
            case 21:
                creatText("温馨提示：目前爬坑仅支持支付宝与微信充值。", 20);
                creatText("1、充值方式", 20);
                creatImageTitleText("①电脑爬坑客户端", 20);
                imageView(R.mipmap.recharge1, 0, 0);
                imageView(R.mipmap.recharge2, 0, 1);
                creatText("②手机支付宝APP", 20);
                creatText("a.首页选择“转账”", 20);
                creatText("b.点击“转到支付宝账户", 20);
                creatText("收款人支付宝帐号：pay@shop.example，姓名：示例商户", 20);
                creatText("c.输入充值金额、“备注”处填写需要充值的爬坑ID。(USR开头的）", 20);
                imageView(R.mipmap.recharge3, 20, 2);
                creatText("③手机爬坑APP", 20);
                creatText("打开APP内的个人中心选择充值按照操作即可", 20);
                imageView(R.mipmap.recharge4, 20, 3);

                creatText("2、为什么我充值之后没有到账？", 20);
                creatText("充值正常情况下1-2分钟到账，请及时刷新首页确认（如充值出现问题，提供支付宝内交易流水号与爬坑ID联系财务客服Q800000002）", 20);
                creatText("手机界面：支付宝点击左上角的账单——打开相应的转账记录——点击下方的创建时间——找到订单号（非商品订单号）", 20);
                imageView(R.mipmap.recharge6, 20, 4);
                imageView(R.mipmap.recharge5, 0, 5);


                creatText("3、第一种充值方式没反应或者不成功怎么办？", 20);
                creatText("此问题通常是因用户的IE浏览器异常导致。建议您修复IE或者手动复制链接粘贴到其他浏览器充值。也可以选择其他的充值方式。", 20);

                break;
            case 22:
                creatText("进入订单→打开订单界面→点击显示账号密码→显示帐号密码", 20);
                break;
            case 23:
                creatText("请第一时间上传截图并提交异常说明情况，尝试联系订单内验证号码，若联系不到或未留下验证号码，请一并上传联系号主的记录截图（打电话就截通话记录，发短信就截短信界面），可联系发单者处理，若发单者超过1小时未回复处理，接单者保留撤单权利。可先按自己的意愿发起撤销，若发单者不同意您的撤销请求，可在发起撤销的1小时后申请仲裁介入处理。", 20);
                creatText("注：若遇到其他问题请及时联系发单者，否则将视为联系号主。", 20);
                break;
            case 24:
                // The returned paragraph is kept so it can get a colored phrase and a click
                // handler. The whole paragraph, not only the phrase, responds to taps.
                TextView view = creatText("需要第一时间上传截图说明情况，联系发单者协商处理，若发单者未回复处理，可以联系在线客服核实处理。", 20);
                // Util.setTextColor is given the phrase "在线客服", which appears in the paragraph
                // above, and the blue color resource.
                Util.setTextColor(view, "在线客服", ContextCompat.getColor(this, R.color.text_color_blue));
                view.setOnClickListener(new OnMultiClickListener(700) {
                    @Override
                    public void onMultiClick(View view) {
                        // DisplayType is sent as the String "5", not an int, so the receiving
                        // screen has to read it as a string extra.
                        startActivity(new Intent(OrderProblemActivity.this, MyCusService.class)
                                .putExtra("DisplayType", "5"));
                    }
                });
                break;
            // App screenshot rules with four captioned images indexed 0 to 3 in call order; king6
            // is the fourth image added and so takes index 3.
            case 25:
                creatText("1.接单后必须上传首图，完单必须上传完单图，否则发布者有权扣除相应效率保证金（1-5元每张）", 20);
                creatText("2.排位赛、巅峰赛、荣耀战力订单首图完单图均为显示角色名的天梯排行榜榜截图", 20);
                creatText("3.指定英雄订单 需上传首图完单图与被BAN被抢及全部战绩截图（未上传将会大大影响验收时间）", 20);
                creatText("例如订单标题为：钻石1 3星-星耀5 1星 铭文150", 20);
                creatImageTitleText("首图（初始段位）", 20);
                imageView(R.mipmap.king1, 0, 0);
                creatImageTitleText("完单图（目前段位）", 20);
                imageView(R.mipmap.king2, 0, 1);
                creatImageTitleText("巅峰赛示例图", 20);
                imageView(R.mipmap.king3, 0, 2);
                creatImageTitleText("荣耀战力示例图", 20);
                imageView(R.mipmap.king6, 0, 3);
                break;
            // Login-conflict advice with two captioned screenshots, indexes 0 and 1.
            case 26:
                creatText("请第一时间提交异常说明且上传相关截图并联系发单者友好协商处理，若发单者在12小时内未回复处理，可先按自己的意愿发起撤销，若发单者不同意您的撤销请求，可在发起撤销的1小时后申请仲裁介入处理。", 20);
                creatImageTitleText("①IOS系统：顶号等特殊情况需要以下类似证据，必须在浏览器上搜索时间并且和游戏同时截图在一屏幕上，否则无效！", 20);
                imageView(R.mipmap.king4, 0, 0);
                creatImageTitleText("②Android：顶号等特殊情况截图必须要带系统时间（顶号页面下拉屏幕会出现时间）如下图，否则无效！", 20);
                imageView(R.mipmap.king5, 0, 1);

                break;
            // The 48-hour figure here is fixed text; only case 48 uses the time field.
            case 27:
                creatText("进入接单管理→打开订单界面→上传完单截图→申请提交完单。", 20);
                creatText("提示：提交完单后请联系发单者手动验收，否则需等系统48小时后自动验收。", 20);
                break;
            case 28:
                creatText("建议双方尽量在订单留言信息友好协商处理，若协商破裂可在发起撤销的1小时后申请仲裁介入交由官方仲裁处理。", 20);

                break;
            case 31:
                creatText("首图：接单者接单开始代练之前需要上传的游戏内完整信息截图。", 20);
                creatText("完单图：接单者完成订单任务后需上传的游戏内完整信息截图或段位晋级成功截图。", 20);
                break;
            case 32:
                creatText("公共频道订单最低价格设置为10元，如发单者发布的订单价格不足10元，会在订单标题明确说明此单实际价格。", 20);
                creatText("注：若订单价格设置大于10元，以设置价格为准，如出现纠纷官方有权视情况综合考虑处理。", 20);
                break;
            case 33:
                creatText("如出现订单信息描述与实际不符情况，请停止代练立即提交异常注明原因，上传相关有效截图，然后联系发单者协商处理，若发单者未回复处理，可联系官方客服QQ:800000001帮您核实情况处理。若接单者继续代练，则官方会视为接单者默认接受此情况因素，所造成的损失由接单者自身承担。", 20);
                break;
            case 34:
                creatText("请第一时间提交异常说明且上传相关截图并联系发单者友好协商处理，若发单者12小时内未回复处理，可先按自己的意愿发起撤销，若发单者不同意您的撤销请求，可在发起撤销的2小时后申请仲裁介入处理。", 20);
                creatText("注：他人上号情况如果并未影响到您的代练，您在留言信息内说明下情况，继续代练即可。", 20);
                creatText("如果他人上号导致秒退、游戏失败、长时间无法代练，您是有权视情况协商加钱或加时问题的。", 20);
                creatText("若接单者未第一时间提交异常，自身继续代练，则官方默认忽略此因素，损失由自身承担。", 20);
                break;
            case 35:
                creatText("订单超时并不会自动锁单，接单者依然可以继续代练直至完成订单任务，除非发单者手动锁单或申请撤单才会终止订单代练。若订单即将超时，建议接单者与发单者友好协商处理争取继续完成订单代练任务以达到双赢目的。", 20);
                break;

            case 36:
                creatText("如果订单出现纠纷，双方可根据情况友好协商，建议双方各退一步来共同完成订单交易，建议友好关系以便后续的长期合作。", 20);
                creatText("如果双方纠纷较为严重且无法协商达成一致，可以在订单发起撤销2小时后点击申请仲裁介入，将相关信息证据说明在订单内，等待官方作为第三方介入处理订单。", 20);
                creatText("注：锁单或者撤销之后务必顶号，以免他人在线后续的损失", 20);
                break;

            case 37:
                creatText("上传完单图——提交完单——等待验收", 20);
                creatText("提交完单后，请你联系发单者手动确认结算验收，否则系统会在72小时后自动结算验收。", 20);
                break;
            case 41:
                creatText("首图：接单者接单开始代练之前需要上传的游戏内完整信息截图。", 20);
                creatText("完单图：接单者完成订单任务后需上传的游戏内完整信息截图或段位晋级成功截图。", 20);
                break;
            case 42:
                creatText("如出现订单信息描述与实际不符情况，请停止代练立即提交异常注明原因，上传相关有效截图，然后联系发单者协商处理，若发单者未回复处理，可联系官方客服QQ:800000001帮您核实情况处理。若接单者继续代练，则官方会视为接单者默认接受此情况因素，所造成的损失由接单者自身承担。", 20);
                break;
            case 43:
                creatText("请第一时间提交异常说明且上传相关截图并联系发单者友好协商处理，若发单者12小时内未回复处理，可先按自己的意愿发起撤销，若发单者不同意您的撤销请求，可在发起撤销的2小时后申请仲裁介入处理。", 20);
                creatText("注：他人上号情况如果并未影响到您的代练，您在留言信息内说明下情况，继续代练即可。", 20);
                creatText("如果他人上号导致秒退、游戏失败、长时间无法代练，您是有权视情况协商加钱或加时问题的。", 20);
                creatText("若接单者未第一时间提交异常，自身继续代练，则官方默认忽略此因素，损失由自身承担。", 20);
                break;
            case 44:
                creatText("接单后建议您尽量不要中途撤单，因个人原因中途撤单是需要赔偿相应效率保证金，您也可以尝试联系发单者友好协商以减少损失，如执意要求撤单且协商不顺，可先按自己的意愿申请撤单，在发起撤单2小时后申请仲裁介入，官方介入后会根据订单综合情况强制判决处理 。", 20);
                break;
            case 45:
                creatText("订单超时并不会自动锁单，接单者依然可以继续代练直至完成订单任务，除非发单者手动锁单或申请撤单才会终止订单代练。若订单即将超时，建议接单者与发单者友好协商处理争取继续完成订单代练任务以达到双赢目的。", 20);
                break;

            case 46:
                creatText("如果订单出现纠纷，双方可根据情况友好协商，建议双方各退一步来共同完成订单交易，建议友好关系以便后续的长期合作。", 20);
                creatText("如果双方纠纷较为严重且无法协商达成一致，可以在订单发起撤销2小时后点击申请仲裁介入，将相关信息证据说明在订单内，等待官方作为第三方介入处理订单。", 20);
                creatText("注：锁单或者撤销之后务必顶号，以免他人在线后续的损失", 20);
                break;

            case 47:
                creatText("上传完单图——提交完单——等待验收", 20);
                break;

            case 48:
                // The only text built from time. With the default 72 it matches the second
                // paragraph of cases 18 and 37, and with time 96 it reads "…系统会在96小时后自动结算验收。".
                creatText("提交完单后，请你联系发单者手动确认结算验收，否则系统会在" + time + "小时后自动结算验收。", 20);
                break;

            // Opens with a heading from creatTitleText, then advice text and two images with
            // indexes 0 and 1.
            case 51:
                creatTitleText("（王者）微信登录怎么联系号主要验证码登录？", 20);
                creatText("一般情况发单者会在订单内预留号主的联系手机（验证手机），可联系号主索要验证码。若发单者没有预留验证手机，请第一时间将截图上传并提交异常，若发单者未能及时处理可在提交异常1小时后申请撤单。", 20);
                creatText("如果联系号主不接电话，可以第一时间提交异常，将联系号主的证据截图上传。提交异常一个小时后号主还是联系不到的话，可以申请撤单。", 20);
                creatImageTitleText("查看验证手机（如下图）", 20);
                imageView(R.mipmap.yanzheng1, 0, 0);
                imageView(R.mipmap.yanzheng2, 0, 1);
                break;
            // Heading followed by four advice paragraphs, with no images.
            case 52:
                creatTitleText("代练中有问题怎么办？（顶号、密码错误等）", 20);
                creatText("请第一时间提交异常说明情况并上传相关截图，联系发单者友好协商处理，如发单者12小时内未回复处理，可先按自己的意愿发起撤销，若发单者不同意您的撤销请求，可在发起撤销的2小时后申请仲裁介入处理。", 20);
                creatText("注：若代练期间出现他人上号情况，如未影响到您的代练，您在留言信息内说明下情况，继续代练即可。", 20);
                creatText("如果他人上号导致秒退、游戏失败、长时间无法代练，您是有权视情况协商加钱或加时问题的。", 20);
                creatText("若出现顶号接单者未在第一时间提交异常暂停代练，则官方默认忽略此因素，损失由自身承担。", 20);
                break;
            case 53:
                creatTitleText("遇到防沉迷怎么办？", 20);
                creatText("若订单内未说明防沉迷情况，当代练途中出现防沉迷时，请接单者在第一时间截图将截图上传并提交异常，可联系发单者加时间。如订单内未说明防沉迷且出现防沉迷情况，若接单者不愿继续代练，有权申请撤单（防沉迷撤单只能在代练途中第一次出现防沉迷是可以撤单，多次出现后撤单算中途撤单)", 20);
                break;
            case 54:
                creatTitleText("对方说结算了，为什么我的订单还没有验收？", 20);
                creatText("订单是发单者和接单者的交易过程，号主确认收货并不代表您的订单已经结算了，提交完单之后需要等待发单者手动验收，若发单者没有验收，系统会在您提交完单后的48小时自动验收。", 20);
                creatText("（与号主达成的协商结果是得不到保障的，订单遇到问题请联系发单者协商）", 20);
                break;
            case 55:
                creatTitleText("提现后资金怎么显示冻结了？", 20);
                creatText("提现资金会冻结，待提现完成后资金就会解冻并扣除，同时到达提现账户内，统一会在24小时内到账", 20);
                break;

            // The fee rule is static text and nothing here computes it. The text's own example
            // follows the rule: 1% of 100 is 1, which is below the 2 minimum, so 98 arrives.
            case 60:
                creatText("由于银行及第三方支付机构会对公司转账收取服务费，所以我们对提现业务也施行提现服务费的收取。", 20);
                creatText("服务费比例说明如下：收取1%服务费，最低2元，上限为25元；", 20);
                creatText("注：提现服务费是从提现金额内扣除，如申请提现金额100元，到账金额98元。", 20);
                break;

            // Screenshot requirements given as body paragraphs only, with no example images, so
            // IMGIDS stays empty on this page.
            case 61:
                creatText("首图：接单者接单开始代练之前上传 （1.在大厅截图，须有角色名，及账 号现有资产截图；2.好友段位排行榜能够清晰 显示玩家昵称、段位、以及胜点。）", 20);
                creatText("进度图：好友段位排行榜，能够清晰显示玩家 昵称、段位及胜点。建议24小时上传一次。", 20);
                creatText("完单图：接单者完成订单后上传。（1.在大厅截图，须有角色名，及 账号现有资产截图；2.好友段位排行榜能够清 晰显示玩家昵称、段位、以及胜点。)", 20);
                creatText("完单图：接单者完成订单后上传。（1.在大厅截图，须有角色名，及 账号现有资产截图；2.好友段位排行榜能够清 晰显示玩家昵称、段位、以及胜点。)", 20);
                creatText("针对经验上限代练及等级代练者，须有经验上 限截图，等级截图，均需清晰显示玩家名字。", 20);
                break;

        }
    }
}
