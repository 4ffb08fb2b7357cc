/*
 * Pairs an error code with its Chinese message; the tests check both getCode and getMessage of a
 * thrown CustomException against one of these constants.
 */
package com.telvemex.common.utils.enums;

/**
 * 返回码枚举
 **/
public enum ResultCode {
    SYSTEM_ERROR("500", "系统异常"),
    DATA_ERROR("1001", "数据错误"),
    DATA_FORMAT_ERROR("1002", "数据格式错误");

    //返回码
    private String code;
    //返回信息
    private String message;

    ResultCode(String code, String message){
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
