// A plain stand-in for Hyphenate IM's EMCallBack (com.hyphenate): the outcome of an IM call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
