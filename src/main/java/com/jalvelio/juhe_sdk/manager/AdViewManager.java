/*
 * Base class for per-format ad managers. It loads each placement's ad config from the server,
 * picks one ad platform by weighted chance, builds that platform's adapter on the main thread, and
 * routes the adapter's events back to the app's listener by reflection. init stores the shared
 * configuration and starts an async POST; AdRequestListener then files the returned AdRation by
 * its key. LoadAdRunnable checks that config, picks and activates an AdModel, and posts
 * RequestPlatformAd, which calls handle. handle creates the adapter and attaches AdInnerCallBack.
 * All maps are static, so every manager instance shares them. The ration and listener maps exist
 * only after init, so init must run before any request.
 */
package com.jalvelio.juhe_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewBannerListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewInterListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewSplashListener;
import com.jalvelio.juhe_sdk.interfaces.InnerCallback;
import com.jalvelio.juhe_sdk.interfaces.RequestListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.AdRation;
import com.jalvelio.juhe_sdk.utils.HttpRequest;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.jalvelio.juhe_sdk.utils.NetUtils;
import com.jalvelio.juhe_sdk.utils.ScreenUtils;
import com.jalvelio.juhe_sdk.view.AdViewLayout;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class AdViewManager {
    protected Context mContext;
    /**
     * A Handler on the main looper. Every RequestPlatformAd is posted through it, so adapter
     * creation in handle always runs on the UI thread.
     */
    protected Handler handler = null;
    /**
     * Static, so the last init call wins for every manager and every ReportRunnable.
     */
    private static SDKConfiguration configuration;
    
    // 存放广告适配类
    private static HashMap<String, SoftReference<AdViewAdapter>> adAdapterList = new HashMap<String, SoftReference<AdViewAdapter>>();
    // 存放广告配置[KEY]
    private static HashMap<String, AdRation> AdRationList;
    // 存放广告的Layout [KEY_*****]
    private static HashMap adLayoutList = new HashMap();
    // 存放广告各平台的监听接口
    private static HashMap bannerListenerList;
    private static HashMap instlListenerList;
    private static HashMap nativeListenerList;
    private static HashMap splashListenerList;
    public AdViewManager(Context context) {
        this.mContext = context;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }
    protected void init(SDKConfiguration configuration, String appId, String suffix) {
        AdViewManager.configuration = configuration;


        if (null == adAdapterList) {

           adAdapterList = new HashMap<String, SoftReference<AdViewAdapter>>();
        }
        if (null == AdRationList) {

           AdRationList = new HashMap<String, AdRation>();
        }
        if (null == adLayoutList) {

            adLayoutList = new HashMap();

        }
        if (null == bannerListenerList) {
            bannerListenerList = new HashMap();
        }
        if (null == instlListenerList) {

            instlListenerList = new HashMap();
        }
        if (null == nativeListenerList) {

            nativeListenerList = new HashMap();

        }
        if (null == splashListenerList) {

            splashListenerList = new HashMap();

        }
        // The response arrives later through AdRequestListener.onSuccess. Until then, hasConfig
        // returns false for the key, and LoadAdRunnable reports onAdFailed instead of loading.
        HttpRequest.getHttpRequest(getContext()).doPostAsyn("http://s.a.adsdk.example/", configuration.appKey, appId, suffix, new AdRequestListener());

    }

    public static SDKConfiguration getConfiguration () {

        return configuration;
    }
    public  AdViewAdapter getAdViewAdapter(String key) {

       // Adapters are held softly, so this returns null both for an unknown key and for an adapter
       // the collector has already reclaimed.
       return (adAdapterList.get(key) == null) ? null : adAdapterList.get(key).get();
    }
    public Context getContext () {

        return mContext;
    }


    /**
     * 方法概述：存储广告适配，存起每个广告从而方便置灰等等
     * */
    protected void storeAdapter (String key, AdViewAdapter adpter) {

        LogUtils.i("adapter add key=" + key + " adapter =" + adpter);
        adAdapterList.put(key, new SoftReference<AdViewAdapter>(adpter));
        LogUtils.i("adapter size is : " + adAdapterList.size());
    }


    /**
     * 方法概述：获取广告配置对应的上下文
     * */
    public Context getAdRationContext (String key) {

        LogUtils.i("key=============getAdRationContext" + key);
        return AdRationList.get(key) == null ? null : AdRationList.get(key).getContextReference();


    }
    /**
     * 方法概述：保存广告配置对应的上下文
     * */
    private void setAdRationContext (String key, Context context) {

        // Only updates a ration that has already been loaded. For an unknown key nothing is
        // stored.
        if ((AdRationList.size() != 0) && (AdRationList != null)) {
            if (AdRationList.get(key) != null) {

                AdRationList.get(key).setContextReference(context);
            }
        }
    }

    /**
     * 方法概述：统一获取广告的后缀
     * */
    private static String getSuffix (AdModel admodel) {

        if (admodel == null) {

            return null;
        }
        String suffix = admodel.getKeySuffix();
        // Strips the bare key out of the key-with-suffix. For example, key "abc" with keySuffix
        // "abc_native" gives "_native".
        suffix = suffix.replace(admodel.getKey(), "");
        return suffix;
    }

    /**
     * 方法概述：获取广告配置内容
     * */
    protected synchronized AdRation getAdRation (String key) {

        return AdRationList.get(key);
    }

    /**
     * 方法概述：按各平台的概率值随机选取广告，命中后降低该平台的概率值
     * */
    protected synchronized AdModel getAdModel(AdRation ration) {

        // Returns null when there is no ration or the list is empty. LoadAdRunnable then falls
        // back to rotatePriAd.
        if (ration == null || ration.getRationList() == null || ration.getRationList().size() == 0) {
            LogUtils.i("getAdModel is null");
            return null;
        }
        // 只有一个平台时直接使用
        if (ration.getRationList().size() == 1) {
            return ration.getRationList().get(0);
        }
        // Sums all weights. A total of 0 means no platform can be drawn, so null is returned
        // below.
        int totalPr = 0;
        for (AdModel admodel : ration.getRationList()) {
            totalPr += admodel.getPr();
        }
        if (totalPr == 0) {
            return null;
        }
        // Draws a point from 1 to totalPr, then walks the cumulative weights. For weights 50, 30,
        // 20 and point 65, the running sums are 50 (below 65) and then 80 (at least 65), so the
        // second platform is chosen.
        int point = totalPr > 0 ? new Random().nextInt(totalPr) + 1 : 0;
        AdModel adModel = null;
        int currentPr = 0;
        Iterator<AdModel> iterator = ration.getRationList().iterator();
        while (iterator.hasNext()) {
            adModel = iterator.next();
            currentPr += adModel.getPr();
            if (currentPr >= point) {
                // Cuts the winner's weight by a tenth, truncated, so repeated picks spread load.
                // For example, 30 becomes 27, then 24, and a weight of 1 becomes 0.
                adModel.setPr((int) (adModel.getPr() - adModel.getPr() * 0.1));
                return adModel;
            }
        }
        return adModel;
    }

    /**
     * 方法概述：广告适配器的回调，转发给开发者的监听接口
     * */
    public static class AdInnerCallBack implements InnerCallback {
        public static void AdInnerCallBack (AdViewManager admanager, AdModel admodel) {
        }

        /**
         * 广告成功返回时调用，告知开发者
         * @param admodel
         */
        @Override
        public final void onAdRecieved (AdViewManager admanager, AdModel admodel,  String key) {


            // Banner and native managers are not sent onAdRecieved here. Native listeners get it
            // through onAdReturned instead, with the ad list.
            if (!(admanager instanceof AdViewBannerManager) && !(admanager instanceof AdViewNativeManager)) {

                admanager.notifyInterface(admanager, admodel.getKey(), getSuffix(admodel), "onAdRecieved", new String[]{admanager.removeSuffix(key)});
            }

        }
        /**
         * 广告请求或展示失败调用
         * @param admodel
         */
        @Override
        public final void onAdFailed (final AdViewManager admanager, final AdModel admodel, final String key) {

            // 通知开发者广告失败
            if (!(admanager instanceof AdViewBannerManager)) {

                // Every manager type rotates to another platform on failure, but banner listeners
                // are not told.
                admanager.notifyInterface(admanager, admodel.getKey(), getSuffix(admodel), "onAdFailed", new String[]{admanager.removeSuffix(key)});
            }
            // 广告失败则进行轮翻
            admanager.rotatePriAd(admodel.getKeySuffix());

        }

        /**
         * 广告返回可以展示调用
         * @param admodel
         */
        @Override
        public final void onAdReady (AdViewManager admanager, AdModel admodel, String key) {

            admanager.notifyInterface(admanager, admodel.getKey(), getSuffix(admodel), "onAdReady", new String[]{admanager.removeSuffix(key)});
        }
        /**
         * 广告成功返回调用，带有返回的广告列表
         * @param admodel
         * @param extra
         */
        @Override
        public final void onAdReturned (AdViewManager admanager, AdModel admodel, String keySuffix, List extra) {

            // Uses the same method name as onAdRecieved but with two arguments. invokeInterface
            // matches on parameter count, so the listener's two-parameter overload is the one
            // called.
            admanager.notifyInterface(admanager, admodel.getKey(), getSuffix(admodel), "onAdRecieved", new Object[]{admanager.removeSuffix(keySuffix), extra});

        }
        /**
         * 传入广告的状态 ，
         * @param admodel
         * @param extra
         */
        @Override
        public final void onAdStatusChanged (AdViewManager admanager, AdModel admodel, String keySuffix, int extra) {


            admanager.notifyInterface(admanager, admodel.getKey(), getSuffix(admodel), "onAdStatusChanged", new Object[]{admanager.removeSuffix(keySuffix), extra});
        }

        /**
         * 广告展示调用
         * @param admodel
         */
        @Override
        public final void onAdDisplyed (AdViewManager admanager, AdModel admodel, String keySuffix) {
            admanager.notifyInterface(admanager, admodel.getKey(), getSuffix(admodel), "onAdDisplay", new String[]{admanager.removeSuffix(keySuffix)});
            // A report request is sent only when the model's aid is above 1. It runs on the shared
            // scheduler, off the main thread.
            if (admodel.getAid() > 1) {

                admanager.getScheduler().execute(new ReportRunnable(admanager.getAdRationContext(keySuffix), "http://s.r.adsdk.example/", admodel, String.valueOf(admodel.getAid())));
            }

        }
        /**
         * 广告点击调用
         * @param admodel
         */
        @Override
        public final void onAdClick (AdViewManager admanager, AdModel admodel, String keySuffix) {


            admanager.notifyInterface(admanager, admodel.getKey(), getSuffix(admodel), "onAdClick", new String[]{admanager.removeSuffix(keySuffix)});
            if (admodel.getAid() > 1) {

                admanager.getScheduler().execute(new ReportRunnable(admanager.getAdRationContext(keySuffix), "http://c.r.adsdk.example/", admodel, String.valueOf(admodel.getAid())));
            }
        }
        @Override
        public void onAdRotated (AdViewManager admanager, AdModel admodel) {

            // rotateThreadedDelayed has an empty body in both this class and AdViewNativeManager,
            // so for these managers this callback has no effect.
            admanager.rotateThreadedDelayed(admodel.getKeySuffix());
        }
        /**
         * 广告关闭调用
         * @param admodel
         */
        @Override
        public final void onAdClosed (AdViewManager admanager, AdModel admodel, String keySucffix) {

            // Interstitial listeners receive onAdDismiss; every other type receives onAdClose.
            if (admanager instanceof AdViewInterManager) {

                admanager.notifyInterface(admanager, admodel.getKey(), getSuffix(admodel), "onAdDismiss", new String[]{admanager.removeSuffix(keySucffix)});
            }else {

                admanager.notifyInterface(admanager, admodel.getKey(), getSuffix(admodel), "onAdClose", new String[]{admanager.removeSuffix(keySucffix)});
            }

        }
        /**
         * 开屏广告通知回调
         * @param admodel
         */
        @Override
        public final void onAdSplashNotifyCallback (AdViewManager admanager, AdModel admodel, String keySucffix, ViewGroup viewGroup, int width, int height) {

            admanager.notifyInterface(admanager, admodel.getKey(), getSuffix(admodel), "onAdSplashNotifyCallback", new Object[]{admanager.removeSuffix(keySucffix), viewGroup, width, height});
        }
    }
    /**
     * 方法概述：获取广告的线程池
     */
    protected ScheduledExecutorService getScheduler() {
        // The same executor that HttpRequest uses, shared by loading, reporting and delayed
        // rotation.
        return HttpRequest.getHttpRequest(getContext()).getScheduler();

    }
    /**
     * 方法概述：以key查询广告配置是否存在
     * */
    protected boolean hasConfig(String key) {
        return  (AdRationList != null && AdRationList.size() != 0 && AdRationList.get(key) != null);
    }
    /**
     * 方法概述：根据广告名称去获取当前广告Adview
     * */
    public synchronized AdViewLayout getView (AdViewManager contextManager, String key) {

        // Uses the context that LoadAdRunnable saved on the ration, so this returns a layout built
        // with the app's context only after a load has run for the key.
        return getView(getAdRationContext(key), contextManager, key);
    }
    protected synchronized AdViewLayout getView (Context context, AdViewManager contextManager, String key) {


        AdViewLayout adViewLayout = null;
        try {
            if (adLayoutList == null) {
                adLayoutList = new HashMap();
            }
            // The layout is cached softly per key. It is reused while still reachable; otherwise a
            // new one is built, and its close button follows configuration.bannerSwitcher.
            if (adLayoutList.get(key) != null) {
                adViewLayout = (AdViewLayout) ((SoftReference) adLayoutList.get(key)).get();
            }
            if (adViewLayout == null) {
                adViewLayout = new AdViewLayout(context, contextManager);

                if (configuration.bannerSwitcher == SDKConfiguration.BannerSwitcher.CANCLOSED) {

                    adViewLayout.setCloceBtn(true);
                }else {

                    adViewLayout.setCloceBtn(false);
                }
                adLayoutList.put(key, new SoftReference<AdViewLayout>(adViewLayout));
            }
            // The layout is refreshed with the currently active model on every call, cached or
            // not.
            AdModel activeAd = getAcitveAd(key);

            if (activeAd != null) {

                adViewLayout.updateRation(activeAd);
            }

        }catch (Exception e) {

            // Errors are only printed, so the caller may get null or a layout built before the
            // failure.
            e.printStackTrace();
        }
        return adViewLayout;
    }
    /**
     * 方法概述：根据后缀来返回广告内容
     */
    protected synchronized AdModel getAcitveAd(String key) {

        return AdRationList.get(key) == null ? null : AdRationList.get(key).getActiveAd();
    }
    /**
     * 方法概述：根据后缀获取监听接口的类型
     */
    protected Class getClassType (String suffix) {
        // Maps a suffix to the listener interface whose methods are looked up. Any other suffix
        // yields null, and notifyInterface then returns silently.
        return suffix.equals("_banner") ? AdViewBannerListener.class : suffix.equals("_instl") ? AdViewInterListener.class :
                suffix.equals("_native") ? AdViewNativeListener.class : suffix.equals("_spread") ? AdViewSplashListener.class : null;
    }
    /**
     * 方法概述：获取广告真实KEY
     */
    protected String removeSuffix (String keySuffix) {
        // Removes each of the four suffixes wherever it appears. For example, "abc_native" becomes
        // "abc".
        return keySuffix.replace("_banner", "").replace("_instl", "").replace("_native", "").replace("_spread", "");
    }
    /**
     * 方法概述：通知开发者
     */
    protected void invokeInterface (Class classType, String methodName, Object target, Object[] values) {

        try {
            if (target == null) {

                LogUtils.i("interface is null");
                return;
            }
			LogUtils.i("  Class Name  "+classType.getName()+"     methodName== "+methodName);
			// Every public method with a matching name and argument count is invoked. Argument
			// types are not checked; a mismatch throws, and the catch below only prints it.
			for (Method method : classType.getMethods()) {
				if (method.getName().equals(methodName) && method.getParameterTypes().length == values.length) {
					method.invoke(target, values);
				}
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	/**
	 * 通知开发者，通过反射调用开发者的监听接口
	 * */
	protected void notifyInterface (AdViewManager contextManager, String key, String suffix,String methodName,  Object[] extras) {
		
        Class type = getClassType(suffix);
		if (type == null) {
			return;
		}
		invokeInterface(type, methodName, contextManager.getAdInteface(key, suffix), extras );		
		
	}
	
	/**
	 * 获取开发者定义的广告接口
	 */
	public Object getAdInteface(String key, String suffix) {
        LogUtils.i(key + "  :  " + suffix);
        //保证key带有后缀
        key = TextUtils.isEmpty(suffix) ? key : (key.endsWith("_banner") || key.endsWith("_instl") || key.endsWith("_native") || key.endsWith("_spread")) ? key : key + suffix;

        Object obj = null;
		if (suffix.equals("_banner")) {

            obj = bannerListenerList.get(key);
		}else if (suffix.equals("_instl")) {

            obj = instlListenerList.get(key);
		}else if (suffix.equals("_native")) {

            obj = nativeListenerList.get(key);
		}else if (suffix.equals("_spread")) {

            obj = splashListenerList.get(key);
		}else {
			LogUtils.i("error suffix");
		}
		return  obj;
	}
	
	/**
	 * 将开发者的监听接口缓存起来
	 */
	protected  void setAdListener(String key, String suffix,Object adView ) {
        if (adView != null) {
            try {
                //保存监听
                key = key + suffix;


                if (suffix.equals("_banner")) {
                    // A listener of the wrong type fails the cast. The exception is caught and
                    // printed, and nothing is stored.
                    bannerListenerList.put(key, (AdViewBannerListener) adView);
                } else if (suffix.equals("_instl")) {
                    instlListenerList.put(key, (AdViewInterListener) adView);
                } else if (suffix.equals("_native")) {
                    nativeListenerList.put(key, (AdViewNativeListener) adView);
                } else if (suffix.equals("_spread")) {
                    splashListenerList.put(key, (AdViewSplashListener) adView);
                } else {
                    LogUtils.i("error suffix");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	
	/**
	 * 方法概述：按配置的广告尺寸，将广告视图添加到layout中
	 * */
	
	public void pushSubView(AdViewLayout layout, View newView, AdModel model) {

        try {
            if (layout != null && newView != null && model != null) {
                int width = RelativeLayout.LayoutParams.MATCH_PARENT;  // default
                int height = RelativeLayout.LayoutParams.WRAP_CONTENT; // default
                RelativeLayout.LayoutParams layoutParm = null;
                // Chooses pixel sizes. SIZE_SCREEN_WIDTH keeps a 6.4:1 ratio, so a 1080 px wide
                // screen gives 1080 by 168. The fixed sizes scale by density, so 480x75 at density
                // 2 gives 960 by 150.
                switch (configuration.adSize) {
                    case SIZE_SCREEN_WIDTH:
                        width = ScreenUtils.getScreenWidth(getContext());
                        height = (int) (width / 6.4);
                        break;
                    case SIZE_480X75:
                        width = (int) (480.0 * ScreenUtils.getScreenDensity(getContext()));
                        height = (int) (75.0 * ScreenUtils.getScreenDensity(getContext()));

                        break;
                    case SIZE_729X90:
                        width = (int) (729.0 * ScreenUtils.getScreenDensity(getContext()));
                        height = (int) (90.0 * ScreenUtils.getScreenDensity(getContext()));
                        break;
                    default:
                        width = RelativeLayout.LayoutParams.FILL_PARENT;
                        height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        break;
                }
                layoutParm = new RelativeLayout.LayoutParams(width, height);
                layoutParm.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Clears the previous ad so the new view is the only child at index 0.
                layout.removeAllViews();
                layout.removeAllViewsInLayout();
                layout.addView(newView, 0, layoutParm);
                // Records which model is now shown in this layout.
                layout.updateRation(model);
                layout.invalidate();

            }

        }catch (Exception e) {


            e.printStackTrace();
        }
    }
	
	
	public  void addSubView(AdViewLayout layout, View handlerView, String key) {

        if (layout != null && handlerView != null) {
            layout.removeAllViews();
            // This path always treats the key as a banner key.
            key = key.endsWith("_banner") ? key : key + "_banner";
            AdModel repModel = getAcitveAd(key);
			if (repModel == null) {

                LogUtils.i("activaAd is null");

            }else {

                RelativeLayout.LayoutParams layoutParm = null;
                // Only the "gdt" platform can get a fixed 50 dp height, for example 150 px at
                // density 3. Everything else fills the width and wraps its height.
                if ("gdt".equals(repModel.getNa())) {

                    switch (configuration.adGdtSize) {
                        case SIZE_50DP:
                            layoutParm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (50.0 * ScreenUtils.getScreenDensity(getContext())));
                            layoutParm.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            break;
                        default:
                            layoutParm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParm.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            break;
                    }
                }else {
                    layoutParm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParm.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                }
                layout.addView(handlerView, 0, layoutParm);
                layout.updateRation(repModel);
            }
        }


    }
	
	
	/**
	 * 方法概述：上报广告的展示或者点击
	 * */
	public static class ReportRunnable implements Runnable {		
		
		private Context mCongtext;		
		private String urlStr;
		private String aid;
		private String pid;
		private String key;
		private String suffix;
		public ReportRunnable(Context context, String urlStr, AdModel admodel, String aid) {
			
			this.mCongtext = context;
			this.urlStr = urlStr;						
			// Read from the static configuration, so init must have run before any report is
			// built.
			this.pid = AdViewManager.getConfiguration().appKey;
			this.key = admodel.getKey();
			this.suffix = AdViewManager.getSuffix(admodel);
			this.aid = aid;
		}
		public void run() {
			
			HttpRequest.getHttpRequest(mCongtext).reportGet(urlStr, pid, key, suffix, aid);
		}
		
		
	}
	/**
	 * 方法概述：检查广告配置并选取要展示的广告
	 * */
	public class LoadAdRunnable implements Runnable {
		
		/**
		 * Set only by the five-argument constructor; the four-argument one leaves it at 0.
		 */
		private int count;
		/**
		 * Held weakly, and get() is called again at each step of run.
		 */
		private WeakReference<AdViewManager> adViewManagerWeakReference;
		private Context context ;
		private String key;
		private String keySuffix;
		private String suffix;
		public LoadAdRunnable(Context context, AdViewManager manager, String key, String suffix,int exeCount) {

			this.adViewManagerWeakReference = new WeakReference<AdViewManager>(manager);
			this.context = context;
			this.key  = key;
			this.suffix = suffix;
			this.count = exeCount;
        }
		public LoadAdRunnable(Context context, AdViewManager manager, String key, String suffix) {

            this.adViewManagerWeakReference = new WeakReference<AdViewManager>(manager);
			this.context = context;
			this.key = key;
            this.suffix = suffix;
        }
		public final synchronized void  run() {
			try {
				keySuffix = key + suffix;
                LogUtils.i("InitRunnable: " + key);

                //保存context，后续展示广告时使用
                if(!adViewManagerWeakReference.get().hasConfig(keySuffix)) {
                    LogUtils.i("Can not find the config with key, plz check later");
					adViewManagerWeakReference.get().notifyInterface(adViewManagerWeakReference.get(), key, suffix, "onAdFailed", new String[]{"Can not find the config with key, plz check later"});
		        	return;
				}else {

					if (context != null) {

						// The context is kept on the ration so that getView and display or click
						// reports can use it later.
						adViewManagerWeakReference.get().setAdRationContext(keySuffix, context);
					}
				}
		        
		        //按优先级选取广告
                AdModel admodel = adViewManagerWeakReference.get().getAdModel(adViewManagerWeakReference.get().getAdRation(keySuffix));
		        // A null pick (empty list or zero total weight) falls through to rotatePriAd,
		        // which draws again.
		        if (admodel == null) {
					adViewManagerWeakReference.get().rotatePriAd(keySuffix);
				}else {

					adViewManagerWeakReference.get().getAdRation(keySuffix).setActiveAd(admodel);
					// 广告就会从此展示
					adViewManagerWeakReference.get().handler.post(new RequestPlatformAd(adViewManagerWeakReference.get(), keySuffix));
				}
			}catch (Exception e) {
				// Any exception during the load is reported as onAdFailed, carrying the exception
				// message.
				adViewManagerWeakReference.get().notifyInterface(adViewManagerWeakReference.get(), key, suffix, "onAdFailed", new String[]{e.getMessage()});
                e.printStackTrace();

            }

		}
	}

	/**
	 * Runs handle on the main thread. The manager is held softly, so if it has been reclaimed, run
	 * does nothing.
	 */
	public static class RequestPlatformAd implements Runnable {
		
		private String key;
		private SoftReference<AdViewManager> adViewManagerSoftReference;
		public RequestPlatformAd(AdViewManager adViewManager, String key) {
			
			this.key = key;
			adViewManagerSoftReference = new SoftReference<AdViewManager>(adViewManager);
		}
		public final void run() {

			AdViewManager adViewManager = adViewManagerSoftReference.get();
            if (adViewManager != null) {
                adViewManager.handle(key);
            }
		}
	}
	/**
	 * 方法概述：处理AdRation并设置属性
	 * */
	protected void  handle (String key) {
		try {
			AdModel adModel = getAcitveAd(key);
			// With no active model or no network, the listener is told onAdFailed and no adapter
			// is made.
			if (adModel == null || !NetUtils.isNetworkAvailable(mContext)) {
				LogUtils.i("admodel is null or network is unavailable");
				notifyInterface(this, key, getAdRation(key).getSuffix(), "onAdFailed", new String[]{removeSuffix(key)});
			}else {
				// The adapter is given AdInnerCallBack so its events flow through notifyInterface.
				// It is then stored softly under the key.
				AdViewAdapter adViewAdapter = AdViewAdapter.handleAd(this, adModel);
				if (adViewAdapter != null) {
					adViewAdapter.setAdapterCallback(new AdInnerCallBack());
					storeAdapter(key, adViewAdapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 出错时轮翻后续广告
			rotatePriAd(key);
		}
	}
	
	/**
	 * 方法概述：按概率重新选取平台，在主线程请求
	 * */
	protected void rotatePriAd (String key) {
		// Draws again with the already-reduced weights, so the same platform can be chosen again,
		// only with lower odds. The request is then posted to the main thread.
		getAdRation(key).setActiveAd(getAdModel(getAdRation(key)));
		handler.post(new RequestPlatformAd(this, key));
	}
	
	/**
	 * Rotates the placement when the runnable runs. It does nothing if the manager has been
	 * reclaimed.
	 */
	public static class RotatePriAd implements Runnable {
		
		private String key;
		private SoftReference adViewManagerReference;
		public RotatePriAd(AdViewManager adViewManager, String key) {
			
			this.key = key;
			adViewManagerReference = new SoftReference(adViewManager);
		}
		public final void run() {

			AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
            if (adViewManager != null) {
				adViewManager.rotatePriAd(key);				
			}			
		}
		
	}
	
	
	protected void rotateAd(String key) {
		rotatePriAd(key);
	}
	@SuppressWarnings("static-access")
	protected void rotateThreadedPri(String key, int frequence) {
		// The rotation is delayed by frequence seconds on the shared scheduler.
		getScheduler().schedule(new RotatePriAd(this, key), frequence, TimeUnit.SECONDS);
	}
	protected void rotateThreadedDelayed(String key) {
	}
	
	
	/**
	 * 请求广告服务器的监听类
	 *
	 */
	class AdRequestListener implements RequestListener {
	
		@Override
		public void onSuccess(AdRation response) {				
			// The ration is filed under its own key, replacing any earlier one for that key.
			// hasConfig and getAdRation look it up with key plus suffix as built in
			// LoadAdRunnable.
			AdRationList.put(response.getKey(), response);
		}


		@Override
		public void onError(String error) {

			// Errors are only logged. No listener is told, so later loads for the key see no
			// config.
			LogUtils.e("onError " + error);
		}

	}
	
}
