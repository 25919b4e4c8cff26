// A plain stand-in for Hyphenate IM's EMGroupManager (com.hyphenate.chat): there are no groups here.
package com.hyphenate.chat;

public final class EMGroupManager {

    EMGroupManager() {
    }

    /** Loads the local groups (there are none). */
    public void loadAllGroups() {
    }
}
