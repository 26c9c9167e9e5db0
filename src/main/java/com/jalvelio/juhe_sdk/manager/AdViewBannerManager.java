/*
 * The banner flavour of AdViewManager. It keeps one lazily created instance and passes the suffix
 * "_banner" into each base call it makes, so init and requestAd work on the slot key plus that
 * suffix.
 */
package com.jalvelio.juhe_sdk.manager;

import android.content.Context;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.interfaces.AdViewBannerListener;

/**
 * 横幅广告管理类，广告放在getView(manager, key + "_banner")返回的AdViewLayout中
 */
public class AdViewBannerManager extends AdViewManager {
	private static AdViewBannerManager bannerManager;
	public AdViewBannerManager (Context context) {

		super(context);
	}
	/**
	 * Only the Context given on the first call is used; later arguments are ignored once the
	 * instance exists.
	 */
	public static AdViewBannerManager getInstance (Context mContext) {

		if (bannerManager == null) {
			bannerManager = new AdViewBannerManager(mContext);
		}
		return bannerManager;
	}
	public void init (SDKConfiguration configuration, String appId) {

		super.init(configuration, appId, "_banner");
	}
	public void requestAd (Context context, String key, AdViewBannerListener listener) {

		// The listener is stored before the load is queued, so callbacks raised by the load can
		// find it.
		setAdListener(key, "_banner", listener);
		getScheduler().execute(new LoadAdRunnable(context, this, key, "_banner"));
	}
}
