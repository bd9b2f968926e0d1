// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served): a CookieCache
// keyed by each cookie's identity (name, domain, path, host-only).
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            // Unlike the library's cookie identity, this key ignores the secure flag.
            cookies.put(cookie.name() + "|" + cookie.domain() + "|" + cookie.path() + "|" + cookie.hostOnly(), cookie);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
