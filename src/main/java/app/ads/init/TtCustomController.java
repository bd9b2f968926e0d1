/*
 * Tells the TT SDK what it may do: writing to external storage is always refused, location use
 * follows NebulaeManager's permission flag, and each location request gets a new
 * NebulaeLocationProvider.
 */
package app.ads.init;

import cn.briletia.core.manager.NebulaeManager;

import com.bykv.vk.openvk.LocationProvider;
import com.bykv.vk.openvk.TTCustomController;

import org.jetbrains.annotations.NotNull;

/**
 * @Description 初始化头条SDK的客户自定控制器
 **/
public final class TtCustomController extends TTCustomController {

    @Override
    public boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public boolean isCanUseLocation() {
        return NebulaeManager.INSTANCE.isLocationPermitted();
    }

    @NotNull
    @Override
    public LocationProvider getTTLocation() {
        return new NebulaeLocationProvider();
    }
}
