// Stand-in for LoadSir (com.kingja.loadsir, not served): a load state (loading, empty, error...)
// whose layout LoadService shows over the registered view.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public abstract class Callback implements Serializable {

    /** The layout id of this state's view. */
    protected abstract int onCreateView();

    /** Called once after this state's view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Inflates this state's view for parent and runs onViewCreate (used by LoadService). */
    public final View inflate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        onViewCreate(parent.getContext(), view);
        return view;
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
