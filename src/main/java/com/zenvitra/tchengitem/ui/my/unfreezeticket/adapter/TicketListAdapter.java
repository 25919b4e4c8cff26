/*
 * Binds each unfreeze ticket record to a row of item_ticket_list, choosing the row's styling from
 * its activeStatus. Status 0 gets white text, the enabled background and a visible v_touse action.
 * Any other status gets black9 text, the disabled background and a removed action, with an overlay
 * image only for status 1 or 2. Name, explanation and expiry text are set on every row whatever
 * the status.
 */
package com.zenvitra.tchengitem.ui.my.unfreezeticket.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.UnfreezeTicketBean;
import com.zenvitra.tchengitem.R;

public class TicketListAdapter extends BaseQuickAdapter<UnfreezeTicketBean, BaseViewHolder> {
    public TicketListAdapter() {
        super(R.layout.item_ticket_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnfreezeTicketBean item) {
        // For status 0, setVisible false hides iv_status but keeps its space, and setGone true
        // makes v_touse visible.
        if (item.getActiveStatus() == 0) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.tv_valid_date, ContextCompat.getColor(mContext, R.color.white));

            helper.setBackgroundRes(R.id.rl_ticket, R.drawable.ticket_enable_bg);
            helper.setVisible(R.id.iv_status, false);
            helper.setGone(R.id.v_touse,true);
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.black9));
            helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.black9));
            helper.setTextColor(R.id.tv_valid_date, ContextCompat.getColor(mContext, R.color.black9));


            helper.setBackgroundRes(R.id.rl_ticket, R.drawable.ticket_disable_bg);
            // Example: status 2 shows the overdue image and 1 shows ticket_status_userd. A value
            // such as 3 leaves the row disabled with no image.
            if (item.getActiveStatus() == 2) {
                helper.setVisible(R.id.iv_status, true);
                helper.setImageResource(R.id.iv_status, R.drawable.ticket_status_overdue);
            } else if (item.getActiveStatus() == 1) {
                helper.setVisible(R.id.iv_status, true);
                helper.setImageResource(R.id.iv_status, R.drawable.ticket_status_userd);
            } else {
                helper.setVisible(R.id.iv_status, false);
            }

            helper.setGone(R.id.v_touse,false);
        }
        // Registered on every row so the adapter's item-child click listener fires for v_touse,
        // but it can only be tapped when status 0 left it visible.
        helper.addOnClickListener(R.id.v_touse);

        helper.setText(R.id.tv_name, item.getActiveVolumeName());
        helper.setText(R.id.tv_desc, item.getActiveVolumeExplain());
        // The expiry text is the fixed prefix followed directly by getExpirationTime, with no
        // formatting.
        helper.setText(R.id.tv_valid_date, "有效期至" + item.getExpirationTime());
    }
}
