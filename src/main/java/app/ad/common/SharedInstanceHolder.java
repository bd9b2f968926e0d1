/*
 * Holds a single shared INSTANCE of a class with no members.
 */
package app.ad.common;

import org.jetbrains.annotations.NotNull;

public final class SharedInstanceHolder {
    @NotNull
    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
