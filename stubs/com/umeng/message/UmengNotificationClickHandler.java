// A plain stand-in for Umeng push's UmengNotificationClickHandler (com.umeng.message): told when a
// push notification whose action is the app's own ("go_custom") is tapped (nothing is received here).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
