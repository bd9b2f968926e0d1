/*
 * Same as the single-URL request thread, but passes a params string as well. It runs
 * HttpClientUtils.request(url, params, callback) on its own thread after start().
 */
package app.ad.common;

import cn.briletia.core.utils.HttpClientUtils;

public class HttpRequestWithParamsThread extends Thread {
    public final HttpClientUtils.OnRequestCallBack callback;
    public final String params;
    public final String url;

    public HttpRequestWithParamsThread(String url, String params, HttpClientUtils.OnRequestCallBack onRequestCallBack) {
        this.url = url;
        this.params = params;
        this.callback = onRequestCallBack;
    }

    @Override
    public void run() {
        HttpClientUtils.request(this.url, this.params, this.callback);
    }
}
