/*
 * Carries one bus event: a request code, a type code and a payload of any type, all fixed at
 * construction.
 */
package com.fenrevel.dce588w.rx;

/**
 * RxBus事件：请求码、类型与数据
 */
public class MsgEvent<T> {

    /**
     * Final fields with no setters, so an event cannot change after it is posted.
     */
    private final int request;
    private final int type;
    private final T data;

    public MsgEvent(int request, int type, T data) {
        this.request = request;
        this.type = type;
        this.data = data;
    }

    public int getRequest() {
        return request;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
