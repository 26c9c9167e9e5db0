package com.jalvelio.juhe_sdk.manager;

import android.content.Context;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewBannerListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.jalvelio.juhe_sdk.utils.NetUtils;

import java.util.concurrent.TimeUnit;

/**
 * 横幅广告管理类，广告放在getView(manager, key + "_banner")返回的AdViewLayout中
 */
public class AdViewBannerManager extends AdViewManager {
	private static AdViewBannerManager bannerManager;
	public AdViewBannerManager (Context context) {

		super(context);
	}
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

		setAdListener(key, "_banner", listener);
		getScheduler().execute(new LoadAdRunnable(context, this, key, "_banner"));
	}

	/**
	 * 方法概述：根据当前AdModel加载相对应的广告
	 */
	@Override
	protected void handle(String keySuffix) {
		try {
			AdModel adModel = getAcitveAd(keySuffix);
			AdViewBannerListener listener = (AdViewBannerListener) getAdInteface(keySuffix, "_banner");
			if (adModel == null || !NetUtils.isNetworkAvailable(mContext)) {
				LogUtils.i("admodel is null or network is unavailable");
				if (listener != null) {
					listener.onAdFailed(removeSuffix(keySuffix));
				}
			} else {
				AdViewAdapter adViewBannerAdapter = AdViewAdapter.handleAd(this, adModel);
				if (adViewBannerAdapter != null) {
					adViewBannerAdapter.setAdapterCallback(new AdInnerCallBack());
					storeAdapter(keySuffix, adViewBannerAdapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 出错时轮翻后续广告
			rotatePriAd(keySuffix);
		}
	}

	/**
	 * 方法概述：重新按概率选取平台并请求
	 */
	@Override
	protected void rotatePriAd(String keySuffix) {

		getAdRation(keySuffix).setActiveAd(getAdModel(getAdRation(keySuffix)));
		handler.post(new RequestPlatformAd(this, keySuffix));
	}
	@Override
	protected void rotateAd(String keySuffix) {

		rotatePriAd(keySuffix);
	}
	@Override
	protected void rotateThreadedPri(String keySuffix, int frequency) {

		getScheduler().schedule(new RotatePriAd(this, keySuffix), frequency, TimeUnit.SECONDS);
	}
	@Override
	protected void rotateThreadedDelayed(String keySuffix) {
	}
}
