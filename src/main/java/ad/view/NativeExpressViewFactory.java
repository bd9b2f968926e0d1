/*
 * Chooses the renderer for an ad provider key by comparing it with each AdProviderType value in
 * turn. Each call returns a new view instance. An unmatched key ends in an exception rather than
 * null, which keeps the @NotNull return contract.
 */
package ad.view;

import cn.briletia.core.base.express.BaseNativeExpressTemplate;
import cn.briletia.core.base.express.BaseNativeExpressView;
import cn.briletia.core.config.AdProviderType;

import ad.csj.CsjNativeExpressView;
import ad.express.listener.GdtNativeExpressRenderer;
import app.ad.sdk.ks.express.KsNativeExpressView;
import app.ad.feed.FeedAdExpressView;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class NativeExpressViewFactory extends BaseNativeExpressTemplate {

    @Override
    @NotNull
    public BaseNativeExpressView createView(@NotNull String adProviderType) {
        BaseNativeExpressView view = null;
        // Objects.equals accepts a null key, which matches no branch and so reaches the exception.
        if (Objects.equals(adProviderType, AdProviderType.GDT.getValue())) {
            view = new GdtNativeExpressRenderer();
        } else if (Objects.equals(adProviderType, AdProviderType.CSJ.getValue())) {
            view = new CsjNativeExpressView();
        } else if (Objects.equals(adProviderType, AdProviderType.Nebula.getValue())) {
            view = new FeedAdExpressView();
        } else if(Objects.equals(adProviderType, AdProviderType.KS.getValue())){
            view = new KsNativeExpressView();
        } else {
            // sneakyThrow never returns. The leading throw lets the compiler treat this branch as
            // ending, and the checked Exception leaves without a throws clause.
            throw sneakyThrow(new Exception(""));
        }
        return view;
    }

    // 不声明地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the cast is unchecked and the
        // original checked exception reaches the caller unchanged.
        throw (T) thrown;
    }
}
