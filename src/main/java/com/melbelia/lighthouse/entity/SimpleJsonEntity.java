/*
 * T sets the payload type for each call; for example, with T as AskMsgListBean, data holds one
 * chat page.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 接口返回的通用外壳：code 为业务码（200 成功，511 登录失效），msg 为提示，data 为内容
 */
@Data
@Accessors(chain = true)
public class SimpleJsonEntity<T> implements Serializable {

    private int code;
    private String msg;
    private T data;
}
