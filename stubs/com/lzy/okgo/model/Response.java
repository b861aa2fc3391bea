// Stands in for OkGo's com.lzy.okgo.model.Response: the outcome of a failed request handed to
// HttpCallback.onError (HTTP status code, and the exception if one was thrown).
package com.lzy.okgo.model;

public class Response<T> {
    private final int code;
    private final Throwable exception;

    private Response(int code, Throwable exception) {
        this.code = code;
        this.exception = exception;
    }

    public static <T> Response<T> error(int code, Throwable exception) {
        return new Response<>(code, exception);
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
