package com.jalvelio.juhe_sdk.manager;

import android.content.Context;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewInterListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.jalvelio.juhe_sdk.utils.NetUtils;

import java.util.concurrent.TimeUnit;

/**
 * 插屏广告管理类：requestAd预加载，showAd展示
 */
public class AdViewInterManager extends AdViewManager {
	private static AdViewInterManager interManager;
	public AdViewInterManager (Context context) {

		super(context);
	}
	public static AdViewInterManager getInstance (Context mContext) {

		if (interManager == null) {
			interManager = new AdViewInterManager(mContext);
		}
		return interManager;
	}
	public void init (SDKConfiguration configuration, String appId) {

		super.init(configuration, appId, "_instl");
	}
	public void requestAd (Context context, String key, AdViewInterListener listener) {

		setAdListener(key, "_instl", listener);
		getScheduler().execute(new LoadAdRunnable(context, this, key, "_instl"));
	}

	/**
	 * 方法概述：展示插屏，广告未到达时由适配器在到达后展示
	 */
	public void showAd (Context context, String key) {

		AdViewAdapter adapter = getAdViewAdapter(key + "_instl");
		if (adapter != null) {
			adapter.showInstl(context);
		}
	}

	/**
	 * 方法概述：根据当前AdModel加载相对应的广告
	 */
	@Override
	protected void handle(String keySuffix) {
		try {
			AdModel adModel = getAcitveAd(keySuffix);
			AdViewInterListener listener = (AdViewInterListener) getAdInteface(keySuffix, "_instl");
			if (adModel == null || !NetUtils.isNetworkAvailable(mContext)) {
				LogUtils.i("admodel is null or network is unavailable");
				if (listener != null) {
					listener.onAdFailed(removeSuffix(keySuffix));
				}
			} else {
				AdViewAdapter adViewInterAdapter = AdViewAdapter.handleAd(this, adModel);
				if (adViewInterAdapter != null) {
					adViewInterAdapter.setAdapterCallback(new AdInnerCallBack());
					storeAdapter(keySuffix, adViewInterAdapter);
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
