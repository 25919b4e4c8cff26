package com.zenvitra.util;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenvitra.entity.OrderBean;

import java.math.BigDecimal;

import widget.CommonDialog;

/**
 * Display rules of an order, shared by the grab lists, the order details and the share card.
 * <ul>
 * <li>Service time: "MM-dd HH:mm" of beginTime, plus "~HH:mm" of endTime when it ends the same day.</li>
 * <li>Addresses in grab lists are masked: the picked area (district) is kept and the detail
 * after it hidden; without a district the house-number part is hidden (getHideAddress).</li>
 * <li>Contact phone in grab lists: the middle four digits hidden (138****0001).</li>
 * <li>Estimated take-home wage: wage; when the order's WeChat-group price (weChatPrice, the
 * upper end of the range the order was entered with) is above it, the difference is a possible
 * bonus shown after a "+", e.g. "80元+20元" (callers show a help icon for the "+").</li>
 * <li>Cash orders are the ones where the worker collects the fee (isCharge == 1); only they show
 * the order amount.</li>
 * </ul>
 */
public class OrderUtils {

    private static final String HIDE = "****";
    private static final String ADDRESS_BREAKS = "路街道巷弄村镇乡区县";

    private OrderBean order;

    public OrderUtils() {
    }

    public OrderUtils(OrderBean order) {
        this.order = order;
    }

    /** "MM-dd HH:mm" of the begin time, "MM-dd HH:mm~HH:mm" when the end is the same day. */
    public String getServiceTime() {
        if (order == null || TextUtils.isEmpty(order.getBeginTime())) {
            return "";
        }
        String begin = order.getBeginTime();
        String shown = cutSeconds(begin.length() > 5 ? begin.substring(5) : begin);
        String end = order.getEndTime();
        if (!TextUtils.isEmpty(end) && end.length() >= 16 && begin.length() >= 10
                && end.substring(0, 10).equals(begin.substring(0, 10))) {
            shown += "~" + cutSeconds(end.substring(11));
        }
        return shown;
    }

    /** "HH:mm:ss" -> "HH:mm"; text with a single colon is kept. */
    private static String cutSeconds(String time) {
        int first = time.indexOf(':');
        int last = time.lastIndexOf(':');
        return first >= 0 && last > first ? time.substring(0, last) : time;
    }

    /** The order address as grab lists show it: the area kept, the detail hidden. */
    public String getGrabAddress() {
        if (order == null) {
            return "";
        }
        String address = order.getAddress();
        String district = order.getDistrict();
        if (!TextUtils.isEmpty(district)) {
            if (address.length() > district.length() && address.startsWith(district)) {
                return district + HIDE;
            }
            if (TextUtils.isEmpty(address)) {
                return district;
            }
        }
        return getHideAddress(address);
    }

    /**
     * Hides the detail of an address: the text after the last road/street/village/district word
     * found from its fourth character on is replaced by "****"; without such a word the first six
     * characters are kept. Addresses of six characters or fewer are returned as they are.
     */
    public String getHideAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        if (address.length() <= 6) {
            return address;
        }
        int cut = -1;
        for (int i = address.length() - 2; i >= 3; i--) {
            if (ADDRESS_BREAKS.indexOf(address.charAt(i)) >= 0) {
                cut = i + 1;
                break;
            }
        }
        if (cut < 0) {
            cut = 6;
        }
        return address.substring(0, cut) + HIDE;
    }

    /** The customer's phone with the middle four digits hidden, e.g. 138****0001. */
    public String getGrabContactPhoneNum() {
        if (order == null || TextUtils.isEmpty(order.getTelephoneNum())) {
            return "";
        }
        String phone = order.getTelephoneNum().trim();
        if (phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + HIDE + phone.substring(7);
    }

    /** The estimated take-home wage: "80元", or "80元+20元" when a bonus is possible. */
    public String getEvaluateWage() {
        if (order == null) {
            return "0元";
        }
        BigDecimal wage = toDecimal(order.getWage());
        BigDecimal top = toDecimal(order.getWeChatPrice());
        String text = plain(wage) + "元";
        if (top.compareTo(wage) > 0) {
            text += "+" + plain(top.subtract(wage)) + "元";
        }
        return text;
    }

    /** The possible bonus (weChatPrice - wage), "0" when there is none. */
    public String getBonus() {
        if (order == null) {
            return "0";
        }
        BigDecimal bonus = toDecimal(order.getWeChatPrice()).subtract(toDecimal(order.getWage()));
        return bonus.signum() > 0 ? plain(bonus) : "0";
    }

    /** True when the worker collects the fee from the customer (isCharge == 1). */
    public boolean isCashPay() {
        return order != null && order.isCharge();
    }

    /** Explains how the take-home wage and its "+" bonus are made up. */
    public void showWageDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        String content = "到手价为完成本订单后预计可得的工资。";
        if (order != null && !"0".equals(getBonus())) {
            content += "\n\n“+”后的" + getBonus() + "元为奖励部分：按时到达、服务完成且客户确认后，"
                    + "最多可再得" + getBonus() + "元，以实际结算为准。";
        }
        CommonDialog dialog = CommonDialog.newInstance(content, new String[]{"知道了"});
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        });
        dialog.show(fragmentManager, "wage_dialog");
    }

    private static BigDecimal toDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }
}
