/*
 * Adapts the GDT interstitial SDK to the AdViewAdapter lifecycle: initAdapter builds the
 * InterstitialAD from the model's pid and sid, and handle attaches an anonymous listener and
 * starts loading. The listener turns no-ad, receive, close and click events into the base class's
 * reports under the stored key. The ready flag, set on receive, works with the inherited isShow
 * flag so that the ad is shown once, either by showInstl after it loads or on arrival if a show
 * was already requested.
 */
package com.jalvelio.juhe_sdk.interstitial;

import android.app.Activity;
import android.content.Context;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * 广点通广告适配器
 * GDT interstitial adapter, registered under "gdt_instl".
 */
public class AdGdtInterAdapter extends AdViewAdapter {

	private Activity activity;
	private static String getAdType() {
		return "gdt";
	}

	public static void load(AdViewAdRegistry registry) {
		try {
			Class<?> c = Class
					.forName("com.qq.e.ads.interstitial.InterstitialAD");
			if (c != null) {
				registry.registerClass(getAdType() + "_instl", AdGdtInterAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public AdGdtInterAdapter() {
		super();
	}

	@Override
	public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
		super.initAdapter(adViewManager, adModel);
		key = adModel.getKeySuffix();
		activity = (Activity) adViewManager.getAdRationContext(key);
		LogUtils.i("pid==" + adModel.getPid() + "====sid===" + adModel.getSid());
		interstitialAd = new InterstitialAD(activity, adModel.getPid(),
				adModel.getSid());
	}

	@Override
	protected void handle() {
		// Does nothing if initAdapter has not built the ad object, so no load starts and no
		// callback arrives.
		if (interstitialAd != null) {
			interstitialAd
					.setADListener(new AbstractInterstitialADListener() {

						@Override
						public void onNoAD(int errorCode) {
							
							// The error code is only logged.
							LogUtils.i(">>>>>>>onNoAd==" + errorCode);
							try{
								onAdFailed(key,adModel);
							}catch(Exception e){
								e.printStackTrace();
							}
						}

						@Override
						public void onADReceive() {
							LogUtils.i(">>>>>>>onADReceive==");
							ready = true;
							onAdRecieved(key, adModel);
							if (isShow) {
								ready = false;
								isShow = false;
								show();
							}
						}

						@Override
						public void onADClosed() {
							LogUtils.i("========onADClosed");
							try{
							onAdClosed(key, adModel);
							}catch(Exception e){
								e.printStackTrace();
							}
						}

						@Override
						public void onADClicked() {
							LogUtils.i("=====onADClicked");
							try{
							onAdClick(key, adModel);
							// The popup is closed after the click is reported, so a click also
							// dismisses the interstitial.
							interstitialAd.closePopupWindow();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});

			interstitialAd.loadAD();
		}
	}

	@Override
	public void showInstl(Context context) {
		try{
		if (ready) {
			ready = false;
			show();
		}
		super.showInstl(context);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void show() {
		try{
		interstitialAd.show();
		// Display is reported right after show() returns, not from an SDK callback.
		super.onAdDisplyed(key, adModel);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		super.clean();
	}

	String key;
	InterstitialAD interstitialAd = null;
	boolean ready = false;
}
