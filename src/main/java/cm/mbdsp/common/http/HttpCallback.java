/*
 * Callers extend this to hear one request's outcome. HttpClient calls at most one of onSuccess or
 * onError and then onFinish, and calls none of them when the request was cancelled.
 */
package cm.mbdsp.common.http;

import com.lzy.okgo.model.Response;

import cm.mbdsp.common.utils.L;

/**
 * Receives a request's answer on the main thread.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    /**
     * The request failed: no answer, or an answer that is not ret 200.
     */
    public void onError(Response<JsonBean> response) {
        Throwable t = response.getException();
        // Logs the exception message when there is one, otherwise the HTTP status code.
        L.e("网络请求出错---->" + (t != null ? t.getMessage() : response.code()));
    }

    public void onFinish() {
    }
}
