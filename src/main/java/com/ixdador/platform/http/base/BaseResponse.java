/*
 * Generic envelope for an API reply, holding a numeric ReturnCode, a Message string and a payload
 * of type T. The fields are public and also have getters and setters, and toString prints all
 * three values.
 */
package com.ixdador.platform.http.base;

/**
 * @desc 接口响应数据实体类基类
 */

public class BaseResponse<T> {

    public int ReturnCode;
    public String Message;
    public T data;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }
    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "ReturnCode=" + ReturnCode +
                ", Message='" + Message + '\'' +
                ", data=" + data +
                '}';
    }

}
