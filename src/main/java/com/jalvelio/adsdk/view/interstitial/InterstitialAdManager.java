/*
 * Loads and shows interstitial ads. loadAd posts a request, and onRequestComplete parses the
 * reply, building one InterstitialAdView per ad and queuing its image downloads. Each view joins
 * the static loadedViews list only when its main image arrives through InterstitialImageCallback.
 * showAd takes the oldest ready view, places it in a shared dialog, wires click and close
 * handlers, adds cached logo and label images and sends a show report. The inherited isLoad,
 * requestFailCnt and cnt fields block overlapping requests, cap retries and count successful
 * replies, which are sent with each request.
 */
package com.jalvelio.adsdk.view.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalvelio.adsdk.constant.Constant;
import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.ADRequestModel;
import com.jalvelio.adsdk.utils.AsyncImageLoader;
import com.jalvelio.adsdk.utils.HttpUtils;
import com.jalvelio.adsdk.utils.JSONUtils;
import com.jalvelio.adsdk.utils.LogUtils;
import com.jalvelio.adsdk.utils.RequestParamUtils;
import com.jalvelio.adsdk.view.AdManager;
import com.galratec.readword.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterstitialAdManager extends AdManager implements HttpUtils.CallBack {
    /**
     * Static, so every manager instance in the process shares these ready views; takeLoadedView
     * removes from the front and the image callback appends at the back.
     */
    static List<InterstitialAdView> loadedViews=new ArrayList<InterstitialAdView>();

    private Dialog dialog;

    View.OnClickListener imageClickListener =new InterstitialClickListener(this);

    public InterstitialAdManager(Context c, String inter_id) {
        super(c);
        mContext=c;
        int_id=inter_id;
        imageLoader=new AsyncImageLoader(c);
    }

    /**
     * Created on first use and reused by every showAd; touching outside it does not cancel it.
     */
    final Dialog getDialog(){
        if(dialog==null){
            dialog=new Dialog(mContext, android.R.style.Theme_Holo_Dialog_NoActionBar);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    /**
     * Built once and reused, so every init, show, click and download report carries the same
     * request model.
     */
    final ADRequestModel getRequestModel() {
        if(requestModel==null){
            requestModel=new ADRequestModel(mContext,int_id,pid,2);
        }
        return requestModel;
    }


    public void loadAd() {
        try {
            // isLoad blocks a second request while one is in flight; onRequestComplete clears it.
            if (isLoad) return;
            isLoad = true;
            // After 10 counted failures no request is sent, and onRequestComplete then leaves
            // isLoad true, so later calls return at the check above.
            if (requestFailCnt<10) {
                Map<String, Object> params;
                params = RequestParamUtils.getParams(getRequestModel(), null, Constant.REQUEST_TYPE.INIT_AD, cnt);

                if(onAdListener!=null){
                    onAdListener.onRequest();
                }

                LogUtils.i(params);
                HttpUtils.doPostAsyn("http://ga.a.ads.example/", params, this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private InterstitialAdView takeLoadedView(){
        // Starts a new load whenever at most one view is ready. With one ready it loads and still
        // returns that view; with none it returns null and the load refills the queue for a later
        // showAd.
        if(loadedViews.size()<=1){
            loadAd();
        }

        InterstitialAdView view=null;
        if(loadedViews.size()==0){
            return view;
        }
        view= loadedViews.get(0);
        loadedViews.remove(view);
        return view;
    }

    @Override
    public void onRequestComplete(String result) {
        // Cleared first, so the error-code return below still allows a new loadAd.
        isLoad = false;
        LogUtils.i("请求返回参数====" + result);
        // These four bodies go to the listener as error codes, with no retry and no change to
        // requestFailCnt.
        if ("1".equals(result) || "2".equals(result) || "3".equals(result) || "4".equals(result)) {
            if(onAdListener!=null){
                onAdListener.onFailure("error code "+result);
            }
            return;
        }

        // An empty body counts as a failure and retries at once. On the tenth failure, isLoad
        // stays true, so that retry returns without sending.
        if (TextUtils.isEmpty(result)) {
            requestFailCnt++;
            if (requestFailCnt>=10){
                isLoad = true;
            }
            loadAd();
        } else {
            cnt++;
            responseModel = JSONUtils.getModelByJson(result);
            // A reply with no ads also counts toward the failure limit but is not retried.
            if (responseModel != null && responseModel.getAl() != null && responseModel.getAl().size() > 0) {
                for(ADModel adModel:responseModel.getAl()) {
                    InterstitialAdView adView = new InterstitialAdView(mContext);
                    ImageView imageView = adView.getAdimageView();
                    imageView.setTag(R.dimen.abc_alert_dialog_button_bar_height, adModel);

                    if (!TextUtils.isEmpty(adModel.getPi())) {
                        AsyncImageLoader.Item item = imageLoader.new Item();
                        String key = adModel.getPi();
                        // The cache file name is the URL's last segment with its leading slash,
                        // e.g. ".../img/a.jpg" gives "/a.jpg" appended to the external cache dir.
                        String iname = key.substring(key.lastIndexOf("/"), key.length());
                        item.localPath = mContext.getExternalCacheDir().getPath() + iname;
                        item.webPath = key;
                        item.webPath2 = key;
                        item.viewCallback = new InterstitialImageCallback(this,imageView, key, adView);
                        try {
                            // The view enters loadedViews only when this download finishes, so
                            // onSuccess below can fire before any ad is ready to show.
                            imageLoader.loadDrawable(item, 5);
                        }catch (Exception e){
                            e.printStackTrace();

                            if(onAdListener!=null){
                                onAdListener.onFailure("interstitial ad load fail");
                            }
                        }

                        // Logo and label images are preloaded only for ads that have a main image;
                        // showAd reads them back by the same URLs.
                        preloadImage(adModel.getAlogo());
                        preloadImage(adModel.getAtext());
                    }
                }

                if(onAdListener!=null){
                    onAdListener.onSuccess();
                }
            } else {
                requestFailCnt++;
                if(onAdListener!=null){
                    onAdListener.onFailure("interstitial ad is null");
                }
            }
        }
    }

    private void preloadImage(String url){
        if(!TextUtils.isEmpty(url)){
            // Skips the download when the URL is already cached.
            if(imageLoader.getDrawableFromCache(url)==null){
                AsyncImageLoader.Item item = imageLoader.new Item();
                String iname = url.substring(url.lastIndexOf("/"),url.length());
                item.localPath= mContext.getExternalCacheDir().getPath()+iname;
                item.webPath=url;
                item.webPath2=url;
                item.viewCallback=new CacheImageCallback(this,url);
                try {
                    imageLoader.loadDrawable(item, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showAd(){
       final InterstitialAdView adView=takeLoadedView();
        if(adView!=null) {
            getDialog().setContentView(adView);
            ImageView imageView = adView.getAdimageView();
            imageView.setOnClickListener(imageClickListener);

            adView.getCloseButton().setOnClickListener(new InterstitialCloseListener(this));

            // The report and onShow come after dialog.show(); if anything here throws, it is only
            // printed and the dialog may already be on screen.
            try {
                getDialog().show();
                // onRequestComplete attached the model under this tag key.
                ADModel model = (ADModel) imageView.getTag(R.dimen.abc_alert_dialog_button_bar_height);
                Map<String, Object> params = RequestParamUtils.getParams(getRequestModel(), model, Constant.REQUEST_TYPE.SHOW_REPORT_AD, responseModel.getT());
                LogUtils.i("logo========" + model.getAlogo());
                Drawable drawable = imageLoader.getDrawableFromCache(model.getAlogo());
                if (drawable != null) {
                    adView.setIcon(drawable);
                }

                // A cache miss passes null, which makes setAd use the bundled label image.
                adView.setAd(imageLoader.getDrawableFromCache(model.getAtext()));
                HttpUtils.doGetAsyn("http://s.r.ads.example/", params, null);

                if(onAdListener!=null){
                    onAdListener.onShow();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
    }
}
