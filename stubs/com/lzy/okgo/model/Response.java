// Stands in for OkGo's com.lzy.okgo.model.Response: the outcome of a failed request handed to
// HttpCallback.onError (HTTP status code, parsed body if any, and the exception if one was thrown).
package com.lzy.okgo.model;

public class Response<T> {
    private final int code;
    private final T body;
    private final Throwable exception;

    private Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> error(int code, T body, Throwable exception) {
        return new Response<>(code, body, exception);
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
