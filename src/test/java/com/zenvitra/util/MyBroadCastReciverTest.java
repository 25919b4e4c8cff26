package com.zenvitra.util;

import android.content.Intent;

import com.zenvitra.tchengitem.AppTestBase;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;

/** The WPS Office broadcasts reach MyBroadCastReciver, which logs each action it gets. */
public class MyBroadCastReciverTest extends AppTestBase {

    @Test
    public void wpsBroadcastsAreLogged() throws Exception {
        String[] actions = {"com.kingsoft.writer.back.key.down", "cn.wps.moffice.file.close",
                "com.kingsoft.writer.home.key.down", "cn.wps.moffice.file.save"};
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            for (String action : actions) {
                app().sendBroadcast(new Intent(action));
                idle();
            }
        } finally {
            System.setOut(console);
        }
        String log = out.toString("UTF-8");
        int at = 0;
        for (String action : actions) {
            at = log.indexOf(action + System.lineSeparator(), at);
            assertTrue(action + " not logged in order: " + log, at >= 0);
        }
    }
}
