// A plain stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): accepts the calls and
// sends nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
