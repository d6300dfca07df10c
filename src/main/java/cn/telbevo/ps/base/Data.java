/*
 * Generic response envelope read by BaseObserver: resultCode 1 means success, resultMsg carries
 * the message and data holds the payload of type T.
 */
package cn.telbevo.ps.base;

/**
 * 接口返回的统一结构: {"resultCode":1,"resultMsg":"...","data":...}
 * resultCode 为 1 表示成功
 */
public class Data<T> {
    private int resultCode;
    private String resultMsg;
    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getData() {
        return data;
    }
}
