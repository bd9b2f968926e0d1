/*
 * Runs one HttpClientUtils.request(url, callback) on a new thread once start() is called. Calling
 * run() directly would block the caller instead.
 */
package app.ad.common;

import cn.briletia.core.utils.HttpClientUtils;

public class HttpRequestThread extends Thread {
    public final HttpClientUtils.OnRequestCallBack callback;
    public final String url;

    public HttpRequestThread(String url, HttpClientUtils.OnRequestCallBack onRequestCallBack) {
        this.url = url;
        this.callback = onRequestCallBack;
    }

    @Override
    public void run() {
        HttpClientUtils.request(this.url, this.callback);
    }
}
