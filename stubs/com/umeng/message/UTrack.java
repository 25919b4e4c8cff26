// A plain stand-in for Umeng push's UTrack (com.umeng.message): holds the alias callback type.
package com.umeng.message;

public final class UTrack {

    private UTrack() {
    }

    /** Told whether an alias call succeeded, with a message. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
