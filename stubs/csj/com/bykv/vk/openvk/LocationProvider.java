// Stand-in for the CSJ ad SDK (not served): location given by the app.
package com.bykv.vk.openvk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
