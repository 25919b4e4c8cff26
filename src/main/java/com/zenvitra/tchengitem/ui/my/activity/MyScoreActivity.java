/*
 * Shows the worker's score, a fixed list of score-earning tasks and referral counters, and links
 * to the score history. The task list is built locally in initData from nine hard-coded
 * ScoreTaskEntity rows. Only the referral counts and the score come from MyScorePresenter, which
 * answers through getScore, onGetShareConsumerCount and onGetShareWorkerCount. The two counts are
 * requested once when the screen opens, while the score is requested in every onResume, so coming
 * back from another screen shows a fresh value. Tapping a task's child view either jumps to order
 * grabbing, opens the sharing QR code screen, or does nothing, depending on the task type.
 */
package com.zenvitra.tchengitem.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.ScoreTaskEntity;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.QRCodeActivity;
import com.zenvitra.tchengitem.ui.my.adapter.TaskListAdapter;
import com.zenvitra.tchengitem.ui.my.presenter.MyScorePresenter;
import com.zenvitra.util.UMengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的积分
 */
public class MyScoreActivity extends MvpActivity<MyScorePresenter> implements MyScorePresenter.MyScoreView, View.OnClickListener {

    private TextView mTvScore;
    private RecyclerView mRc;
    private TextView mTitleText;
    private TaskListAdapter mAdapter;
    private TextView mTvShareWorkerCount;
    private TextView mTvRegisterWorkerCount;
    private TextView mTvOrderWorkerCount;
    private TextView mTvShareConsumerCount;

