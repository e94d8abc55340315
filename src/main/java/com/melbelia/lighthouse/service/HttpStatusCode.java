/*
 * Gathers numeric result codes, mixing HTTP statuses such as 200, 404 and 500 with small
 * application codes such as 2, 3 and 4, and turns a code into a user-facing Chinese message.
 */
package com.melbelia.lighthouse.service;

public class HttpStatusCode {
    //返回码
    public static final int SUCCESS = 200;//成功
    public static final int REPEAT_PURCHASE = 38;//每个账户限购一次
    public static final int SUCCESSGUAN = 9000;
    public static final int NOT_FOUND = 404; //接口不存在
    public static final int TOKEN_INVALID = 422; //token无效
    public static final int TOKEN_NULL = 421; //token为空
    public static final int TOKEN_REVOKE = 424; //权限不符
    public static final int TOKEN_TIMEOUT = 511; //权限时效性失效
    public static final int FAIL = 0;//失败
    public static final int ERROR = 500;//服务器错误
    public static final int ARGUMENT_ERROR = 2;//参数错误
    public static final int ACCOUNT_EXISTS = 3;//账户已存在
    public static final int CODE_ERROR = 4;//验证码错误


    public static String transCode2Msg(int code){
        // Only nine codes have a case; any other, including TOKEN_NULL, TOKEN_REVOKE,
        // TOKEN_TIMEOUT and SUCCESSGUAN, keeps this default, so transCode2Msg(421) returns the
        // unknown-error text.
        String msg = "未知错误";
        switch (code){
            case SUCCESS:
                msg = "成功";
                break;
            case FAIL:
                msg = "失败";
                break;
            case NOT_FOUND:
                msg = "接口不存在";
                break;
            case ARGUMENT_ERROR:
                msg = "参数错误: 一般是缺少或参数值不符合要求";
                break;
            case ACCOUNT_EXISTS:
                msg = "帐号已存在";
                break;
            case TOKEN_INVALID:
                msg = "TOKEN无效";
                break;
            case CODE_ERROR:
                msg = "验证码错误";
                break;
            case ERROR:
                msg = "服务器错误";
                break;
            case REPEAT_PURCHASE:
                msg = "每个账户限购一次";
                break;
            default:
                break;
        }
        return msg;
    }
}
