/*
 * A single-instance manager for native ads. It uses the "_native" suffix for config, listener and
 * layout keys. requestAd registers the listener and queues a LoadAdRunnable on the shared
 * scheduler; the weighted pick then leads to handle on the main thread. This handle calls the
 * AdViewNativeListener directly on failure instead of going through reflection. Rotation redraws a
 * platform and posts a new request, the same as in the base class.
 */
package com.jalvelio.juhe_sdk.manager;

import android.content.Context;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.jalvelio.juhe_sdk.utils.NetUtils;

import java.util.concurrent.TimeUnit;

public class AdViewNativeManager extends AdViewManager {
	private static   AdViewNativeManager nativeManager;
	public AdViewNativeManager (Context context) {

		super(context);
	}
	public  static AdViewNativeManager getInstance (Context mContext) {
		
		// Created lazily on the first call, keeping that caller's context. Later contexts are
		// ignored here, though each load still saves its own context on the ration.
		if (nativeManager == null) {
			nativeManager = new AdViewNativeManager(mContext);
		}		
		return nativeManager;
	}
	public void init (SDKConfiguration configuration, String appId) {


		super.init(configuration, appId, "_native");
	}
	public void requestAd (Context context, String key, int count, AdViewNativeListener listener) {
		
		setAdListener(key, "_native",listener);

			// The count is passed through to LoadAdRunnable, and the load runs off the main
			// thread.
			getScheduler().execute(new LoadAdRunnable(context, this, key, "_native", count));	
			
	}
	
	
	/**
	 * 方法概述：根据当前AdModel加载相对应的广告
	 */
	@Override
	protected void handle(String keySuffix) {		
        try {
        	AdModel adModel = getAcitveAd(keySuffix);
        	// Looked up under the suffixed key, since setAdListener stored the listener as key
        	// plus "_native".
        	AdViewNativeListener listener = (AdViewNativeListener) getAdInteface(keySuffix, "_native");
        	if (adModel == null) {
        		
        		LogUtils.i("admodel is null");
        		if (listener != null) {

        			// The app is given the bare key, without the suffix.
        			listener.onAdFailed(keySuffix.replace("_native", ""));				
        		}
			}else {
				// 查询当前appkey -- >config -- > 广告网络类型
				if (!NetUtils.isNetworkAvailable(mContext)) {
					LogUtils.i("network is unavailable");
					if (listener != null) {
						listener.onAdFailed(keySuffix.replace("_native", ""));
					}
				}else {
					// With a network available, the adapter for the chosen platform is built. Its
					// events return through AdInnerCallBack.
					AdViewAdapter adViewAdapter = AdViewAdapter.handleAd(this, adModel);
					if (adViewAdapter != null) {
						adViewAdapter.setAdapterCallback(new  AdInnerCallBack());					
						storeAdapter(keySuffix, adViewAdapter);
						
					}
				}
				
			}

		} catch (Exception e) {			
			e.printStackTrace();
			// 出错时轮翻后续广告
			rotatePriAd(keySuffix);
		}
	}

	@Override
	protected void rotatePriAd(String keySuffix) {
		
		// Redraws with reduced weights. A null pick is stored as the active ad, and then handle
		// reports onAdFailed.
		AdModel adModel = getAdModel(getAdRation(keySuffix));
		getAdRation(keySuffix).setActiveAd(adModel);

		// 广告就会从此展示
		handler.post(new  RequestPlatformAd(this, keySuffix));
		
	}
	@Override
	protected void rotateAd(String keySuffix) {
		
		AdModel adModel = getAdModel(getAdRation(keySuffix));
		getAdRation(keySuffix).setActiveAd(adModel);
		
		handler.post(new RequestPlatformAd(this, keySuffix));	
	}
	
	@Override
	protected void rotateThreadedPri(String keySufix, int frequecy) {
		
		getScheduler().schedule(new RotatePriAd(this, keySufix), frequecy, TimeUnit.SECONDS);
	
	}
	
	
	@Override
	protected void rotateThreadedDelayed(String key) {
	}
}
