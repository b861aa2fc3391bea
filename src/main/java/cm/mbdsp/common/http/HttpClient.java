/*
 * A shared singleton that turns a service name and its parameters into one OkHttp call and routes
 * the outcome back. A request is used as get, then params, then execute. execute records the call
 * in mCalls, enqueues it and parses the body on OkHttp's thread; post then moves to the main
 * thread, drops the result if the call was cancelled, and picks onSuccess, onError or the login
 * event. mCalls is the only state that several threads share.
 */
package cm.mbdsp.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.event.LoginInvalidEvent;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's HTTP client: every request is a form POST to HOST/api/public/ with its service=..., carries its tag for cancel(tag),
 * and its answer reaches the callback on the main thread unless the request was cancelled before. An answer
 * with the login-expired code posts LoginInvalidEvent instead of reaching onSuccess.
 */
public class HttpClient {

    /**
     * Compared with data.code only, never with ret or the HTTP status.
     */
    private static final int LOGIN_INVALID = 700;

    private static HttpClient sInstance;
    private final OkHttpClient mOkHttpClient;
    /**
     * Every callback is posted through this handler, so callbacks may touch views directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Calls from enqueue until their answer has reached the callback, so cancel(tag) also stops an answer
    // that waits for the main thread.
    private final Set<Call> mCalls = ConcurrentHashMap.newKeySet();

    private HttpClient() {
        // 5 s to connect and 10 s to read each response; OkHttp's other timeouts keep their
        // defaults.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClient getInstance() {
        // Created on first use; the second null check inside the lock stops two threads from each
        // building a client.
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public HttpRequest get(String serviceName, String tag) {
        return new HttpRequest(serviceName, tag);
    }

    public void cancel(String tag) {
        // Iterates a concurrent key set, so calls added or removed meanwhile by other threads do
        // not make the loop throw; a null tag throws. A cancelled call leaves mCalls later, when
        // post runs.
        for (Call call : mCalls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public class HttpRequest {
        private final String mTag;
        /**
         * Every body is a form that starts with service=serviceName; adding the same key twice
         * sends it twice.
         */
        private final FormBody.Builder mParams = new FormBody.Builder();

        HttpRequest(String serviceName, String tag) {
            mTag = tag;
            mParams.add("service", serviceName);
        }

        public HttpRequest params(String key, Object value) {
            // null becomes an empty string rather than the text null; other values go through
            // String.valueOf, e.g. 7 becomes "7".
            mParams.add(key, value == null ? "" : String.valueOf(value));
            return this;
        }

        public void execute(final HttpCallback callback) {
            // Always a POST to HOST + /api/public/, whatever the service; the tag set here is what
            // cancel matches.
            Request request = new Request.Builder()
                    .url(CommonAppConfig.HOST + "/api/public/")
                    .post(mParams.build())
                    .tag(mTag)
                    .build();
            Call newCall = mOkHttpClient.newCall(request);
            // Added before enqueue so that a cancel right after execute can find the call; it is
            // removed only in post.
            mCalls.add(newCall);
            newCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    post(call, callback, null, e, 0);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // Runs on OkHttp's thread and consumes the body. A non-2xx status is still
                    // parsed, and its ret decides the outcome.
                    String body = response.body() != null ? response.body().string() : null;
                    JsonBean bean = null;
                    Exception error = null;
                    try {
                        // A missing or non-JSON body makes parse throw, and the caught error leads
                        // to onError.
                        bean = parse(body);
                    } catch (Exception e) {
                        error = e;
                    }
                    post(call, callback, bean, error, response.code());
                }
            });
        }

        /**
         * info 数组的每一项交给回调时都是字符串: 对象与数组为其 JSON 文本
         */
        private JsonBean parse(String body) {
            JSONObject obj = JSON.parseObject(body);
            JsonBean bean = new JsonBean();
            bean.setRet(obj.getIntValue("ret"));
            bean.setMsg(obj.getString("msg"));
            JSONObject data = obj.getJSONObject("data");
            if (data != null) {
                JsonBean.Data d = new JsonBean.Data();
                d.setCode(data.getIntValue("code"));
                d.setMsg(data.getString("msg"));
                JSONArray array = data.getJSONArray("info");
                if (array != null) {
                    String[] info = new String[array.size()];
                    for (int i = 0; i < info.length; i++) {
                        Object item = array.get(i);
                        // Strings pass through as they are, null stays null and anything else
                        // becomes its JSON text, e.g. the number 5 becomes "5".
                        info[i] = item == null || item instanceof String ? (String) item : JSON.toJSONString(item);
                    }
                    d.setInfo(info);
                }
                bean.setData(d);
            }
            return bean;
        }

        private void post(final Call call, final HttpCallback callback, final JsonBean bean, final Throwable error, final int httpCode) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Removed first so that even a cancelled call leaves mCalls; isCanceled then
                    // drops the result, even one that arrived before cancel was called.
                    mCalls.remove(call);
                    if (call.isCanceled()) {
                        return;
                    }
                    // Success needs a parsed body, ret 200 and a data object; e.g. ret 200 without
                    // data, ret 400 or a parse error all go to onError.
                    if (bean != null && bean.getRet() == 200 && bean.getData() != null) {
                        JsonBean.Data data = bean.getData();
                        // A missing info array reaches onSuccess as an empty array, so callers can
                        // check its length without testing for null.
                        String[] info = data.getInfo() != null ? data.getInfo() : new String[0];
                        // A login-expired answer skips onSuccess but still reaches onFinish below.
                        if (data.getCode() == LOGIN_INVALID) {
                            EventBus.getDefault().post(new LoginInvalidEvent());
                        } else {
                            callback.onSuccess(data.getCode(), data.getMsg(), info);
                        }
                    } else {
                        // httpCode is 0 when no response arrived, and error is null when the body
                        // parsed but was not a success.
                        callback.onError(Response.<JsonBean>error(httpCode, error));
                    }
                    callback.onFinish();
                }
            });
        }
    }
}
