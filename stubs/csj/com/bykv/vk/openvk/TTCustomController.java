// Stand-in for the CSJ ad SDK (not served): privacy switches the app overrides; the stand-in reads none.
package com.bykv.vk.openvk;

public abstract class TTCustomController {
    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public LocationProvider getTTLocation() {
        return null;
    }
}
