/*
 * Converts between JSON and objects through one shared Gson that is created on first use. Every
 * public method calls initGson before reading the field, so the field is set by the time it is
 * used. JsonSyntaxException from parsing reaches the caller rather than being caught.
 */
package app.ad.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GsonUtils {
    @Nullable
    public static Gson gson = null;
    @NotNull
    public static final GsonUtils INSTANCE = new GsonUtils();

    // Lazily creates the shared Gson instance.
    private final void initGson() {
        // The unlocked check skips locking once the instance exists. The check repeated inside the
        // lock stops two threads that both saw null from each creating a Gson.
        if (gson == null) {
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
    }

    public final <T> T fromJson(@Nullable String json, @Nullable Class<T> cls) throws JsonSyntaxException {
        initGson();
        Gson gsonInstance = gson;
        Intrinsics.checkNotNull(gsonInstance);
        return gsonInstance.fromJson(json, cls);
    }

    @NotNull
    public final String toJson(@Nullable Object obj) {
        initGson();
        Gson gsonInstance = gson;
        Intrinsics.checkNotNull(gsonInstance);
        String json = gsonInstance.toJson(obj);
        Intrinsics.checkNotNullExpressionValue(json, "mGson!!.toJson(obj)");
        return json;
    }

    /**
     * Takes a reflective Type so generic targets such as a List of some class, built with Gson's
     * TypeToken, keep their element type.
     */
    public final <T> T fromJson(@Nullable String json, @Nullable Type type) throws JsonSyntaxException {
        initGson();
        Gson gsonInstance = gson;
        Intrinsics.checkNotNull(gsonInstance);
        return gsonInstance.fromJson(json, type);
    }
}
