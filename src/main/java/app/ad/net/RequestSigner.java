/*
 * Produces the X-Sdk-Authorization value. signRequest takes the method, encoded path and body
 * length from a request and passes them to signValues. signValues joins them with the date and the
 * MD5 of the secret, hashes the joined string and returns appKey:hash. formatDate produces the
 * date string, which must be the same one sent as P-Date.
 */
package app.ad.net;

import app.ad.common.AdLogger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * Signer to sign http request, use md5 algorithm.
 */
public final class RequestSigner {
    @NotNull
    public static final RequestSigner INSTANCE = new RequestSigner();

    /**
     * Format the {@code timeStamp} to GMT date.
     */
    @NotNull
    public final String formatDate(long timeStamp) {
        // A new SimpleDateFormat on each call avoids sharing one formatter between callers;
        // Locale.US fixes English names, so timestamp 0 gives Thu, 1 Jan 1970 00:00:00 GMT.
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(timeStamp);
    }

    /**
     * Use {@code request} (method, url), {@code date}, {@code appKey}, {@code appSecret} sign the request.
     */
    @NotNull
    public final String signRequest(
        @NotNull Request request,
        @NotNull String date,
        @NotNull String appKey,
        @NotNull String appSecret
    ) throws IOException {

        RequestBody body = request.body();
        // With no body this becomes the text null; a body that cannot report its size gives -1.
        String contentLength = String.valueOf(body == null ? null : Long.valueOf(body.contentLength()));

        return signValues(
            request.method(),
            request.url().encodedPath(),
            contentLength,
            date,
            appKey,
            appSecret
        );
    }

    @NotNull
    public final String signValues(
        @NotNull String method,
        @NotNull String url,
        @NotNull String contentLength,
        @NotNull String date,
        @NotNull String appKey,
        @NotNull String appSecret
    ) {

        String md5Secret = Md5Hasher.INSTANCE.md5(appSecret);

        StringBuilder signBuilder = new StringBuilder();
        // Joined with ampersands in the order method, path, date, length, hashed secret, for
        // example POST&/api/ad&Thu, 1 Jan 1970 00:00:00 GMT&120& followed by the secret's hash;
        // any change to order or separators changes the signature.
        signBuilder.append(method).append("&").append(url).append("&").append(date)
            .append("&")
            .append(contentLength).append("&").append(md5Secret);

        String md5 = Md5Hasher.INSTANCE.md5(signBuilder.toString());
        AdLogger.d("getAuthorizationResult  " + appKey + ":" + md5);
        // The key goes before the colon in readable form, while the secret enters the result only
        // through the hashes.
        return appKey + ":" + md5;
    }
}
