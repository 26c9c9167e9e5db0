/*
 * Keeps one shared map from an ad type string to an adapter class. The first getInstance call
 * creates it and hands it to six adapter classes, each of which registers itself through its
 * static load. After that, lookups go by type string and return null for anything not registered.
 */
package com.jalvelio.juhe_sdk;

import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.banner.AdBaiduBannerAdapter;
import com.jalvelio.juhe_sdk.banner.AdGdtBannerAdapter;
import com.jalvelio.juhe_sdk.banner.AdJalveLioBannerAdapter;
import com.jalvelio.juhe_sdk.interstitial.AdBaiduInterAdapter;
import com.jalvelio.juhe_sdk.interstitial.AdGdtInterAdapter;
import com.jalvelio.juhe_sdk.interstitial.AdJalveLioInterAdapter;

import java.util.HashMap;

/**
 * 广告适配器注册表：平台名+后缀(如 baidu_banner) 对应适配器类
 */
public class AdViewAdRegistry {

    /**
     * Written and read only inside the synchronized getInstance.
     */
    private static AdViewAdRegistry registry;
    private HashMap<String, Class<? extends AdViewAdapter>> adapterClasses = new HashMap<String, Class<? extends AdViewAdapter>>();

    /**
     * 方法概述：首次获取时由各适配器自行注册
     */
    public static synchronized AdViewAdRegistry getInstance() {
        // The lock is held during all six loads, so another thread calling getInstance waits until
        // registration is finished before it gets the registry.
        if (registry == null) {
            registry = new AdViewAdRegistry();
            AdBaiduBannerAdapter.load(registry);
            AdGdtBannerAdapter.load(registry);
            AdJalveLioBannerAdapter.load(registry);
            AdBaiduInterAdapter.load(registry);
            AdGdtInterAdapter.load(registry);
            AdJalveLioInterAdapter.load(registry);
        }
        return registry;
    }

    public void registerClass(String adType, Class<? extends AdViewAdapter> adapterClass) {
        // Registering the same type again replaces the earlier class.
        adapterClasses.put(adType, adapterClass);
    }

    public Class<? extends AdViewAdapter> adapterClassForAdType(String adType) {
        // Null when no class was registered for this type.
        return adapterClasses.get(adType);
    }
}
