/*
 * A plain holder that HttpClient.parse fills from a response: ret and msg at the top level, plus
 * an optional Data with code, msg and info. Only ret 200 with a non-null data counts as success.
 * In that case data.code carries the business result: the callers treat 0 as success, and 700
 * marks an expired login.
 */
package cm.mbdsp.common.http;

/**
 * The server's answer: ret 200 with data {code, msg, info[]}, or another ret with msg.
 */
public class JsonBean {
    private int ret;
    private String msg;
    private Data data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int code;
        private String msg;
        /**
         * Left null when the answer had no info array; HttpClient then gives callers an empty
         * array instead.
         */
        private String[] info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String[] getInfo() {
            return info;
        }

        public void setInfo(String[] info) {
            this.info = info;
        }
    }
}
