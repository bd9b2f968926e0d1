/*
 * Forwards the exposure, click and dismissal events of a Nebula splash view to the static notify
 * methods of NebulaeProviderSplash. Each call passes the provider together with the provider type
 * and listener that are read from it at the moment of the event.
 */
package app.ad.core.nebulae.support;

import cn.briletia.core.nebulae.provider.NebulaeProviderSplash;
import cn.briletia.core.nebulae.view.SplashAdViewFactory;

/**
 * Passes the events of a shown Nebula splash ad to its provider's callbacks.
 */
public final class SplashAdCallback implements SplashAdViewFactory.Callback {
    private final NebulaeProviderSplash provider;

    public SplashAdCallback(NebulaeProviderSplash provider) {
        this.provider = provider;
    }

    @Override
    public void onExposure() {
        NebulaeProviderSplash.notifyExposure(provider, provider.getAdProviderType(), provider.getListener());
    }

    @Override
    public void onClicked() {
        NebulaeProviderSplash.notifyClicked(provider, provider.getAdProviderType(), provider.getListener());
    }

    @Override
    public void onDismiss() {
        NebulaeProviderSplash.notifyDismiss(provider, provider.getAdProviderType(), provider.getListener());
    }
}
