// A plain stand-in for Umeng push's TagManager (com.umeng.message.tag): keeps the device's tags in
// memory; each call succeeds at once (nothing is sent) and answers on the main thread.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {

    /** Told the outcome of adding or deleting tags. */
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    /** Told the device's tags. */
    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    private static final int MAX_TAGS = 1024;

    private final Set<String> tags = new LinkedHashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TagManager() {
    }

    public void addTags(final TCallBack callBack, String... newTags) {
        synchronized (tags) {
            tags.addAll(Arrays.asList(newTags));
        }
        answer(callBack);
    }

    public void deleteTags(final TCallBack callBack, String... oldTags) {
        synchronized (tags) {
            tags.removeAll(Arrays.asList(oldTags));
        }
        answer(callBack);
    }

    public void getTags(final TagListCallBack callBack) {
        final List<String> copy;
        synchronized (tags) {
            copy = new ArrayList<>(tags);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, copy);
            }
        });
    }

    private void answer(final TCallBack callBack) {
        final ITagManager.Result result = new ITagManager.Result();
        result.status = "ok";
        result.msg = "success";
        result.errors = "";
        synchronized (tags) {
            result.remain = MAX_TAGS - tags.size();
        }
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, result);
            }
        });
    }
}
