// Stand-in for the Kuaishou ad SDK (not served): privacy switches an app may override; the stand-in reads none.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadLocation() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseStoragePermission() {
        return true;
    }
}
