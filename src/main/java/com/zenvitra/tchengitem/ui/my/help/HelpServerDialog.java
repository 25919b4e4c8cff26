/*
 * Shows a full-screen dialog listing three groups of service phone numbers, with each number drawn
 * as a tappable span that logs a "help_call" event and starts a call. newInstance stores the
 * HelpServiceEntity in the arguments under "data". onCreateView measures the display, styles the
 * window and binds the views. onViewCreated reads the entity back, builds one span text for each
 * group whose list is non-null, and finally calls initData to wire the close icon. onResume then
 * sizes the window to the display measured in onCreateView.
 */
package com.zenvitra.tchengitem.ui.my.help;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zenvitra.entity.HelpServiceDetailEntity;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.tchengitem.R;
import com.zenvitra.util.SpanUtil;
import com.zenvitra.util.UMengUtils;

import java.util.List;

import utils.SystemUtils;

public class HelpServerDialog extends DialogFragment {
    private TextView mTvAffiliationTitle;
    private TextView mTvAffiliationPhone;
    private TextView mTvTitle;
    private TextView mTvCityPhone;
    private TextView mTvCityTitle;
    private TextView mTvFinancePhone;
    private TextView mTvFinanceTitle;
    private HelpServiceEntity mServiceEntity;
    private ImageView mIvClose;
    /**
     * Display size recorded in onCreateView and applied to the window in onResume; both stay zero
     * until onCreateView has run.
     */
    private int mScreenWidth, mScreenHeight;

    public interface OnDialogClickListener {
        void onConfirmClick(DialogFragment dialogFragment);
    }

    private OnDialogClickListener mListener;

