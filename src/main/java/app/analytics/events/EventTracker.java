/*
 * Sends one analytics event to the Umeng SDK, carrying a single module-to-element pair as its
 * attributes.
 */
package app.analytics.events;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class EventTracker {

    @NotNull
    public final static EventTracker instance = new EventTracker();

    /**
     * 事件上传
     */
    public void trackEvent(@NotNull Context context, @NotNull String eventID, @NotNull String module, @NotNull String element) {
        Map<String, Object> content = new HashMap<>();
        // The module becomes the attribute key and the element its value, e.g. {"Home": "Banner"}.
        content.put(module, element);
        MobclickAgent.onEventObject(context, eventID, content);
    }
}
