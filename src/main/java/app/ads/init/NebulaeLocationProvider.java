/*
 * Supplies the device location to the TT SDK from NebulaeManager's location pair, taking the first
 * element as latitude and the second as longitude, each converted through Number to double.
 */
package app.ads.init;

import cn.briletia.core.manager.NebulaeManager;

import com.bykv.vk.openvk.LocationProvider;

/**
 * @Description 头条SDK使用的位置提供者
 **/
public final class NebulaeLocationProvider implements LocationProvider {
    @Override
    public double getLatitude() {
        return ((Number) NebulaeManager.INSTANCE.getLocation().first).doubleValue();
    }

    @Override
    public double getLongitude() {
        return ((Number) NebulaeManager.INSTANCE.getLocation().second).doubleValue();
    }
}
