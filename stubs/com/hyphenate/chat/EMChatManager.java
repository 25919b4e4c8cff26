// A plain stand-in for Hyphenate IM's EMChatManager (com.hyphenate.chat): there are no conversations here.
package com.hyphenate.chat;

public final class EMChatManager {

    EMChatManager() {
    }

    /** Loads the local conversations (there are none). */
    public void loadAllConversations() {
    }
}
