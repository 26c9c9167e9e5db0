/*
 * Declares the callbacks through which an ad source reports its lifecycle, from ads being
 * returned, received and ready, through display, click and close, to failure. Each call carries
 * the AdViewManager and AdModel involved and, in all but onAdRotated, a key string; onAdReturned
 * also passes a list of keys and onAdStatusChanged an integer status.
 */
package com.jalvelio.juhe_sdk.interfaces;

import android.view.ViewGroup;

import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;

import java.util.List;

public interface InnerCallback {

	void onAdReturned(AdViewManager adViewManager, AdModel adModel, String keyString,
                      List<String> keysList);

	void onAdReady(AdViewManager adViewManager, AdModel adModel, String keyString);

	void onAdDisplyed(AdViewManager adViewManager, AdModel adModel, String keyString);

	void onAdFailed(AdViewManager adViewManager, AdModel adModel, String keyString);

	void onAdClick(AdViewManager adViewManager, AdModel adModel, String keyString);

	void onAdClosed(AdViewManager adViewManager, AdModel adModel, String keyString);

	void onAdStatusChanged(AdViewManager adViewManager, AdModel adModel, String keyString, int status);

	/**
	 * Height comes before width in the argument order.
	 */
	void onAdSplashNotifyCallback(AdViewManager adViewManager, AdModel adModel, String keyString,
                                  ViewGroup vg, int height, int width);

	void onAdRecieved(AdViewManager adViewManager, AdModel adModel, String keyString);

	void onAdRotated(AdViewManager adViewManager, AdModel adModel);

}
