/*
 * Fills a read-only detail screen from Intent extras: begin and end time, a type code, a rule
 * string, a reason and a status code. Type codes 1 to 4 each set a type label. For codes 3 and 4
 * the rl_remark row is shown and the comma-separated rule is rewritten, as weekday names via week
 * for 3 and as day numbers with a 号 suffix for 4. Status codes 1 to 3 set one of three status
 * labels, and any other code leaves the view unchanged.
 */
package com.zenvitra.tchengitem.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;

public class QinajiaDetailActivity extends MvpActivity {
    TextView begintime,endtime,qingjiatype,qingjiarule,qingjiareason,ispizhun;
    RelativeLayout beizhull;
    /**
     * Index 0 is Monday, so a rule value n maps to week[n-1]; for example, "1,3,7" gives 周一,周三,周日.
     */
    String week[]={"周一","周二","周三","周四","周五","周六","周日"};
    @Override
    protected void initView() {
        initTitle("请假详情",true);
        begintime=findViewById(R.id.begintime);
        endtime=findViewById(R.id.endtime);
        qingjiatype=findViewById(R.id.qingjiatype);
        qingjiarule=findViewById(R.id.qingjiarule);
        qingjiareason=findViewById(R.id.qingjiareason);
        ispizhun=findViewById(R.id.ispizhun);
        beizhull=findViewById(R.id.rl_remark);
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        if (null!=intent){
            String qingjiabegintime=intent.getStringExtra("begintime");
            String qingjiaendtime=intent.getStringExtra("endtime");
            // Missing type or status extras default to 0, which matches no branch, so those views
            // keep their layout text.
            int qingjiaotype=intent.getIntExtra("qingjiatype", 0);
            String qingjiaorule=intent.getStringExtra("qingjiarule");
            String qingjiaoreason=intent.getStringExtra("qingjiareason");
            int pizhunqingjia=intent.getIntExtra("ispizhun", 0);
            begintime.setText(qingjiabegintime);
            endtime.setText(qingjiaendtime);
            // Single and daily types hide the rule row, because their rule string is not shown.
            if (qingjiaotype==1){
//              单次
                beizhull.setVisibility(View.GONE);
                qingjiatype.setText("单次");
            }else if (qingjiaotype==2){
//              天
                beizhull.setVisibility(View.GONE);
                qingjiatype.setText("天");
            }else if (qingjiaotype==3){
//              周
                beizhull.setVisibility(View.VISIBLE);
                qingjiatype.setText("周");
                // The rule is expected as comma-separated numbers from 1 to 7.
                String[] weeks=qingjiaorule.split(",");
                StringBuilder weekStr=new StringBuilder();
                for (int i=0;i<weeks.length;i++){
                    // The last item is appended without a trailing comma.
                    if (i==weeks.length-1){
                        weekStr.append(week[Integer.parseInt(weeks[i])-1]);
                    }else {
                        weekStr.append(week[Integer.parseInt(weeks[i])-1]+",");
                    }
                }
                qingjiarule.setText(weekStr.toString());
                // One line per five entries, rounded down with a minimum of one: 3 entries give 0,
                // then 1 line; 7 give 1; 12 give 2.
                int linecount=weeks.length/5;
                if (linecount==0){
                    qingjiarule.setLines(1);
                }else {
                    qingjiarule.setLines(linecount);
                }
            }else if (qingjiaotype==4){
//              月
                beizhull.setVisibility(View.VISIBLE);
                qingjiatype.setText("月");
                // For the monthly type, the rule holds day numbers.
                String[] days=qingjiaorule.split(",");
                StringBuilder dayStr=new StringBuilder();
                for (int i=0;i<days.length;i++){
                    if (i==days.length-1){
                        // For example, "1,15" becomes "1号,15号".
                        dayStr.append(days[i]+"号");
                    }else {
                        dayStr.append(days[i]+"号,");
                    }
                }
                qingjiarule.setText(dayStr.toString());
                // Same line rule as the weekly case: 9 days give 1 line and 10 give 2.
                int linecount=days.length/5;
                if (linecount==0){
                    qingjiarule.setLines(1);
                }else {
                    qingjiarule.setLines(linecount);
                }
            }
            qingjiareason.setText(qingjiaoreason);
            if (pizhunqingjia==1){
                ispizhun.setText("待批准");
            }else if (pizhunqingjia==2){
                ispizhun.setText("已批准");
            }else if (pizhunqingjia==3){
                ispizhun.setText("未批准");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qinajia_detail;
    }

    @Nullable
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
