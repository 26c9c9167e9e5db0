/*
 * Holds one slot's state: key, suffix, the platform list, the entry currently chosen, and the
 * Context of the request, which is held weakly.
 */
package com.jalvelio.juhe_sdk.model;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 一个广告位(key带后缀)的配置：各平台列表、当前选中的平台、请求广告时的上下文
 */
public class AdRation {
    private String key;
    private String suffix;
    private List<AdModel> rationList;
    private AdModel activeAd;
    /**
     * A weak reference lets the Context, such as an Activity, be collected even while this slot
     * state lives on.
     */
    private WeakReference<Context> contextReference;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public List<AdModel> getRationList() {
        return rationList;
    }

    public void setRationList(List<AdModel> rationList) {
        this.rationList = rationList;
    }

    public AdModel getActiveAd() {
        return activeAd;
    }

    public void setActiveAd(AdModel activeAd) {
        this.activeAd = activeAd;
    }

    public Context getContextReference() {
        // Returns null before any set and after the Context has been collected, so every caller
        // must check.
        return contextReference == null ? null : contextReference.get();
    }

    public void setContextReference(Context context) {
        this.contextReference = new WeakReference<Context>(context);
    }
}
