/*
 * The interstitial flavour of AdViewManager, using the suffix "_instl". requestAd stores the
 * listener and queues a load on the scheduler; showAd hands the display to the adapter registered
 * under the suffixed key.
 */
package com.jalvelio.juhe_sdk.manager;

import android.content.Context;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewInterListener;

/**
 * 插屏广告管理类：requestAd预加载，showAd展示
 */
public class AdViewInterManager extends AdViewManager {
	private static AdViewInterManager interManager;
	public AdViewInterManager (Context context) {

		super(context);
	}
	public static AdViewInterManager getInstance (Context mContext) {

		// Only the first Context passed here is kept; later calls return the existing instance.
		if (interManager == null) {
			interManager = new AdViewInterManager(mContext);
		}
		return interManager;
	}
	public void init (SDKConfiguration configuration, String appId) {

		super.init(configuration, appId, "_instl");
	}
	public void requestAd (Context context, String key, AdViewInterListener listener) {

		// Listener first, then the queued load, so the load's callbacks can reach the listener.
		setAdListener(key, "_instl", listener);
		getScheduler().execute(new LoadAdRunnable(context, this, key, "_instl"));
	}

	/**
	 * 方法概述：展示插屏，广告还未到达时由适配器在到达后展示
	 */
	public void showAd (Context context, String key) {

		// Builds the same suffixed key that requestAd uses. When no adapter is found, the call
		// does nothing.
		AdViewAdapter adapter = getAdViewAdapter(key + "_instl");
		if (adapter != null) {
			adapter.showInstl(context);
		}
	}
}
