// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served): the in-memory
// cookie store; a newer cookie replaces one with the same name, domain, path and host-only flag.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    void addAll(Collection<Cookie> cookies);
}
