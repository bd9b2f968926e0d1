// Stand-in for LoadSir (com.kingja.loadsir, not served): puts a FrameLayout holder in the target's
// place (same index and layout params), keeps the target in it and shows either the target
// (showSuccess) or one state's view over it (showCallback); a tap on a state view calls onReload.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final LoadSir loadSir;
    private final View target;
    private final FrameLayout holder;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();

    LoadService(LoadSir loadSir, View target, Callback.OnReloadListener onReloadListener) {
        this.loadSir = loadSir;
        this.target = target;
        this.onReloadListener = onReloadListener;
        holder = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(holder, index, params);
        }
        holder.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        show(null);
    }

    public void showCallback(Class<? extends Callback> callback) {
        show(callback);
    }

    private void show(Class<? extends Callback> type) {
        for (View view : views.values()) view.setVisibility(View.GONE);
        target.setVisibility(type == null ? View.VISIBLE : View.INVISIBLE);
        if (type == null) return;
        View view = views.get(type);
        if (view == null) {
            view = loadSir.find(type).inflate(holder);
            // Every tap calls onReload; in the library the Callback's onReloadEvent can consume
            // the tap first.
            if (onReloadListener != null) view.setOnClickListener(onReloadListener::onReload);
            holder.addView(view);
            views.put(type, view);
        }
        view.setVisibility(View.VISIBLE);
    }
}
