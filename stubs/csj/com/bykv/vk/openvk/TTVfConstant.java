// Stand-in for the CSJ ad SDK (not served): scene of a full-screen video show.
package com.bykv.vk.openvk;

public interface TTVfConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
