/*
 * Keeps one ApiServer for the whole JVM and gives tests their network steps. start() resets its
 * data and points CommonAppConfig at it, and login() stores a session. awaitAnswers() and settle()
 * wait on the OkHttp dispatcher of HttpClient. Both waits give up after 10 seconds with an
 * AssertionError.
 */
package cm.mbdsp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;
import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.http.HttpClient;
import okhttp3.Dispatcher;

/**
 * The stand-in server for tests: started once on a free port of this machine, its data put back to the
 * seed before each test, and the app pointed at it.
 */
public final class Api {

    /**
     * Created by the first start() and reused, so only reset() runs between tests.
     */
    private static ApiServer sServer;

    private Api() {
    }

    public static ApiServer start() {
        try {
            if (sServer == null) {
                // Port 0 lets the system choose a free port; getPort returns it for the host URL.
                sServer = ApiServer.start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        sServer.reset();
        CommonAppConfig.setHost("http://localhost:" + sServer.getPort());
        return sServer;
    }

    /**
     * Stores a session as the login does, so the app starts logged in.
     */
    public static void login(String uid, String token, String mobile, String mid) {
        // The final true is passed through to setLoginInfo together with the four session fields.
        CommonAppConfig.getInstance().setLoginInfo(uid, token, mobile, mid, true);
    }

    /**
     * Waits until every request has been answered, leaving the answers queued for the main thread.
     */
    public static void awaitAnswers() {
        Dispatcher dispatcher = HttpClient.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        // Spins with yield and never idles the looper, so callbacks posted to the main thread stay
        // queued. This lets a test act before they run.
        while (dispatcher.runningCallsCount() > 0 || dispatcher.queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still running");
            }
            Thread.yield();
        }
    }

    /**
     * Waits until every request has been answered and its callback has run on the main thread.
     */
    public static void settle() {
        Dispatcher dispatcher = HttpClient.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled every round because a callback can start another request. The
            // loop returns only once no call is running or queued and the looper is idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("requests still running");
    }
}
