/*
 * Keeps a map from provider type to AdProviderEntity and builds provider objects from it by
 * reflection. registerProvider adds or replaces an entry. getProvider reads the entry's class
 * name, loads the class and calls its public no-arg constructor, returning the result only if it
 * is a BaseAdProvider. Each getProvider call makes a new instance, and any failure along the way
 * is printed and turned into null.
 */
package ad.provider;

import cn.briletia.core.base.provider.BaseAdProvider;
import cn.briletia.core.entity.AdProviderEntity;

import app.ad.common.AdLogger;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdProviderRegistry {

    @NotNull
    public static final AdProviderRegistry instance = new AdProviderRegistry();

    @NotNull
    public static Map<String, AdProviderEntity> providers = new LinkedHashMap<String, AdProviderEntity>();

    /**
     * Returns null when the type is unregistered, the entity has no class name, the class cannot
     * be loaded, or it has no public no-arg constructor. Exceptions thrown by the constructor
     * itself are also caught and give null.
     */
    @Nullable
    private final Object instantiateProvider(String providerType) {
        Class<?> clz;
        try {
            AdProviderEntity entity = getProviderEntity(providerType);
            String className = null;
            if (entity != null) {
                className = entity.getClassName();
            }
            Object provider = null;
            if (className != null) {
                clz = instance.loadProviderClass(className);
                if (clz != null) {
                    Constructor<?> constructor = instance.getNoArgConstructor(clz);
                    if (constructor != null) {
                        provider = constructor.newInstance();
                    }
                }
            }
            return provider;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    private final Class<?> loadProviderClass(String className) {
        Class<?> clz = null;
        try {
            // Class.forName also runs the class's static initializers on first load.
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clz;
    }

    @Nullable
    private final Constructor<?> getNoArgConstructor(Class<?> providerClass) {
        Constructor<?> constructor = null;
        try {
            // getConstructor finds only a public constructor with no parameters, so a class with
            // only parameterised constructors yields null.
            constructor = providerClass.getConstructor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return constructor;
    }

    @NotNull
    public final Map<String, AdProviderEntity> getProviders() {
        // The live map is returned, so changes made through it affect later lookups and
        // registrations.
        return providers;
    }

    @Nullable
    public final BaseAdProvider getProvider(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        try {
            Object provider = instantiateProvider(providerType);
            // A class that loads and constructs but is not a BaseAdProvider also gives null.
            if (provider instanceof BaseAdProvider) {
                return (BaseAdProvider) provider;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void registerProvider(@NotNull AdProviderEntity adProviderEntity) {
        Intrinsics.checkNotNullParameter(adProviderEntity, "adProviderEntity");
        // The entity's provider type is the key later passed to getProvider and getProviderEntity.
        providers.put(adProviderEntity.getProviderType(), adProviderEntity);
        AdLogger.log(Intrinsics.stringPlus("注册广告提供商：", adProviderEntity.getProviderType()));
    }

    @Nullable
    public final AdProviderEntity getProviderEntity(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        return providers.get(providerType);
    }
}
