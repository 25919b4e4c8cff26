/*
 * Lets the user build a recurring leave request from a daily, weekly or monthly rule, a start and
 * end time of day and a reason, and sends it through LeavePresenter. The type string, set by the
 * three tab views, decides which selector is shown and which request type and rule string submit
 * builds. Weekday picks are kept in numlist as 1 to 7, month-day picks in list as 1 to 30, and the
 * all-day toggle in button_label, all changed only by onClick or the grid listener. initView must
 * run first, since it binds every view and builds both time pickers. A success callback from the
 * presenter opens the leave list and closes the host activity.
 */
package com.zenvitra.tchengitem.ui.my.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitra.datepicker.CustomDatePicker1;
import com.zenvitra.datepicker.DateFormatUtils;
import com.zenvitra.entity.GridInfo;
import com.zenvitra.entity.Leave;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.adapter.GridViewMonthAdpter;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.ui.QingjiaListActivity;
import com.zenvitra.tchengitem.ui.my.presenter.LeavePresenter;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements LeaveView so the presenter can report a sent request through onLeaveSuccess, and
 * serves as the single click listener for every tappable view.
 */
public class ZhouqiFragment extends BaseFragment<LeavePresenter> implements View.OnClickListener, LeavePresenter.LeaveView {

    private int label = 0;

    private TextView day;
    private TextView week;
    private TextView month;
    TextView monday;
    TextView tuesday;
    TextView wensday;
    TextView thursday;
    TextView friday;
    TextView saturday;
    TextView sunday;
    LinearLayout weekll;
    EditText edit_test;
    GridView monthview;
    GridViewMonthAdpter gridViewMonthAdpter;
    Button submit;
    Button button_quan;
    LinearLayout ll_date;
    LinearLayout ll_time;

    /**
     * Each of index1 to index7 starts at 1 and is multiplied by -1 on every tap of its weekday, so
     * a negative value means that day is selected and its number is in numlist.
     */
    int index1 = 1;
    int index2 = 1;
    int index3 = 1;
    int index4 = 1;
    int index5 = 1;
    int index6 = 1;
    int index7 = 1;
    /**
     * Uses the same sign scheme as the weekday counters: negative means all-day is on.
     */
    int button_label = 1;
    /**
     * Holds one entry per month-grid cell, filled with 30 unselected entries in initView; cell
     * position p stands for day p + 1.
     */
    List<GridInfo> gridInfos = new ArrayList<>();

    /**
     * Selected month days, 1 to 30, in tap order until submit sorts them in place.
     */
    List<Integer> list = new ArrayList<>();
    /**
     * Starts as "day", which makes the first initTimerPicker call seed the pickers from the
     * current time.
     */
    String type = "day";
    /**
     * Selected weekdays in tap order; a value is added on the tap that makes its counter negative
     * and removed on the next, so none repeats.
     */
    List<Integer> numlist = new ArrayList<Integer>();

    LoginInfo loginInfo;

