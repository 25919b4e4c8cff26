/*
 * Unchecked exception that carries a numeric error code along with its message. Helpers compare
 * the code with BaseLibConstant.CODE_TOKEN_EXPRIED (501) and with 202, and getErrorCode exposes
 * the raw value.
 */
package com.zenvitra.baselib.net;

import com.zenvitra.baselib.data.BaseLibConstant;

public class ApiException extends RuntimeException {
    private int mErrorCode;
    public ApiException(int errorCode, String msg) {
        super(msg);
        this.mErrorCode = errorCode;
    }
    /**
     * 是否是Token过期了
     */
    public boolean isTokenExpried() {
        return this.mErrorCode == BaseLibConstant.CODE_TOKEN_EXPRIED;
    }
    /**
     * 被抢
     */
    public boolean isGrabByOther() {
        return this.mErrorCode == 202;
    }
    public int getErrorCode(){
        return this.mErrorCode;
    }
}
