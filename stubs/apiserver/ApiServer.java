package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend API (not part of this build): a small HTTP server on this machine that
 * answers the app's requests (POST /api/public/ with service=Module.method and form parameters) from data
 * it keeps, seeded from the files in data/, and changes. Each answer is {"ret":200,"data":{"code",
 * "msg","info":[...]}}. The *Api classes beside it register the requests of each part of the app.
 * Run alone: java apiserver.ApiServer [port].
 */
public class ApiServer {

    private static final String[] SEEDS = {"base", "home", "settings", "task", "video", "channel", "feed"};

    private final HttpServer mServer;
    private final Map<String, Api> mApis = new HashMap<>();
    private JSONObject mData;

    public interface Api {
        JSONObject handle(Request r);
    }

    /**
     * One request: its form parameters and the user that its uid and token name.
     */
    public class Request {
        private final Map<String, String> mParams;

        Request(Map<String, String> params) {
            mParams = params;
        }

        public String param(String key) {
            String value = mParams.get(key);
            return value == null ? "" : value;
        }

        public int page() {
            String p = param("p");
            return p.isEmpty() ? 1 : Integer.parseInt(p);
        }

        /**
         * The user whose uid and token the request carries, or null.
         */
        public JSONObject user() {
            JSONObject user = find("users", "id", param("uid"));
            return user != null && user.getString("token").equals(param("token")) ? user : null;
        }

        /**
         * The row of list key that belongs to the request's user, or null when there is no user.
         */
        public JSONObject mine(String key) {
            JSONObject user = user();
            return user == null ? null : find(key, "uid", user.getString("id"));
        }
    }

    public ApiServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/api/public/", this::serve);
        reset();
        BaseApi.register(this);
        HomeApi.register(this);
        SettingsApi.register(this);
        TaskApi.register(this);
        VideoApi.register(this);
        ChannelApi.register(this);
        FeedApi.register(this);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.mServer.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
        System.out.println("api server on http://localhost:" + server.getPort());
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * Puts the data back to the seed files.
     */
    public synchronized void reset() {
        mData = new JSONObject();
        for (String seed : SEEDS) {
            try (InputStream in = ApiServer.class.getResourceAsStream("data/" + seed + ".json")) {
                mData.putAll(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void on(String service, Api api) {
        mApis.put(service, api);
    }

    public synchronized JSONArray list(String key) {
        return mData.getJSONArray(key);
    }

    public synchronized JSONObject object(String key) {
        return mData.getJSONObject(key);
    }

    public synchronized JSONObject find(String key, String field, String value) {
        for (Object o : list(key)) {
            JSONObject item = (JSONObject) o;
            if (value.equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Page p (from 1) of a list, size rows a page.
     */
    public static JSONArray page(JSONArray all, int p, int size) {
        JSONArray page = new JSONArray();
        for (int i = (p - 1) * size; i >= 0 && i < all.size() && i < p * size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    public static JSONObject ok(Object... info) {
        return answer(0, "", info);
    }

    /**
     * The answer to a request whose uid and token name no user.
     */
    public static JSONObject expired() {
        return answer(700, "登录信息过期,请重新登录");
    }

    public static JSONObject answer(int code, String msg, Object... info) {
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("msg", msg);
        data.put("info", JSONArray.parseArray(JSON.toJSONString(info)));
        JSONObject result = new JSONObject();
        result.put("ret", 200);
        result.put("msg", "");
        result.put("data", data);
        return result;
    }

    private void serve(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        Map<String, String> params = new HashMap<>();
        String query = body.toString(StandardCharsets.UTF_8.name());
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        Api api = mApis.get(params.getOrDefault("service", ""));
        JSONObject result;
        if (api == null) {
            result = new JSONObject();
            result.put("ret", 400);
            result.put("msg", "unknown service " + params.get("service"));
        } else {
            synchronized (this) {
                result = api.handle(new Request(params));
            }
        }
        byte[] bytes = result.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
