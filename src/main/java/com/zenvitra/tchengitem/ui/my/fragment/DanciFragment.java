/*
 * Collects a leave request: two date-time pickers fill start and end labels, a text field holds
 * the reason, and the submit button checks both before handing a Leave to LeavePresenter. initView
 * finds the views and wires clicks; initData then builds the pickers, which write into the labels
 * found in initView, so that order is required. Submit goes ahead only when the start is strictly
 * earlier than the end and the reason is not empty, otherwise a toast explains the problem. On
 * success the leave list opens and the host activity closes.
 */
package com.zenvitra.tchengitem.ui.my.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.datepicker.CustomDatePicker;
import com.zenvitra.datepicker.DateFormatUtils;
import com.zenvitra.entity.Leave;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.ui.QingjiaListActivity;
import com.zenvitra.tchengitem.ui.my.presenter.LeavePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as its own click listener and as the LeaveView that the presenter reports to.
 */
public class DanciFragment extends BaseFragment<LeavePresenter>
        implements View.OnClickListener, LeavePresenter.LeaveView {
    private TextView mTvSelectedTimestart;
    private CustomDatePicker mTimerPickerstart;
    private TextView mTvSelectedTimeend;
    private CustomDatePicker mTimerPickerend;
    Button submit;
    EditText edit_test;

    @Override
    protected int getLayoutResId() {
        return R.layout.dancilayout;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.ll_date).setOnClickListener(this);
        mTvSelectedTimestart = view.findViewById(R.id.tv_selected_start);
        view.findViewById(R.id.ll_time).setOnClickListener(this);
        mTvSelectedTimeend = view.findViewById(R.id.tv_selected_end);
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        edit_test = view.findViewById(R.id.edit_test);
    }

    @Override
    protected void initData() {
        initTimerPicker();
    }

    @Override
    protected LeavePresenter initPresenter() {
        return new LeavePresenter();
    }
    private void initTimerPicker() {
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        // 365L keeps the product in long: 365*24*60*60*1000 is 31,536,000,000, past the int limit
        // of 2,147,483,647, so int arithmetic would overflow; the upper bound is one year from
        // now.
        String endTime = DateFormatUtils.long2Str(System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000, true);
        mTvSelectedTimestart.setText(beginTime);
        // Both labels start at the same instant, so submitting without picking an end compares
        // equal and is rejected.
        mTvSelectedTimeend.setText(beginTime);
        // Each picker is limited to now through one year ahead and writes its choice back to its
        // own label in the same format used at start.
        mTimerPickerstart = new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                mTvSelectedTimestart.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, beginTime, endTime);
        mTimerPickerstart.setCancelable(true);
        mTimerPickerstart.setCanShowPreciseTime(true);
        mTimerPickerstart.setScrollLoop(true);
        mTimerPickerstart.setCanShowAnim(true);
        mTimerPickerend = new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                mTvSelectedTimeend.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, beginTime, endTime);
        mTimerPickerend.setCancelable(true);
        mTimerPickerend.setCanShowPreciseTime(true);
        mTimerPickerend.setScrollLoop(true);
        mTimerPickerend.setCanShowAnim(true);
    }
    // Returns 1 if the first date is later, -1 if earlier, 0 if equal or unparsable.
    private int compare_date(String DATE1, String DATE2) {

        // If a label's text does not match this pattern, parsing throws, the catch runs and 0 is
        // returned, which submit rejects.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = sdf.parse(DATE1);
            Date dt2 = sdf.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                // Each picker opens at the time its label currently shows.
                mTimerPickerstart.show(mTvSelectedTimestart.getText().toString());
                break;
            case R.id.ll_time:
                mTimerPickerend.show(mTvSelectedTimeend.getText().toString());
                break;
            case R.id.submit:
                int result =compare_date(mTvSelectedTimestart.getText().toString(),mTvSelectedTimeend.getText().toString());
                // Only -1 passes: a start of 09:00 and end of 17:00 on one day gives -1 and
                // continues, while equal or reversed times give 0 or 1 and show the interval
                // error.
                if(result==-1){
                    // The check is against the exact empty string, so a reason made only of spaces
                    // passes.
                    if(!edit_test.getText().toString().equals("")){
                        Leave leave = new Leave();
                        leave.setType(1);
                        leave.setBeginTime(mTvSelectedTimestart.getText().toString());
                        leave.setEndTime(mTvSelectedTimeend.getText().toString());
                        leave.setRule("");
                        leave.setReason(edit_test.getText().toString());
                        leave.setPageNo(1);
                        leave.setPageSize(10);
                        mPresenter.leave(leave);
                    }else {
                        Toast.makeText(getActivity(),"请假事由不能为空",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getActivity(),"时间间隔错误，请重新选择",Toast.LENGTH_LONG).show();

                }
                break;
        }
    }

    @Override
    public void onLeaveSuccess() {
        // getActivity() is null once the fragment is detached, so a callback arriving then does
        // nothing.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), QingjiaListActivity.class));
            // Finishing the host removes the form, so back does not return to it.
            getActivity().finish();
        }
    }
}
