package com.zenvitra.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Target of LongRunningService's alarm: starts the service again, which checks and re-arms. */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, LongRunningService.class);
        try {
            context.startService(service);
        } catch (IllegalStateException e) {
            // background start refused by the platform; the next app start re-arms the alarm
        }
    }
}
