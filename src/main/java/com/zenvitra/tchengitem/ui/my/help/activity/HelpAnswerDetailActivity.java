/*
 * Shows one help answer. The question and answer from the launching entry appear at once, then the
 * presenter fetches that node's details, and onGetHelpDetail replaces the text, adds pictures and
 * a video when they are present, and fills a grid of related questions. Tapping a type-3 related
 * item opens another instance of this screen, so answer screens can stack. The title button posts
 * a finish message over EventBus that each subscribed help screen acts on. The video player
 * manager is forwarded the activity's resume, pause, back and destroy events.
 */
package com.zenvitra.tchengitem.ui.my.help.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.HelpDetailEntity;
import com.zenvitra.entity.HelperBaseEntity;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpNewActivity;
import com.zenvitra.tchengitem.databinding.ActivityHelpAnswerDetailBinding;
import com.zenvitra.tchengitem.ui.my.help.adapter.HelpCenterIndexAdapter;
import com.zenvitra.tchengitem.ui.my.help.adapter.HelpPicAdapter;
import com.zenvitra.tchengitem.ui.my.help.presenter.HelpDetailPresenter;
import com.video.player.lib.manager.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtils;

public class HelpAnswerDetailActivity extends MvpNewActivity<HelpDetailPresenter, ActivityHelpAnswerDetailBinding> implements View.OnClickListener, HelpDetailPresenter.HelpDetailView {
    private HelpCenterIndexAdapter mAdapter;

    public static void jumpTo(Context context, HelperBaseEntity helperEntity) {
        Intent intent = new Intent(context, HelpAnswerDetailActivity.class);
        intent.putExtra("helpData", helperEntity);
        context.startActivity(intent);
    }

    @Override
    protected HelpDetailPresenter initPresenter() {
        return new HelpDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help_answer_detail;
    }

    @Override
    protected void initView() {
        // The title button then gets a line drawable on its left and a close icon on its right,
        // with its text cleared, and its clicks go to onClick.
        initTitle("答案详情", true);
        mTitleLeftBtn.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.answer_title_line);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        Drawable right = getResources().getDrawable(R.drawable.ic_close);
        /// 这一步必须要做,否则不会显示.
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        mTitleLeftBtn.setCompoundDrawables(drawable, null, right, null);
        mTitleLeftBtn.setCompoundDrawablePadding(7);
        mTitleLeftBtn.setText("");
        mTitleLeftBtn.setOnClickListener(this);
        mLoadingLayout =  findViewById(R.id.fl_data);
        // Three columns per row; the same adapter type is used by the category screen.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        mBinding.rc.setLayoutManager(layoutManager);
        mAdapter = new HelpCenterIndexAdapter(null);
        mBinding.rc.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HelperBaseEntity itemEntity = (HelperBaseEntity) adapter.getItem(position);
                // Only items of type 3 open an answer; the header row inserted in onGetHelpDetail
                // has type 1 and is ignored, and the null check covers positions without an item.
                if (itemEntity != null && itemEntity.getItemType() == 3) {
                    HelpAnswerDetailActivity.jumpTo(HelpAnswerDetailActivity.this, itemEntity);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Text from the launching entry is shown right away, so the screen is not blank while the
        // detail request for its node id runs.
        HelperBaseEntity baseHelpEntity = (HelperBaseEntity) getIntent().getSerializableExtra("helpData");
        if (baseHelpEntity != null) {
            mBinding.tvQuestion.setText(baseHelpEntity.getLabelName());
            mBinding.tvAnswer.setText(baseHelpEntity.getValue());
        }
        mPresenter.getHelpDetail(baseHelpEntity.getNodeId());
    }

    /**
     * Both this screen and the category screen finish on this message, so one post from onClick
     * closes the chain of help screens opened so far, this one included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBusMsg(BaseEventMsg baseEventMsg) {
        String type = baseEventMsg.getType();
        switch (type) {
            case "eventmsg_help_finish":
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                // Posting the message instead of calling finish() directly also closes the help
                // screens underneath, while this screen's own subscriber finishes it.
                EventBus.getDefault().post(new BaseEventMsg("eventmsg_help_finish"));
                break;
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onGetHelpDetail(HelpDetailEntity detailEntity) {
        if (detailEntity != null) {
            // Only the first detail entry is shown, and it overwrites the text set in initData.
            if (detailEntity.getDetails() != null && !detailEntity.getDetails().isEmpty()) {
                HelperBaseEntity helperBaseEntity = detailEntity.getDetails().get(0);
                mBinding.tvQuestion.setText(helperBaseEntity.getLabelName());
                mBinding.tvAnswer.setText(helperBaseEntity.getValue());
                //Picture
                if (TextUtils.isEmpty(helperBaseEntity.getPicture())) {
                    mBinding.rcPic.setVisibility(View.GONE);
                } else {
                    mBinding.rcPic.setVisibility(View.VISIBLE);
                    // split takes a regex, so the pipe is escaped; an unescaped "|" would match
                    // the empty string and break the value into single characters. Example:
                    // "a.png|b.png" gives two picture entries, and a new adapter is created on
                    // each response.
                    String[] split = helperBaseEntity.getPicture().split("\\|");
                    List<String> pics = new ArrayList<>();
                    for (String s : split) {
                        pics.add(s);
                    }
                    HelpPicAdapter helpPicAdapter = new HelpPicAdapter();
                    mBinding.rcPic.setAdapter(helpPicAdapter);
                    helpPicAdapter.setNewData(pics);
                }
                if (TextUtils.isEmpty(helperBaseEntity.getVideo())) {
                    mBinding.videoTrack.setVisibility(View.GONE);
                } else {
                    mBinding.videoTrack.setVisibility(View.VISIBLE);
                    // Only the first pipe-separated segment of the video field is played, appended
                    // to a fixed host prefix and titled with the entry's label.
                    String[] split = helperBaseEntity.getVideo().split("\\|");
                    LogUtils.d("AAAAA",split[0]);
                    mBinding.videoTrack.startPlayVideo("http://www.media-host.example" + split[0], helperBaseEntity.getLabelName());
                }
            }
            if (detailEntity.getProblem() != null && !detailEntity.getProblem().isEmpty()) {
                // A header entry of type 1 is inserted at index 0 of the response list itself
                // before the list is handed to the adapter, which shifts every related question
                // down one position.
                detailEntity.getProblem().add(0, new HelperBaseEntity("相关问题", 1));
                mAdapter.setNewData(detailEntity.getProblem());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().onPause();
    }

    /**
     * Back only leaves the activity when the player manager's isBackPressed returns true;
     * otherwise the press goes no further.
     */
    @Override
    public void onBackPressed() {
        if (VideoPlayerManager.getInstance().isBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().onDestroy();
    }
}
