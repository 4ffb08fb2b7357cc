/*
 * A runtime exception that carries an optional string error code beside its message; the code
 * stays null when only a message is given and can be replaced later through the setter.
 */
package com.telvemex.common.utils.exception;

/**
 * 自定义异常
 **/
public class CustomException extends RuntimeException {
    //错误码
    private String errorCode;

    public CustomException(String msg){
        super(msg);
    }
    public CustomException(String code,String msg){
        super(msg);
        this.errorCode = code;
    }
    public CustomException(String code, String msg, Throwable t){
        super(msg,t);
        this.errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
