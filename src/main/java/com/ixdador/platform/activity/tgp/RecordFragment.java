/*
 * Fills a fixed set of rows with game counts, win rates and progress bars, plus two rank blocks,
 * from three record responses. initView labels the rows from title_list, and showRecord then
 * writes the values, each section only when its response's result is 0. RecordBean feeds rows 0 to
 * 2 by battle type and the first rank block. The recordBean2 argument feeds rows 5 and 6 and the
 * second rank block, and recordBean3 feeds rows 3 and 4. The three setRecord overloads repeat one
 * computation for three summary types.
 */
package com.ixdador.platform.activity.tgp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.tgp.entity.LOLKeywords;
import com.ixdador.platform.activity.tgp.entity.RecordBean;
import com.ixdador.platform.activity.tgp.entity.RecordBean2;
import com.ixdador.platform.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_record)
public class RecordFragment extends BaseFragment{
    private String IMG_HEAD = "http://cdn.tgp.qq.com/pallas/images/pallas/grade";
    private String Suffix = ".png";


    private String title_list[] = {"经典对战", "S12单双排", "S12灵活排位", "S12季前赛单双排", "S12季前赛灵活排位", "S11单双排", "S11灵活排位"};



    @ViewInject(R.id.ll_classics)
    LinearLayout ll_classics;

    @ViewInject(R.id.tv_sj0)
    TextView tv_sj0;
    @ViewInject(R.id.tv_sj1)
    TextView tv_sj1;
    @ViewInject(R.id.tv_sj2)
    TextView tv_sj2;
    @ViewInject(R.id.tv_sj3)
    TextView tv_sj3;
    @ViewInject(R.id.tv_sj4)
    TextView tv_sj4;
    @ViewInject(R.id.tv_sj5)
    TextView tv_sj5;
    @ViewInject(R.id.tv_sj6)
    TextView tv_sj6;
    @ViewInject(R.id.tv_cz0)
    TextView tv_cz0;
    @ViewInject(R.id.tv_cz1)
    TextView tv_cz1;
    @ViewInject(R.id.tv_cz2)
    TextView tv_cz2;
    @ViewInject(R.id.tv_cz3)
    TextView tv_cz3;
    @ViewInject(R.id.tv_cz4)
    TextView tv_cz4;
    @ViewInject(R.id.tv_cz5)
    TextView tv_cz5;
    @ViewInject(R.id.tv_cz6)
    TextView tv_cz6;
    @ViewInject(R.id.tv_sj_name1)
    TextView tv_sj_name1;
    @ViewInject(R.id.tv_sj_name2)
    TextView tv_sj_name2;
    @ViewInject(R.id.tv_duan1)
    TextView tv_duan1;
    @ViewInject(R.id.tv_duan2)
    TextView tv_duan2;
    @ViewInject(R.id.tv_dian1)
    TextView tv_dian1;
    @ViewInject(R.id.tv_dian2)
    TextView tv_dian2;
    @ViewInject(R.id.iv_duan1)
    ImageView iv_duan1;
    @ViewInject(R.id.iv_duan2)
    ImageView iv_duan2;


    @ViewInject(R.id.title0)
    TextView title0;
    @ViewInject(R.id.title1)
    TextView title1;
    @ViewInject(R.id.title2)
    TextView title2;
    @ViewInject(R.id.title3)
    TextView title3;
    @ViewInject(R.id.title4)
    TextView title4;
    @ViewInject(R.id.title5)
    TextView title5;
    @ViewInject(R.id.title6)
    TextView title6;