    public static void jumpTo(Context context) {
        context.startActivity(new Intent(context, MyScoreActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_score;
    }

    @Override
    protected MyScorePresenter initPresenter() {
        return new MyScorePresenter();
    }

    @Override
    protected void initView() {
        initTitle("我的积分", true);
        // The right-hand title text becomes the link to the score detail screen. It is the only
        // view given this class as its click listener.
        mTitleRightText.setText("积分明细");
        mTitleRightText.setVisibility(View.VISIBLE);

        this.mTvScore = (TextView) findViewById(R.id.tv_score);
        this.mRc = (RecyclerView) findViewById(R.id.rc);
        this.mTitleText = (TextView) findViewById(R.id.title_text);
        this.mTvShareWorkerCount = (TextView) findViewById(R.id.tv_share_worker_count);
        this.mTvRegisterWorkerCount = (TextView) findViewById(R.id.tv_register_worker_count);
        this.mTvOrderWorkerCount = (TextView) findViewById(R.id.tv_order_worker_count);
        this.mTvShareConsumerCount = (TextView) findViewById(R.id.tv_share_consumer_count);

        this.mTitleRightText.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        mAdapter = new TaskListAdapter();
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_transprant_divider));
        mRc.addItemDecoration(decoration);
        mRc.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the tapped row's type: 1 posts an event bus message and closes
                // this screen, 2 records an analytics event and opens the QR code screen, and 3
                // does nothing, as does any other value. Every row built below uses type 2 or 3.
                ScoreTaskEntity scoreTaskEntity = (ScoreTaskEntity) adapter.getItem(position);
                switch (scoreTaskEntity.getType()) {
                    case 1://抢单
                        // Posts the key eventmsg_goto_grab on the default EventBus and then
                        // finishes, so this screen closes right after the event is sent.
                        EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_goto_grab"));
                        finish();
                        break;
                    case 2://分享

                        UMengUtils.addEvent("myscore_share");
                        QRCodeActivity.jumpTo(MyScoreActivity.this);

                        break;
                    case 3://缴纳保证金
                        break;
                }
            }
        });

        // Rows appear in the order they are added at the end of this block: two sharing tasks, the
        // deposit task, then a self row and a referral row for each of 2, 3 and 4 hours. Scores
        // are strings. Status is 1 for the sharing rows and 0 for the rest, and TaskListAdapter
        // decides how these values are drawn.
        List<ScoreTaskEntity> scoreTaskEntities = new ArrayList<>();
        ScoreTaskEntity scoreEntity = new ScoreTaskEntity();
        scoreEntity.setName("推荐阿姨接单");
        scoreEntity.setDesc("每次分享奖励2积分");
        scoreEntity.setType(2);
        scoreEntity.setScore("2");
        scoreEntity.setStatus(1);
        scoreEntity.setStatusText("去分享");

        ScoreTaskEntity consumerEntity = new ScoreTaskEntity();
        consumerEntity.setName("推荐客户下单");
        consumerEntity.setDesc("每次分享奖励2积分");
        consumerEntity.setType(2);
        consumerEntity.setScore("2");
        consumerEntity.setStatus(1);
        consumerEntity.setStatusText("去分享");

        ScoreTaskEntity ticketEntity = new ScoreTaskEntity();
        ticketEntity.setName("缴纳保证金");
        ticketEntity.setDesc("可优先抢深度、开荒等大额订单");
        ticketEntity.setType(3);
        ticketEntity.setScore("100");
        ticketEntity.setStatus(0);
        ticketEntity.setStatusText("去缴纳");

        ScoreTaskEntity entityday2_self = new ScoreTaskEntity();
        entityday2_self.setName("日保2小时-自己完成");
        entityday2_self.setDesc("完成后可抢更多优质订单");
        entityday2_self.setType(3);
        entityday2_self.setScore("20");
        entityday2_self.setStatus(0);
        entityday2_self.setStatusText("未完成");

        ScoreTaskEntity entityday2share = new ScoreTaskEntity();
        entityday2share.setName("日保2小时-推荐朋友");
        entityday2share.setDesc("阿姨完成订单，自己也同步升级");
        entityday2share.setType(3);
        entityday2share.setScore("40");
        entityday2share.setStatus(0);
        entityday2share.setStatusText("未完成");


        ScoreTaskEntity entityday3_self = new ScoreTaskEntity();
        entityday3_self.setName("日保3小时-自己完成");
        entityday3_self.setDesc("完成后可抢更多优质订单");
        entityday3_self.setType(3);
        entityday3_self.setScore("10");
        entityday3_self.setStatus(0);
        entityday3_self.setStatusText("未完成");

        ScoreTaskEntity entityday3share = new ScoreTaskEntity();
        entityday3share.setName("日保3小时-推荐朋友");
        entityday3share.setDesc("阿姨完成订单，自己也同步升级");
        entityday3share.setType(3);
        entityday3share.setScore("20");
        entityday3share.setStatus(0);
        entityday3share.setStatusText("未完成");


        ScoreTaskEntity entityday4_self = new ScoreTaskEntity();
        entityday4_self.setName("日保4小时-自己完成");
        entityday4_self.setDesc("完成后可抢更多优质订单");
        entityday4_self.setType(3);
        entityday4_self.setScore("5");
        entityday4_self.setStatus(0);
        entityday4_self.setStatusText("未完成");

        ScoreTaskEntity entityday4share = new ScoreTaskEntity();
        entityday4share.setName("日保4小时-推荐朋友");
        entityday4share.setDesc("阿姨完成订单，自己也同步升级");
        entityday4share.setType(3);
        entityday4share.setScore("10");
        entityday4share.setStatus(0);
        entityday4share.setStatusText("未完成");

        scoreTaskEntities.add(scoreEntity);
        scoreTaskEntities.add(consumerEntity);
        scoreTaskEntities.add(ticketEntity);
        scoreTaskEntities.add(entityday2_self);
        scoreTaskEntities.add(entityday2share);
        scoreTaskEntities.add(entityday3_self);
        scoreTaskEntities.add(entityday3share);
        scoreTaskEntities.add(entityday4_self);
        scoreTaskEntities.add(entityday4share);

        mAdapter.setNewData(scoreTaskEntities);

        // Both counts are fetched only here, once per screen instance, unlike the score, which is
        // fetched in onResume.
        mPresenter.getShareConsumerList();
        mPresenter.getShareWorkerList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetched on each resume, including the first, so the score also updates after
        // returning from the detail screen or the share screen.
        mPresenter.getUserScore();
    }

    @Override
    public void getScore(String score) {
        if (null != mTvScore) {
            // Normalises the text. Null, empty or "0.0" shows "0". A trailing ".0" is cut: "35.0"
            // has length 4, so substring(0, 2) gives "35". Any other value, such as "35.5", is
            // shown as is. The null check on mTvScore skips the update if the view was never
            // found.
            if (!TextUtils.isEmpty(score) && !score.equals("0.0")) {
                if (score.endsWith(".0")) {
                    mTvScore.setText(score.substring(0, score.length() - 2));
                } else {
                    mTvScore.setText(score);
                }
            } else {
                mTvScore.setText("0");
            }
        }
    }

    @Override
    public void onGetShareConsumerCount(int count) {
        mTvShareConsumerCount.setText(getString(R.string.score_share_count, count));
    }

    @Override
    public void onGetShareWorkerCount(int count) {
        // One worker count fills both the shared and the registered counters, and the ordered
        // counter is always set to 0. All three use the same score_share_count format string.
        mTvShareWorkerCount.setText(getString(R.string.score_share_count, count));
        mTvRegisterWorkerCount.setText(getString(R.string.score_share_count, count));
        mTvOrderWorkerCount.setText(getString(R.string.score_share_count, 0));
    }

    @Override
    public void onClick(View v) {
        // Needs no id check, because only mTitleRightText uses this listener.
        MyScoreRecordActivity.jumpTo(this);
    }
}
