package com.zenvitra.baselib.bean;

import com.zenvitra.baselib.data.BaseLibConstant;

/**
 * 服务器返回的基本数据结构 {code, msg, data}
 */
public class ResponseBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 是否请求成功
     */
    public boolean isSuccess() {
        return code == BaseLibConstant.CODE_SUCCESS;
    }
}
