// Stand-in for the CSJ ad SDK (not served): dislike callback type; the stand-in never calls it.
package com.bykv.vk.openvk;

public interface TTVfDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int index, String msg, boolean enforce);

        void onCancel();
    }
}
