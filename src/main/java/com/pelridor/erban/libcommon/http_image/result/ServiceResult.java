/*
 * Holds one server answer's status code, message and payload. It is filled either through the
 * no-argument constructor and setters or through the three-argument constructor, and callers then
 * test the code with isSuccess or isFailure before reading the payload.
 */
package com.pelridor.erban.libcommon.http_image.result;

import java.io.Serializable;

/**
 * A server answer: {"code": 200, "message": "...", "data": ...}. Code 200 is success.
 */
public class ServiceResult<T> implements Serializable {

    public static final int SC_SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public ServiceResult() {
    }

    public ServiceResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Only an exact 200 counts as success, so any other code is a failure, including the 0 left by
     * the no-argument constructor.
     */
    public boolean isSuccess() {
        return code == SC_SUCCESS;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The server's message, for showing when the call failed. */
    public String getErrorMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Returns the same field as getData, for callers that read the payload by this name.
     */
    public T getResult() {
        return data;
    }

    @Override
    public String toString() {
        return "ServiceResult{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
