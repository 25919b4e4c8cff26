package com.zenvitra.baselib.base;

/**
 * EventBus 消息: type 区分消息, data 携带数据
 */
public class BaseEventMsg<T> {

    private String type;
    private T data;

    public BaseEventMsg(String type) {
        this.type = type;
    }

    public BaseEventMsg(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