    /**
     * Passing the entity through the arguments Bundle rather than a field lets it survive fragment
     * re-creation, because the framework restores arguments; HelpServiceEntity must therefore be
     * Serializable.
     */
    public static HelpServerDialog newInstance(HelpServiceEntity serviceEntity) {
        HelpServerDialog serverDialog = new HelpServerDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", serviceEntity);
        serverDialog.setArguments(bundle);
        return serverDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int[] wh = SystemUtils.getDisplayWH(getContext());
        mScreenWidth = wh[0];
        mScreenHeight = wh[1];
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame; requestFeature has to run before the window receives its content, which is
        // why it is done while the view is still being created.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_help_service, container, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvAffiliationTitle = view.findViewById(R.id.tv_affiliation_title);
        mTvAffiliationPhone = view.findViewById(R.id.tv_affiliation_phone);

        mTvCityTitle = view.findViewById(R.id.tv_city_title);
        mTvCityPhone = view.findViewById(R.id.tv_city_phone);

        mTvFinanceTitle = view.findViewById(R.id.tv_finance_title);
        mTvFinancePhone = view.findViewById(R.id.tv_finance_phone);

        mIvClose = view.findViewById(R.id.iv_close);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() only carries "data" when the dialog was built through newInstance; the
        // three list reads below depend on that entity being present.
        mServiceEntity = (HelpServiceEntity) getArguments().getSerializable("data");
        String attributionText = "";
        String cityText = "";
        String moneyText = "";
        List<HelpServiceDetailEntity> attributionService = mServiceEntity.getAttributionService();
        List<HelpServiceDetailEntity> cityService = mServiceEntity.getCityService();
        List<HelpServiceDetailEntity> moneyService = mServiceEntity.getMoneyService();
        // A group whose list is null is skipped entirely, so its TextView keeps whatever the
        // layout gave it; an empty list produces an empty string and a zero-length offset array.
        if (attributionService != null) {
            mTvAffiliationPhone.setText(attributionText);
            // start holds one pair per entry: the even slot is where that entry's phone number
            // begins and the odd slot where it ends, so only the number, not the remarks, becomes
            // clickable. Example: a first phone "12345" with remarks "ab" gives 0 and 5, and the
            // text becomes "12345\nab\n" (length 9), so the second phone begins at 9.
            int[] start = new int[attributionService.size() * 2];
            int total = 0;
            for (int i = 0; i < attributionService.size(); i++) {
                start[i * 2] = total;
                start[i * 2 + 1] = total + attributionService.get(i).getPhoneNum().length();
                // The last entry gets no trailing newline, so the block does not end in an empty
                // line.
                if (i == attributionService.size() - 1) {
                    attributionText += (attributionService.get(i).getPhoneNum() + "\n" + attributionService.get(i).getRemarks());
                } else {
                    attributionText += (attributionService.get(i).getPhoneNum() + "\n" + attributionService.get(i).getRemarks() + "\n");
                }
                // total is taken from the whole accumulated string, so the next pair's begin
                // offset counts the remarks and separators of every earlier entry.
                total = attributionText.length();
            }
            // The callback treats index as a position in attributionService, so it depends on
            // SpanUtil numbering the spans in the same order as the pairs in start; a single
            // colour resource is supplied.
            SpannableString spanString = SpanUtil.getSpanString(attributionText, new SpanUtil.OnTextMoreClickListener() {
                @Override
                public void onTextClick(int index, View view) {
                    UMengUtils.addEvent("help_call");
                    SystemUtils.toCallPhone(getContext(), attributionService.get(index).getPhoneNum());
                }
            }, new int[]{R.color.c_3aabe3}, start);

            mTvAffiliationPhone.setHighlightColor(
                    ContextCompat.getColor(getContext(), android.R.color.transparent)); // 实现背景点击透明色
            // LinkMovementMethod is what routes touches on the TextView to its clickable spans;
            // without it, taps on the numbers would do nothing.
            mTvAffiliationPhone.setMovementMethod(LinkMovementMethod.getInstance());
            mTvAffiliationPhone.setText(spanString);
        }
        // Built the same way as the first group, with its own offset array and a callback bound to
        // cityService.
        if (cityService != null) {
            mTvCityPhone.setText(cityText);
            int[] start = new int[cityService.size() * 2];
            int total = 0;
            for (int i = 0; i < cityService.size(); i++) {
                start[i * 2] = total;
                start[i * 2 + 1] = total + cityService.get(i).getPhoneNum().length();
                if (i == cityService.size() - 1) {
                    cityText += (cityService.get(i).getPhoneNum() + "\n" + cityService.get(i).getRemarks());
                } else {
                    cityText += (cityService.get(i).getPhoneNum() + "\n" + cityService.get(i).getRemarks() + "\n");
                }
                total = cityText.length();
            }
            SpannableString spanString = SpanUtil.getSpanString(cityText, new SpanUtil.OnTextMoreClickListener() {
                @Override
                public void onTextClick(int index, View view) {
                    UMengUtils.addEvent("help_call");
                    SystemUtils.toCallPhone(getContext(), cityService.get(index).getPhoneNum());
                }

            }, new int[]{R.color.c_3aabe3}, start);
            mTvCityPhone.setHighlightColor(
                    ContextCompat.getColor(getContext(), android.R.color.transparent)); // 实现背景点击透明色
            mTvCityPhone.setMovementMethod(LinkMovementMethod.getInstance());
            mTvCityPhone.setText(spanString);
        }
        // Same construction again, with the callback indexing into moneyService.
        if (moneyService != null) {
            mTvFinancePhone.setText(moneyText);
            int[] start = new int[moneyService.size() * 2];
            int total = 0;
            for (int i = 0; i < moneyService.size(); i++) {
                start[i * 2] = total;
                start[i * 2 + 1] = total + moneyService.get(i).getPhoneNum().length();
                if (i == moneyService.size() - 1) {
                    moneyText += (moneyService.get(i).getPhoneNum() + "\n" + moneyService.get(i).getRemarks());
                } else {
                    moneyText += (moneyService.get(i).getPhoneNum() + "\n" + moneyService.get(i).getRemarks() + "\n");
                }
                total = moneyText.length();
            }
            SpannableString spanString = SpanUtil.getSpanString(moneyText, new SpanUtil.OnTextMoreClickListener() {
                @Override
                public void onTextClick(int index, View view) {
                    UMengUtils.addEvent("help_call");
                    SystemUtils.toCallPhone(getContext(), moneyService.get(index).getPhoneNum());
                }

            }, new int[]{R.color.c_3aabe3}, start);
            mTvFinancePhone.setHighlightColor(
                    ContextCompat.getColor(getContext(), android.R.color.transparent)); // 实现背景点击透明色
            mTvFinancePhone.setMovementMethod(LinkMovementMethod.getInstance());
            mTvFinancePhone.setText(spanString);
        }
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the size recorded in onCreateView, which runs before onResume, so the dialog window
        // spans the whole display.
        getDialog().getWindow().setLayout(mScreenWidth, mScreenHeight);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    private void initData() {
        // The close icon only dismisses the dialog; no listener is told about it.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