    @Override
    protected void initView(View view) {
        loginInfo = UserManage.getInstance().getLoginUserInfo();

        view.findViewById(R.id.ll_date).setOnClickListener(this);
        // Both time text views are bound before initTimerPicker runs, because that method writes
        // their text and would otherwise hit null fields.
        mTvSelectedTimestart = view.findViewById(R.id.tv_selected_start);
        view.findViewById(R.id.ll_time).setOnClickListener(this);
        mTvSelectedTimeend = view.findViewById(R.id.tv_selected_end);
        initTimerPicker();
        submit = view.findViewById(R.id.submit);
        day = view.findViewById(R.id.day);
        week = view.findViewById(R.id.week);
        month = view.findViewById(R.id.month);
        monthview = view.findViewById(R.id.monthview);
        // The grid always has exactly 30 cells, so a day 31 cannot be chosen.
        for (int i = 0; i < 30; i++) {
            GridInfo gridInfo = new GridInfo();
            gridInfo.setSelected(false);
            gridInfos.add(gridInfo);
        }
        gridViewMonthAdpter = new GridViewMonthAdpter(getActivity(), gridInfos);
        monthview.setAdapter(gridViewMonthAdpter);
        gridViewMonthAdpter.notifyDataSetChanged();
        monthview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped cell is marked and its day appended first; the loop then checks
                // whether the same day was already present, which turns the tap into a deselect.
                gridInfos.get(position).setSelected(true);
                list.add(position + 1);
                if (list.size() > 0) {
                    // Scans every entry except the one just appended. Example: list [3, 7], tap
                    // day 3 gives [3, 7, 3]; index 0 matches, so the last entry is removed, then
                    // index 0, leaving [7] and the cell unselected.
                    for (int i = 0; i < list.size() - 1; i++) {
                        if (list.get(i) == position + 1) {
                            gridInfos.get(position).setSelected(false);
                            // The appended tail is removed before index i so that i still points
                            // at the old entry; remove(int) here removes by position, not by
                            // value.
                            list.remove(list.size() - 1);
                            list.remove(i);
                        }
                    }
                }
                gridViewMonthAdpter.notifyDataSetChanged();
            }
        });
        monday = view.findViewById(R.id.monday);
        tuesday = view.findViewById(R.id.tusday);
        wensday = view.findViewById(R.id.wesday);
        thursday = view.findViewById(R.id.thursday);
        friday = view.findViewById(R.id.friday);
        saturday = view.findViewById(R.id.saturday);
        sunday = view.findViewById(R.id.sunday);
        weekll = view.findViewById(R.id.weekll);
        edit_test = view.findViewById(R.id.edit_test);
        button_quan = view.findViewById(R.id.button_quan);
        ll_date = view.findViewById(R.id.ll_date);
        ll_time = view.findViewById(R.id.ll_time);

        submit.setOnClickListener(this);
        day.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        monday.setOnClickListener(this);
        tuesday.setOnClickListener(this);
        wensday.setOnClickListener(this);
        thursday.setOnClickListener(this);
        friday.setOnClickListener(this);
        saturday.setOnClickListener(this);
        sunday.setOnClickListener(this);
        button_quan.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zhouqilayout;
    }

    @Override
    protected LeavePresenter initPresenter() {
        return new LeavePresenter();
    }

    /**
     * Packs the current form into a Leave: the start and end texts are sent as shown (hours and
     * minutes only), rule is the comma-joined day list or empty, and paging is fixed at page 1,
     * size 10.
     */
    private void leave(int type, String rule) {
        Leave leave = new Leave();
        leave.setType(type);
        leave.setBeginTime(mTvSelectedTimestart.getText().toString());
        leave.setEndTime(mTvSelectedTimeend.getText().toString());
        leave.setRule(rule);
        leave.setReason(edit_test.getText().toString());
        leave.setPageNo(1);
        leave.setPageSize(10);

        mPresenter.leave(leave);
    }

    /**
     * These texts hold the chosen times of day and are what compare_date parses and leave sends.
     */
    private TextView mTvSelectedTimestart;    // 起始时间
    private TextView mTvSelectedTimeend;    // 结束时间
    private CustomDatePicker1 mTimerPickerstart;
    private CustomDatePicker1 mTimerPickerend;

    /**
     * 时间选择
     */
    private void initTimerPicker() {
        // On the day tab the picker range starts at the current time; other tabs start from a
        // fixed literal.
        String beginTime = type.equals("day") ? DateFormatUtils.long2Str(System.currentTimeMillis(), true) : "2021-10-17 00:00"; //起始时间
        // Keeps the first ten characters, the date part, and appends " 23:59", so the picker range
        // ends at the last minute of the same day as beginTime.
        String endTime = beginTime.substring(0, 10) + " 23:59";  //结束时间

        // Start and end texts are set to the same value, so submit rejects the form until one of
        // them is changed.
        String shownTime = beginTime.substring(beginTime.lastIndexOf(" "), beginTime.length());    //去掉年月日只显示时间
        mTvSelectedTimestart.setText(shownTime);
        mTvSelectedTimeend.setText(shownTime);

        // Picking a time strips everything up to and including the last space, so "… 09:30" is
        // shown as "09:30".
        mTimerPickerstart = new CustomDatePicker1(getActivity(), new CustomDatePicker1.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String selectedTime = DateFormatUtils.long2Str(timestamp, true);
                selectedTime = selectedTime.substring(selectedTime.lastIndexOf(" ") + 1, selectedTime.length());    //去掉年月日只显示时间
                mTvSelectedTimestart.setText(selectedTime);
            }
        }, beginTime, endTime);
        mTimerPickerstart.setCancelable(true);
        mTimerPickerstart.setCanShowPreciseTime(true);
        mTimerPickerstart.setScrollLoop(true);
        mTimerPickerstart.setCanShowAnim(true);

        // Built with the same range as the start picker; nothing here stops an end time before the
        // start time, which submit checks instead.
        mTimerPickerend = new CustomDatePicker1(getActivity(), new CustomDatePicker1.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String selectedTime = DateFormatUtils.long2Str(timestamp, true);
                selectedTime = selectedTime.substring(selectedTime.lastIndexOf(" ") + 1, selectedTime.length());    //去掉年月日只显示时间
                mTvSelectedTimeend.setText(selectedTime);
            }
        }, beginTime, endTime);
        mTimerPickerend.setCancelable(true);
        mTimerPickerend.setCanShowPreciseTime(true);
        mTimerPickerend.setScrollLoop(true);
        mTimerPickerend.setCanShowAnim(true);
    }

    /**
     * 时间比较
     *
     * @param DATE1 时间1
     * @param DATE2 时间2
     */
    private int compare_date(String DATE1, String DATE2) {
        // Parses only hours and minutes, so both dates land on the same day and the comparison
        // orders times within it.
        DateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            // Returns 1 when the first time is later, -1 when it is earlier, 0 when they match.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day:
                type = "day";
                if (button_label < 0) {   // all-day is off on the day tab
                    // Re-enters this method with the all-day button to flip button_label back to
                    // positive, restoring its background and re-enabling both time rows before the
                    // button is hidden.
                    onClick(button_quan);
                }
                day.setBackgroundColor(getResources().getColor(R.color.buttoncolor));
                week.setBackgroundColor(Color.TRANSPARENT);
                month.setBackgroundColor(Color.TRANSPARENT);
                weekll.setVisibility(View.GONE);
                monthview.setVisibility(View.GONE);
                button_quan.setVisibility(View.GONE);
                // Rebuilding the pickers also resets both time texts, so switching tabs discards
                // earlier time choices.
                initTimerPicker();
                break;
            case R.id.week:
                type = "week";
                day.setBackgroundColor(Color.TRANSPARENT);
                week.setBackgroundColor(getResources().getColor(R.color.buttoncolor));
                month.setBackgroundColor(Color.TRANSPARENT);
                weekll.setVisibility(View.VISIBLE);
                monthview.setVisibility(View.GONE);
                button_quan.setVisibility(View.VISIBLE);
                initTimerPicker();
                break;
            case R.id.month:
                type = "month";
                day.setBackgroundColor(Color.TRANSPARENT);
                week.setBackgroundColor(Color.TRANSPARENT);
                month.setBackgroundColor(getResources().getColor(R.color.buttoncolor));
                weekll.setVisibility(View.GONE);
                monthview.setVisibility(View.VISIBLE);
                button_quan.setVisibility(View.VISIBLE);
                initTimerPicker();
                break;
            case R.id.monday:
                // The counter's sign flip decides whether this tap selects or deselects Monday;
                // the other six weekdays follow the same pattern with numbers 2 to 7.
                index1 *= -1;
                if (index1 < 0) {
                    numlist.add(1);
                    monday.setBackgroundResource(R.color.buttoncolor);
                } else {
                    monday.setBackgroundResource(0);
                    // The Integer cast selects remove(Object), deleting the value 1; without it
                    // remove(int) would delete the entry at index 1.
                    numlist.remove((Integer) 1);
                }

                break;
            case R.id.tusday:
                index2 *= -1;
                if (index2 < 0) {
                    numlist.add(2);
                    tuesday.setBackgroundResource(R.color.buttoncolor);
                } else {
                    tuesday.setBackgroundResource(0);
                    numlist.remove((Integer) 2);
                }
                break;
            case R.id.wesday:
                index3 *= -1;
                if (index3 < 0) {
                    numlist.add(3);
                    wensday.setBackgroundResource(R.color.buttoncolor);
                } else {
                    wensday.setBackgroundResource(0);
                    numlist.remove((Integer) 3);
                }
                break;
            case R.id.thursday:
                index4 *= -1;
                if (index4 < 0) {
                    numlist.add(4);
                    thursday.setBackgroundResource(R.color.buttoncolor);
                } else {
                    thursday.setBackgroundResource(0);
                    numlist.remove((Integer) 4);
                }
                break;
            case R.id.friday:
                index5 *= -1;
                if (index5 < 0) {
                    numlist.add(5);
                    friday.setBackgroundResource(R.color.buttoncolor);
                } else {
                    friday.setBackgroundResource(0);
                    numlist.remove((Integer) 5);
                }
                break;
            case R.id.saturday:
                index6 *= -1;
                if (index6 < 0) {
                    numlist.add(6);
                    saturday.setBackgroundResource(R.color.buttoncolor);
                } else {
                    saturday.setBackgroundResource(0);
                    numlist.remove((Integer) 6);
                }
                break;
            case R.id.sunday:
                index7 *= -1;
                if (index7 < 0) {
                    numlist.add(7);
                    sunday.setBackgroundResource(R.color.buttoncolor);
                } else {
                    sunday.setBackgroundResource(0);
                    numlist.remove((Integer) 7);
                }
                break;
            case R.id.submit:
                // Only -1, a start strictly earlier than the end, lets the request through; equal
                // times and unparsable text both give 0.
                int compare_date = compare_date(mTvSelectedTimestart.getText().toString(), mTvSelectedTimeend.getText().toString());
                Log.w("label==", compare_date + "");
                if (compare_date == -1) {
                    if (type.equals("day")) {
                        if (!edit_test.getText().toString().equals("")) {
                            StringBuilder weekDays = new StringBuilder();//定义变长字符串
                            for (int i = 0; i < numlist.size(); i++) {
                                if (i == numlist.size() - 1) {
                                    weekDays.append(numlist.get(i));
                                } else {
                                    weekDays.append(numlist.get(i) + ",");
                                }
                            }
                            // The daily rule needs no day list, so it is sent as type 2 with an
                            // empty rule and only the reason is checked.
                            leave(2, "");
                        } else {
                            ToastUtil.show("请假事由不能为空");
                        }
                    } else if (type.equals("month")) {
                        if (list.size() > 0) {
                            // Sorting in place changes the stored order too; the grid's deselect
                            // logic searches by value, so it still works afterwards.
                            Collections.sort(list);
                            if (!edit_test.getText().toString().equals("")) {
                                StringBuilder weekDays = new StringBuilder();//定义变长字符串
                                for (int i = 0; i < numlist.size(); i++) {
                                    if (i == numlist.size() - 1) {
                                        weekDays.append(numlist.get(i));
                                    } else {
                                        weekDays.append(numlist.get(i) + ",");
                                    }
                                }

                                // Joins the sorted days with commas and no trailing comma.
                                // Example: taps on 12, 1 and 5 become [1, 5, 12] and the rule
                                // "1,5,12".
                                StringBuilder monthDays = new StringBuilder();//定义变长字符串
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.size() - 1 == i) {
                                        monthDays.append(list.get(i));
                                    } else {
                                        monthDays.append(list.get(i) + ",");
                                    }
                                }

                                // Monthly requests are sent as type 4.
                                leave(4, monthDays.toString());


                            } else {
                                ToastUtil.show("请假事由不能为空");
                            }
                        } else {
                            ToastUtil.show("请选择日期");
                        }
                    } else {
                        if (numlist.size() > 0) {
                            if (!edit_test.getText().toString().equals("")) {
                                StringBuilder weekDays = new StringBuilder();//定义变长字符串
                                for (int i = 0; i < numlist.size(); i++) {
                                    if (i == numlist.size() - 1) {
                                        weekDays.append(numlist.get(i));
                                    } else {
                                        weekDays.append(numlist.get(i) + ",");
                                    }
                                }
                                // Weekly requests are sent as type 3 with weekdays in tap order,
                                // not sorted: tapping Friday then Monday gives "5,1".
                                leave(3, weekDays.toString());
                            } else {
                                ToastUtil.show("请假事由不能为空");
                            }
                        } else {
                            ToastUtil.show("请选择日期");
                        }
                    }
                } else {
                    // Shown for an end time equal to or earlier than the start, or for a time that
                    // failed to parse.
                    ToastUtil.show("时间间隔错误，请重新选择");
                }

                break;
            case R.id.button_quan:
                // All-day on fixes the span to 00:00–23:59 and disables both time rows, so the
                // pickers cannot change it; turning it off re-enables the rows but leaves the
                // texts as they are.
                button_label *= -1;
                if (button_label < 0) {
                    button_quan.setBackgroundResource(R.color.buttoncolor);
                    mTvSelectedTimestart.setText("00:00");
                    mTvSelectedTimeend.setText("23:59");
                    ll_date.setEnabled(false);
                    ll_time.setEnabled(false);
                } else {
                    button_quan.setBackgroundResource(R.drawable.bian_maincolor);
                    ll_date.setEnabled(true);
                    ll_time.setEnabled(true);
                }
                break;
            case R.id.ll_date:
                // Opens each picker on the time currently shown, so it starts from the last
                // choice.
                mTimerPickerstart.show(mTvSelectedTimestart.getText().toString());
                break;
            case R.id.ll_time:
                mTimerPickerend.show(mTvSelectedTimeend.getText().toString());
                break;
        }
    }

    @Override
    public void onLeaveSuccess() {
        // The result may arrive after the fragment is detached, when getActivity returns null; the
        // navigation is then skipped rather than failing.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), QingjiaListActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
