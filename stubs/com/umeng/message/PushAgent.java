// A plain stand-in for Umeng push's PushAgent (com.umeng.message): keeps alias, tags, quiet hours
// and message handlers in memory; nothing is sent or received.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;

/** Alias calls succeed and answer on the main thread. */
public class PushAgent {

    private static PushAgent instance;

    private final Map<String, String> aliases = new HashMap<>();
    private final TagManager tagManager = new TagManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private int[] noDisturbMode = {23, 0, 7, 0};

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Sets the alias of type (replacing an earlier alias of that type). */
    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        answer(callBack, "alias " + type + "=" + alias + " set");
    }

    /** Removes the alias of type when it is this alias. */
    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            if (alias != null && alias.equals(aliases.get(type))) {
                aliases.remove(type);
            }
        }
        answer(callBack, "alias " + type + "=" + alias + " deleted");
    }

    /** The alias of type now set, or null. */
    public String getAlias(String type) {
        synchronized (aliases) {
            return aliases.get(type);
        }
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /** Quiet hours: from startHour:startMinute to endHour:endMinute (all 0: none). */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        noDisturbMode = new int[]{startHour, startMinute, endHour, endMinute};
    }

    /** The quiet hours set: {startHour, startMinute, endHour, endMinute}. */
    public int[] getNoDisturbMode() {
        return noDisturbMode.clone();
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    private void answer(final UTrack.ICallBack callBack, final String message) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, message);
            }
        });
    }
}
