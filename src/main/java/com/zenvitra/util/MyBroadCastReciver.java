/*
 * Prints the action name of four specific broadcast actions to standard output and ignores every
 * other action.
 */
package com.zenvitra.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadCastReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        // The string switch compares the action exactly, so any other action matches no case and
        // nothing happens.
        switch(action) {
            case "com.kingsoft.writer.back.key.down":
                System.out.println("com.kingsoft.writer.back.key.down");
                break;
            case "cn.wps.moffice.file.close":
                System.out.println("cn.wps.moffice.file.close");
                break;
            case "com.kingsoft.writer.home.key.down":
                System.out.println("com.kingsoft.writer.home.key.down");
                break;
            case "cn.wps.moffice.file.save":
                System.out.println("cn.wps.moffice.file.save");
                break;
        }
    }
}
