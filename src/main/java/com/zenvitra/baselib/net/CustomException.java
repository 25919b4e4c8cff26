/*
 * Unchecked exception that keeps an integer error code together with its message.
 */
package com.zenvitra.baselib.net;

/**
 * 自定義异常
 */
public class CustomException extends RuntimeException{
    private int mErrorCode;
    public CustomException(int errorCode,String msg){
        super(msg);
        this.mErrorCode = errorCode;
    }
}
