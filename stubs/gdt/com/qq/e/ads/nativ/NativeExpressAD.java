// Stand-in for the GDT ad SDK (not served): loadAD answers on the main thread with placeholder ad views, or no fill for
// an empty or "nofill" position id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView ad);

        void onRenderSuccess(NativeExpressADView ad);

        void onADExposure(NativeExpressADView ad);

        void onADClicked(NativeExpressADView ad);

        void onADClosed(NativeExpressADView ad);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Fill here depends only on the position id, unlike the GDT SDK, which requests ads
            // from its server; the error code is fixed at 5004.
            if (posId == null || posId.isEmpty() || "nofill".equals(posId)) {
                listener.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeExpressADView(context, size, posId, listener));
            }
            listener.onADLoaded(ads);
        });
    }
}
