/*
 * Base class for ad network adapters. handleAd looks up an adapter class in AdViewAdRegistry by
 * the model's getNaSuffix value and builds it by reflection through its public no-arg constructor.
 * It then stores the manager and model, runs initAdapter, and finally calls the subclass's handle.
 * Subclasses pass their network's events through the onAd* and report* methods, which forward them
 * to the InnerCallback along with the manager. The manager is held through a SoftReference, so
 * every forwarding method drops the event once the manager has been collected, and also when no
 * callback was set through setAdapterCallback.
 */
package com.jalvelio.juhe_sdk.adapters;

import android.content.Context;
import android.view.View;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.interfaces.InnerCallback;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class AdViewAdapter {

    public AdModel adModel;
    /**
     * Set only by setParamters. The forwarding methods dereference it without a null check, so
     * they must not run on an adapter that was not built through getTypeAdapter.
     */
    protected SoftReference adViewManagerReference;
    protected InnerCallback innerCallback;
    /**
     * Set to true by showInstl and never reset by this class.
     */
    public boolean isShow = false;

    public void setAdapterCallback(InnerCallback innerCallback) {
        this.innerCallback = innerCallback;
    }

    /**
     * Only stored and read back through setBannerStop and isBannerStoped; this class never acts on
     * it.
     */
    private boolean isStop;

    public void setBannerStop(boolean isStop) {
        this.isStop = isStop;
    }

    public boolean isBannerStoped() {
        return this.isStop;
    }

    /**
     * getTypeAdapter calls this before initAdapter, so subclasses can already read adModel and the
     * manager reference inside initAdapter.
     */
    protected void setParamters(AdViewManager manager, AdModel adModel) {
        adViewManagerReference = new SoftReference(manager);
        this.adModel = adModel;
    }

    /**
     * No-op hook that runs after setParamters and before handle; subclasses use it to cache values
     * such as the key suffix.
     */
    public void initAdapter(AdViewManager manager, AdModel adModel) {
    }

    /**
     * If the model's suffix equals a key registered by a load method, for example "gdt_banner"
     * from AdGdtBannerAdapter.load, that class is instantiated; otherwise unknownAdType logs the
     * suffix and the result is null.
     */
    private static AdViewAdapter getAdapter(AdViewManager manager,
                                            AdModel adModel) {
        AdViewAdapter adAdapter = null;

        String adSuffix = adModel.getNaSuffix();
        Class<? extends AdViewAdapter> adAdapterClass = AdViewAdRegistry
                .getInstance().adapterClassForAdType(adSuffix);
        if (adAdapterClass != null)
            adAdapter = getTypeAdapter(adAdapterClass, manager, adModel);
        else
            adAdapter = unknownAdType(adSuffix);

        return adAdapter;
    }

    private static AdViewAdapter getTypeAdapter(
            Class<? extends AdViewAdapter> adAdapterClass,
            AdViewManager manager, AdModel adModel) {
        AdViewAdapter adviewad = null;

        // Every reflective failure is swallowed and leaves adviewad null, so the caller only sees
        // a null adapter. A runtime exception thrown by setParamters or initAdapter is not caught
        // and propagates out of handleAd.
        try {
            adviewad = adAdapterClass.getConstructor().newInstance();
            adviewad.setParamters(manager, adModel);
            adviewad.initAdapter(manager, adModel);
        } catch (SecurityException se) {
        } catch (NoSuchMethodException nsme) {
        } catch (InvocationTargetException ite) {
        } catch (IllegalAccessException iae) {
        } catch (InstantiationException ie) {
        }

        return adviewad;
    }

    private static AdViewAdapter unknownAdType(String adSuffix) {
        LogUtils.e("Unsupported ration type: " + adSuffix);
        return null;
    }

    /**
     * Entry point: returns the adapter after its handle has already run, or null when the type is
     * unregistered or construction failed.
     */
    public static AdViewAdapter handleAd(AdViewManager manager, AdModel adModel) {

        AdViewAdapter adViewAd = getAdapter(manager, adModel);
        if (adViewAd != null) {// 判断创建对象是否成功
            LogUtils.i("Valid adapter, calling handle()");
            adViewAd.handle();
        } else {
            LogUtils.i("adViewAdapter is null");
            adViewAd = null;
        }


        return adViewAd;
    }

    /**
     * Subclass request step: builds the network view or request and hands it to the manager.
     * handleAd calls it once per adapter.
     */
    protected abstract void handle();

    /**
     * Base behaviour only marks the adapter as shown; it displays nothing.
     */
    public void showInstl(Context context) {
        isShow = true;
    }

    ;

    /**
     * Default adapters expose no view of their own.
     */
    public View getContentView() {
        return null;
    }

    public void clean() {
    }

    ;

    /**
     * All forwarding methods follow the same pattern: re-read the soft reference for each event
     * and pass the live manager, the model and the suffix to the callback.
     */
    public void onAdRecieved(String keySuffix, AdModel adModel) {
        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdRecieved(
                        (AdViewManager) adViewManagerReference.get(), adModel, keySuffix);
        }
    }

    /**
     * Same as onAdRecieved but also passes the list through unchanged.
     */
    public void onAdReturned(String keySuffix, AdModel adModel, List alist) {
        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdReturned(
                        (AdViewManager) adViewManagerReference.get(), adModel, keySuffix, alist);
        }
    }

    public void onAdFailed(String keySuffix, AdModel adModel) {
        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdFailed(
                        (AdViewManager) adViewManagerReference.get(), adModel, keySuffix);
        }
    }

    public void onAdClick(String keySuffix, AdModel adModel) {

        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdClick(
                        (AdViewManager) adViewManagerReference.get(), adModel, keySuffix);
        }
    }

    public void onAdClosed(String keySuffix, AdModel adModel) {

        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdClosed(
                        (AdViewManager) adViewManagerReference.get(), adModel, keySuffix);
        }
    }

    public void onAdDisplyed(String keySuffix, AdModel adModel) {
        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdDisplyed(
                        (AdViewManager) adViewManagerReference.get(), adModel, keySuffix);
        }
    }

    public void onAdReady(String keySuffix, AdModel adModel) {
        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdReady(
                        (AdViewManager) adViewManagerReference.get(), adModel, keySuffix);
        }
    }

    /**
     * The callback receives no key suffix here, although one is accepted.
     */
    protected void onAdRotated(String keySuffix, AdModel adModel) {
        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdRotated(
                        (AdViewManager) adViewManagerReference.get(), adModel);
        }
    }

    protected void onAdStatusChanged(String keySuffix, AdModel adModel,
                                     int status) {
        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdStatusChanged(
                        (AdViewManager) adViewManagerReference.get(), adModel,
                        keySuffix, status);
        }
    }

    /**
     * 事件统计-展示
     */
    public void reportImpression(String keySuffix) {

        // Unlike onAdDisplyed, this reports with the adapter's own adModel field rather than a
        // passed model.
        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdDisplyed(
                        (AdViewManager) adViewManagerReference.get(), adModel,
                        keySuffix);
        }
    }

    /**
     * 事件统计-点击
     */
    public void reportClick(String keySuffix) {

        // Reports a click with the stored adModel, the same way reportImpression reports a
        // display.
        if (adViewManagerReference.get() != null) {
            if (innerCallback != null)
                innerCallback.onAdClick(
                        (AdViewManager) adViewManagerReference.get(), adModel,
                        keySuffix);
        }
    }
}
