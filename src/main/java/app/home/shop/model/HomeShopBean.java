package app.home.shop.model;

import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;
import cn.albelia.tt.bunnysave.model.beans.CommonService;
import cn.albelia.tt.bunnysave.model.beans.RecommendGood;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Row item for a multi-type list. The adapter picks its layout from itemType, so good, goodAd and
 * nativeAd are all nullable and which one is filled depends on the type.
 */
public final class HomeShopBean implements MultiItemEntity {
    @Nullable
    public final RecommendGood good;
    @Nullable
    public final CommonService goodAd;

    /**
     * The only mutable field, so an ad can be attached after the row is built. Because equals and
     * hashCode read nativeAd, changing it while the bean sits in a hash set or map puts it in the
     * wrong bucket.
     */
    public final void setNativeAd(@Nullable NebulaeNativeAd nebulaeNativeAd) {
        this.nativeAd = nebulaeNativeAd;
    }

    @Nullable
    public NebulaeNativeAd nativeAd;
    public final int itemType;

    @Nullable
    public final RecommendGood getGood() {
        return good;
    }

    @Nullable
    public final CommonService getGoodAd() {
        return goodAd;
    }

    @Nullable
    public final NebulaeNativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public HomeShopBean(@Nullable RecommendGood good, @Nullable CommonService goodAd, @Nullable NebulaeNativeAd nativeAd, int itemType) {
        this.good = good;
        this.goodAd = goodAd;
        this.nativeAd = nativeAd;
        this.itemType = itemType;
    }

    // Each set bit in mask makes the matching argument fall back to its default value
    public HomeShopBean(RecommendGood good, CommonService goodAd, NebulaeNativeAd nativeAd, int itemType, int mask, DefaultConstructorMarker marker) {
        // With a mask of 15 every argument is replaced, giving three nulls and an itemType of 1.
        // The int passed as itemType is then ignored.
        this((mask & 1) != 0 ? null : good,
                (mask & 2) != 0 ? null : goodAd,
                (mask & 4) != 0 ? null : nativeAd,
                (mask & 8) != 0 ? 1 : itemType);
    }

    public HomeShopBean() {
        // Mask 15 sets all four bits, so this builds a bean with no content and an itemType of 1,
        // not 0.
        this((RecommendGood)null, (CommonService)null, (NebulaeNativeAd)null, 0, 15, (DefaultConstructorMarker)null);
    }

    // Each set bit in mask keeps the current value of the matching property
    public static HomeShopBean copy$default(HomeShopBean bean, RecommendGood good, CommonService goodAd, NebulaeNativeAd nativeAd, int itemType, int mask, Object marker) {
        if ((mask & 1) != 0) {
            good = bean.good;
        }

        if ((mask & 2) != 0) {
            goodAd = bean.goodAd;
        }

        if ((mask & 4) != 0) {
            nativeAd = bean.nativeAd;
        }

        if ((mask & 8) != 0) {
            itemType = bean.getItemType();
        }

        // A bit value of 1 here means "keep", the opposite of the constructor's mask where a set
        // bit means "use the default".
        return bean.copy(good, goodAd, nativeAd, itemType);
    }

    @NotNull
    public final HomeShopBean copy(@Nullable RecommendGood good, @Nullable CommonService goodAd, @Nullable NebulaeNativeAd nativeAd, int itemType) {
        return new HomeShopBean(good, goodAd, nativeAd, itemType);
    }

    @Nullable
    public final RecommendGood component1() {
        return this.good;
    }

    @Nullable
    public final CommonService component2() {
        return this.goodAd;
    }

    @Nullable
    public final NebulaeNativeAd component3() {
        return this.nativeAd;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof HomeShopBean) {
                HomeShopBean bean = (HomeShopBean)other;
                // Compares by value and treats two nulls as equal. Two beans with the same content
                // and type are equal even when they are different objects.
                if (Intrinsics.areEqual(this.good, bean.good) && Intrinsics.areEqual(this.goodAd, bean.goodAd) && Intrinsics.areEqual(this.nativeAd, bean.nativeAd)) {
                    if (this.getItemType() == bean.getItemType()) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getItemKind() {
        return this.getItemType();
    }

    @Override
    public int hashCode() {
        RecommendGood goodValue = this.good;
        int nativeAdHash = 0;
        // Each field is folded in with a factor of 31, and a null field counts as 0. This keeps
        // the hash consistent with equals.
        int result = (goodValue != null ? goodValue.hashCode() : 0) *31;
        CommonService goodAdValue = this.goodAd;
        result = (result + (goodAdValue != null ? goodAdValue.hashCode() : 0)) * 31;
        NebulaeNativeAd nativeAdValue = this.nativeAd;
        if (nativeAdValue != null) {
            nativeAdHash = nativeAdValue.hashCode();
        }

        return ((result + nativeAdHash) * 31 + Integer.hashCode(this.getItemType()));
    }

    @Override
    @NotNull
    public String toString() {
        return "HomeShopBean(good=" + this.good + ", goodAd=" + this.goodAd + ", nativeAd=" + this.nativeAd + ", itemType=" + this.getItemType() + ")";
    }
}
