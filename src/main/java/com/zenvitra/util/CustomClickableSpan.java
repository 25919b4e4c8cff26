package com.zenvitra.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zenvitra.baselib.bean.WorkerBean;
import com.zenvitra.tchengitem.R;

import java.util.List;

/**
 * The clickable "@name" of one worker in an order's worker line ("@name1 @name2  "). The span is
 * made with the offset of its "@"; the worker is found by rebuilding the offsets of that line.
 * A click shows the worker's name, sex and phone with a "拨打" (dial) button.
 */
public class CustomClickableSpan extends ClickableSpan {

    private final Context context;
    private final int start;
    private final List<WorkerBean> workers;

    public CustomClickableSpan(Context context, int start, List<WorkerBean> workers) {
        this.context = context;
        this.start = start;
        this.workers = workers;
    }

    /** The worker whose "@name" starts at the span's offset, or null. */
    public WorkerBean getWorker() {
        if (workers == null) {
            return null;
        }
        int offset = 0;
        for (WorkerBean worker : workers) {
            if (offset == start) {
                return worker;
            }
            String name = worker.getName() == null ? "null" : worker.getName();
            offset += 1 + name.length() + 1;
        }
        return null;
    }

    @Override
    public void onClick(@NonNull View widget) {
        final WorkerBean worker = getWorker();
        if (worker == null) {
            return;
        }
        String message = "姓名：" + worker.getName()
                + "\n性别：" + worker.getSexStr()
                + "\n电话：" + (worker.getTelephone() == null ? "" : worker.getTelephone());
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("同单师傅")
                .setMessage(message)
                .setNegativeButton("关闭", null);
        if (!TextUtils.isEmpty(worker.getTelephone())) {
            builder.setPositiveButton("拨打", (dialog, which) -> {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + worker.getTelephone()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(context, "无法拨打电话");
                }
            });
        }
        builder.show();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.maincolor));
        ds.setUnderlineText(false);
    }
}
