// Stand-in for the Kuaishou ad SDK (not served): an image of a native ad; placeholder ads have an empty URL.
package com.kwad.sdk.api;

public final class KsImage {
    KsImage() {
    }

    public String getImageUrl() {
        return "";
    }
}
