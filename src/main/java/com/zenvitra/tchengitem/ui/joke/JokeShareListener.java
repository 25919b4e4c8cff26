/*
 * Passes the share popup's choice back to JokeActivity.shareWX with the joke and row position
 * captured when the popup opened.
 */
package com.zenvitra.tchengitem.ui.joke;

import com.zenvitra.util.SharePopupUtils;

class JokeShareListener implements SharePopupUtils.OnShareClickListener {
   final JokeActivity activity;
   final JokeBean joke;
   final int position;

    JokeShareListener(JokeActivity activity, JokeBean jokeBean, int position) {
        this.activity=activity;
        this.joke=jokeBean;
        this.position=position;
    }

    @Override
    public void onSharePopupDismiss() {

    }


    @Override
    public void onShareWx(int scene) {

        activity.shareWX(joke,position,scene);
    }

    @Override
    public void onShareWxCircle(int scene) {
        // Handled the same way as a chat share; only the scene value passed in differs.
        activity.shareWX(joke,position,scene);
    }
}
