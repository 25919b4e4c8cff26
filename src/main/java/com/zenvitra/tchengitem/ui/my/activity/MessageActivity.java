/*
 * An Activity subclass that adds no views, layout or behaviour.
 */
package com.zenvitra.tchengitem.ui.my.activity;

import android.app.Activity;

public class MessageActivity extends Activity {
}
