/*
 * Builds Alipay's app_id-style order string. buildOrderParamMap fills the fixed parameters, and
 * buildSignedOrder merges the caller's business fields into biz_content. The sorted key=value
 * pairs are URL-encoded for sending, and the same pairs without encoding are what gets signed. The
 * signed form and the sent form therefore hold the same pairs in the same order and differ only in
 * encoding.
 */
package cm.mbdsp.common.pay.ali;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Alipay's order parameters (app_id form) and their RSA / RSA2 signature.
 */
public class OrderInfoUtil2_0 {

    /**
     * 构造支付订单参数
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // out_trade_no is the current time as a 10-digit string of month, day, hour, minute and
        // second.
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"out_trade_no\":\""
                + new SimpleDateFormat("MMddHHmmss", Locale.CHINA).format(new Date()) + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /**
     * RSA2 签名的订单串: biz_content 加上 biz 的字段, 后接 &sign=...
     */
    public static String buildSignedOrder(String appId, String privateKey, JSONObject biz) {
        Map<String, String> params = buildOrderParamMap(appId, true);
        JSONObject content = JSON.parseObject(params.get("biz_content"));
        // The caller's fields are added over the defaults, so a biz key that matches a default,
        // such as out_trade_no, replaces it.
        content.putAll(biz);
        params.put("biz_content", content.toJSONString());
        // Always RSA2. The sign covers the same map as the string before it, so params must not
        // change after this point.
        return buildOrderParam(params) + "&" + getSign(params, privateKey, true);
    }

    /**
     * 参数按 key 排序后拼成 key=value&..., value 经 URL 编码
     */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * 对排序后的参数签名, 返回 sign=...
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        String sign;
        try {
            // The key is Base64 PKCS#8 text; an invalid key or any other failure leaves sign
            // empty, so the order ends in sign= with nothing after it.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(join(map, false).getBytes("UTF-8"));
            // Base64 without line breaks, then URL-encoded, because it is appended to the
            // query-style string as it is.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            sign = "";
        }
        return "sign=" + sign;
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Keys are sorted in natural String order, e.g. app_id before biz_content before charset;
        // both the signed string and the sent string use this order.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = map.get(key);
            try {
                // With encode false, the raw values form the string that gets signed; a null value
                // ends up as the text null in either mode.
                sb.append(key).append("=").append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (Exception e) {
                sb.append(key).append("=").append(value);
            }
        }
        return sb.toString();
    }
}
