// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served): keeps cookies
// in the SharedPreferences file "CookiePersistence", one entry per cookie identity, each stored as
// its domain and its Set-Cookie form.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            String entry = String.valueOf(value);
            int space = entry.indexOf(' ');
            HttpUrl url = space > 0 ? HttpUrl.parse("https://" + entry.substring(0, space) + "/") : null;
            Cookie cookie = url == null ? null : Cookie.parse(url, entry.substring(space + 1));
            if (cookie != null) cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        // Each value is the cookie's domain, a space and okhttp's Set-Cookie text, which loadAll
        // parses back, while PersistentCookieJar stores each cookie Java-serialized as a hex
        // string.
        for (Cookie cookie : cookies) editor.putString(key(cookie), cookie.domain() + " " + cookie);
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) editor.remove(key(cookie));
        editor.apply();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path() + "|" + cookie.hostOnly();
    }
}