    @ViewInject(R.id.progress0)
    ProgressBar progress0;
    @ViewInject(R.id.progress1)
    ProgressBar progress1;
    @ViewInject(R.id.progress2)
    ProgressBar progress2;
    @ViewInject(R.id.progress3)
    ProgressBar progress3;
    @ViewInject(R.id.progress4)
    ProgressBar progress4;
    @ViewInject(R.id.progress5)
    ProgressBar progress5;
    @ViewInject(R.id.progress6)
    ProgressBar progress6;


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title0.setText(title_list[0]);
        title1.setText(title_list[1]);
        title2.setText(title_list[2]);
        // Rows 5 and 6 take indexes 3 and 4, and rows 3 and 4 take indexes 5 and 6, matching the
        // rows showRecord fills from recordBean2 and recordBean3.
        title5.setText(title_list[3]);
        title6.setText(title_list[4]);
        title3.setText(title_list[5]);
        title4.setText(title_list[6]);

        // The two rank block headings reuse the labels of rows 1 and 5, the rows whose data feeds
        // those blocks.
        tv_sj_name1.setText(title_list[1]);
        tv_sj_name2.setText(title_list[3]);



    }


    /**
     * The leave count is subtracted from the total, and the win rate is wins over the result,
     * rounded up. Example: total 10, leave 1, wins 7 gives "9场" and ceil(77.78) = 78%. When
     * nothing is left after the subtraction, the divisor is clamped to 1 so the division never
     * divides by zero. Tier 0xff leaves out the tier text; otherwise the tier and queue index the
     * keyword lists.
     */
    private void setRecord(RecordBean.BattSumInfoBean ggg, TextView textView, TextView textView2, ProgressBar progressBar, LOLKeywords lolKeywords) {
        int total_num = ggg.getTotal_num() - ggg.getLeave_num();
        int LoseNum = ggg.getLose_num();
        int WinNum = ggg.getWin_num();
        int b = Math.max(1, total_num);

        int a = (int) Math.ceil(((float)WinNum / b) * 100);

        textView.setText(total_num + "场");
        textView2.setText("胜" + a + "%　" + WinNum + "场　" + (ggg.getTier() == 0xff ? "" : (lolKeywords.getTier().get(ggg.getTier()) + " " + lolKeywords.getLevel().get(ggg.getQueue()))));
        progressBar.setProgress(a);

    }

    /**
     * Same computation as the overload above, applied to the RecordBean2 battle summary.
     */
    private void setRecord(RecordBean2.BattSumInfoBean ggg, TextView textView, TextView textView2, ProgressBar progressBar, LOLKeywords lolKeywords) {
        int total_num = ggg.getTotal_num() - ggg.getLeave_num();
        int LoseNum = ggg.getLose_num();
        int WinNum = ggg.getWin_num();
        int b = Math.max(1, total_num);

        int a = (int) Math.ceil(((float)WinNum / b) * 100);
        textView.setText(total_num + "场");
        textView2.setText("胜" + a + "%　" + WinNum + "场　" + (ggg.getTier() == 0xff ? "" : (lolKeywords.getTier().get(ggg.getTier()) + " " + lolKeywords.getLevel().get(ggg.getQueue()))));
        progressBar.setProgress(a);
    }

    /**
     * Same computation again for the RecordBean2 team summary; lolKeywords must be non-null
     * whenever the tier is not 0xff.
     */
    private void setRecord(RecordBean2.TeamSumInfoBean ggg, TextView textView, TextView textView2, ProgressBar progressBar, LOLKeywords lolKeywords) {
        int total_num = ggg.getTotal_num() - ggg.getLeave_num();
        int LoseNum = ggg.getLose_num();
        int WinNum = ggg.getWin_num();
        int b = Math.max(1, total_num);

        int a = (int) Math.ceil(((float)WinNum / b) * 100);
        textView.setText(total_num + "场");
        textView2.setText("胜" + a + "%　" + WinNum + "场　" + (ggg.getTier() == 0xff ? "" : (lolKeywords.getTier().get(ggg.getTier()) + " " + lolKeywords.getLevel().get(ggg.getQueue()))));
        progressBar.setProgress(a);
    }

    public void showRecord(RecordBean recordBean, RecordBean2 recordBean2, RecordBean2 recordBean3, LOLKeywords lolKeywords) {
        // The second rank block is filled only when the team summary is present, even though its
        // values come from the battle summary.
        if (recordBean2.getResult() == 0) {
            if (recordBean2.getTeam_sum_info() != null) {
                int duan;
                int total_num = recordBean2.getBatt_sum_info().getTotal_num() - recordBean2.getBatt_sum_info().getLeave_num();
                if (recordBean2.getBatt_sum_info().getTier() == 0xff) {
                    duan = 0xff;
                } else {
                    duan = recordBean2.getBatt_sum_info().getTier();
                }
                // Tier 0xff shows zero points, no rank and image 7. A real tier with zero counted
                // games also shows no rank, but keeps the real points and the tier image.
                tv_dian2.setText(duan == 0xff ? "0胜点" : (recordBean2.getBatt_sum_info().getWin_point() + "胜点"));
                tv_duan2.setText(duan == 0xff ? "无段位" : total_num == 0 ? "无段位" : (lolKeywords.getTier().get(recordBean2.getBatt_sum_info().getTier()) + " " + lolKeywords.getLevel().get(recordBean2.getBatt_sum_info().getQueue())));
                // 无段位时显示7号段位图
                ImageLoader.getInstance().displayImage(IMG_HEAD + (duan == 0xff ? 7 : duan) + Suffix, iv_duan2);

            }
        }


        if (recordBean.getResult() == 0) {
            List<RecordBean.BattSumInfoBean> recordlist = new ArrayList<RecordBean.BattSumInfoBean>();
            recordlist= recordBean.getBatt_sum_info();
            // getBatt_sum_info must be non-null here. Entries with other battle types are ignored,
            // and when a type repeats, the last entry's values remain.
            for (RecordBean.BattSumInfoBean ggg: recordlist) {
                if (ggg.getBattle_type() == 1){//经典对战
                    // ll_classics is only ever made visible here and never hidden, so otherwise it
                    // keeps the layout's initial state.
                    ll_classics.setVisibility(View.VISIBLE);
                    setRecord(ggg,tv_cz0,tv_sj0,progress0,lolKeywords);

                }else if (ggg.getBattle_type() == 4){//单双排
                    setRecord(ggg,tv_cz1,tv_sj1,progress1,lolKeywords);
                    int total_num = ggg.getTotal_num() - ggg.getLeave_num();
                    int duan;
                    int dian;
                    if (ggg.getTier() == 0xff){
                        duan = 0xff;
                    }else { duan = ggg.getTier();}

                    dian  = ggg.getWin_point();

                    // Follows the same rules as the second rank block: tier 0xff gives zero
                    // points, no rank and image 7.
                    tv_dian1.setText(duan == 0xff ? "0胜点" : (dian + "胜点"));
                    tv_duan1.setText(duan == 0xff ? "无段位" : total_num == 0 ? "无段位" : (lolKeywords.getTier().get(duan) + " " + lolKeywords.getLevel().get(ggg.getQueue())));
                    ImageLoader.getInstance().displayImage(IMG_HEAD + (duan == 0xff ? 7 : duan) + Suffix, iv_duan1);


                }

                else if (ggg.getBattle_type() == 3){//灵活组队
                    setRecord(ggg,tv_cz2,tv_sj2,progress2,lolKeywords);
                }
            }



        }


        // With result 0, both summaries of recordBean3 and the battle summary of recordBean2 must
        // be non-null, since setRecord reads them directly; a missing recordBean2 team summary is skipped.
        if (recordBean2.getResult() == 0) {
            setRecord(recordBean2.getBatt_sum_info(), tv_cz5, tv_sj5, progress5, lolKeywords);
            if (recordBean2.getTeam_sum_info() != null) {
                setRecord(recordBean2.getTeam_sum_info(), tv_cz6, tv_sj6, progress6, lolKeywords);
            }
        }
        if (recordBean3.getResult() == 0) {
            setRecord(recordBean3.getBatt_sum_info(), tv_cz3, tv_sj3, progress3, lolKeywords);
            setRecord(recordBean3.getTeam_sum_info(), tv_cz4, tv_sj4, progress4, lolKeywords);
        }
    }

}
