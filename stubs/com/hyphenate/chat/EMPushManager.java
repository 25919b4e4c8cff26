// A plain stand-in for Hyphenate IM's EMPushManager (com.hyphenate.chat): the server that would
// keep the nickname cannot be reached, so updates fail.
package com.hyphenate.chat;

public final class EMPushManager {

    EMPushManager() {
    }

    /** Sets the nickname shown in pushes: false, the server cannot be reached. */
    public boolean updatePushNickname(String nickname) {
        return false;
    }
}
