/*
 * Generic one-method listener. T is the type of the value handed to doCallback.
 */
package com.melbelia.lighthouse.utils;

/**
 * 回传一个结果
 */
public interface ICallback<T> {
    void doCallback(T data);
}
