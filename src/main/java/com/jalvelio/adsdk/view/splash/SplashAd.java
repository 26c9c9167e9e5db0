/*
 * Loads one splash ad for a slot and runs its lifecycle. The constructor builds the view and sends
 * an asynchronous POST; onRequestComplete parses the reply, fills the view with the first ad's
 * content and images and adds it, still invisible, to the container. When the view reports its
 * page fully loaded, onAdDisplay shows it, starts the countdown and reports an impression; a click
 * reports once and launches an action chosen by the ad's action code. Closing by label or by
 * countdown reaches the listener once through adClose, and destory detaches everything.
 */
package com.jalvelio.adsdk.view.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvelio.adsdk.constant.Constant;
import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.ADRequestModel;
import com.jalvelio.adsdk.utils.AsyncImageLoader;
import com.jalvelio.adsdk.utils.DownUtils;
import com.jalvelio.adsdk.utils.HttpUtils;
import com.jalvelio.adsdk.utils.JSONUtils;
import com.jalvelio.adsdk.utils.LogUtils;
import com.jalvelio.adsdk.utils.RequestParamUtils;
import com.jalvelio.adsdk.view.AdManager;
import com.galratec.readword.R;

import java.util.Map;

public class SplashAd extends AdManager implements HttpUtils.CallBack, SplashAdView.SplashAdCloseListener {

    /**
     * Package-visible so SkipCountDownTimer can update its label; set to null by destory.
     */
    SplashAdView adView;

    private String slotId;

    private ViewGroup adContainer;
    private SkipCountDownTimer timer;
    /**
     * Set once the listener's onClose has been called, by the close label or by the countdown's
     * end; blocks a second onClose.
     */
    boolean adClose = false;

    public SplashAd(Context context, ViewGroup adContainer, String slotId) {
        super(context);
        adView = new SplashAdView(context);
        adView.setSplashAdCloseListener(this);
        imageLoader = new AsyncImageLoader(context);
        this.slotId = slotId;
        this.adContainer = adContainer;
        // The request is sent from the constructor, so loading starts as soon as the object is
        // built.
        requestAd();
        // 6000 ms in total with 1000 ms ticks; the timer is started only in onAdDisplay.
        timer = new SkipCountDownTimer(this, 6000, 1000);
        // Stays invisible until the WebView finishes loading and onAdDisplay shows it.
        adView.setVisibility(View.INVISIBLE);
    }

    /**
     * advertising request
     */
    private void requestAd() {
        try {
            // isLoad blocks a second request while one is in flight; onRequestComplete clears it.
            if (!isLoad) {
                isLoad = true;
                // Requests stop once requestFailCnt reaches 10; each error-code reply, empty ad or
                // exception adds one.
                if (requestFailCnt < 10) {
                    Map<String, Object> params = RequestParamUtils.getParams(
                            new ADRequestModel(mContext, slotId, pid, 6), null, Constant.REQUEST_TYPE.INIT_AD, cnt);
                    if (null != onAdListener) {
                        onAdListener.onRequest();
                    }
                    LogUtils.i(params);
                    HttpUtils.doPostAsyn("http://ga.a.adserver.example/", params, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestComplete(String res) {
        try {
            isLoad = false;
            // Replies of exactly "1" to "4" are error codes: they count as a failure and reach
            // onFailure as, for example, "error code 3".
            if ("1".equals(res) || "2".equals(res) || "3".equals(res) || "4".equals(res)) {
                requestFailCnt += 1;
                if (onAdListener != null) {
                    onAdListener.onFailure("error code " + res);
                }
            } else {
                // cnt grows for any other reply, even one that then fails to parse or holds no ad,
                // and is sent with later requests.
                cnt += 1;
                LogUtils.i("reslut=======" + res);
                responseModel = JSONUtils.getModelByJson(res);
                if (null == responseModel) {
                    requestFailCnt += 1;
                    if (onAdListener != null) {
                        onAdListener.onFailure("splash ad is null");
                    }
                } else {
                    // An ad is usable only if the list has a first entry with a non-empty pi; only
                    // that first entry is ever shown.
                    if (responseModel.getAl() == null || responseModel.getAl().size() == 0 || TextUtils.isEmpty(responseModel.getAl().get(0).getPi())) {
                        requestFailCnt += 1;
                        if (onAdListener != null) {
                            onAdListener.onFailure("splash ad is null");
                        }
                    } else {
                        final ADModel adModel = responseModel.getAl().get(0);
                        // Display is reported only when this WebView's progress reaches 100, so
                        // the pi content drives when onAdDisplay runs.
                        adView.setAdContent(adModel.getPi());
                        loadImage(adModel.getAlogo(), adView.getLogo());
                        loadImage(adModel.getAtext(), adView.getIvAd());
                        // The ADModel is stored as a view tag under this resource id; onAdDisplay
                        // and onAdClick read it back with the same id, so the key must match in
                        // all three places.
                        adView.setTag(R.dimen.abc_alert_dialog_button_bar_height, adModel);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        adContainer.addView(adView, lp);
                    }
                }
            }
        } catch (Exception e) {
            // An exception during parsing or view setup also counts toward the ten-failure limit.
            requestFailCnt += 1;
            if (onAdListener != null) {
                onAdListener.onFailure(e.getMessage());
            }
        }
    }

    @Override
    public void onAdClose() {
        // Only the first close reaches the listener; the countdown's onFinish checks and sets the
        // same flag. With no listener set, adClose stays false.
        if (onAdListener != null && !adClose) {
            adClose = true;
            onAdListener.onClose();
        }
    }

    @Override
    public void onAdDisplay() {
        adView.setVisibility(View.VISIBLE);
        // Starting the countdown here makes its six seconds run from when the ad appears, not from
        // construction.
        timer.start();
        if (onAdListener != null) {
            onAdListener.onShow();
        }
        ADModel adModel = (ADModel) adView.getTag(R.dimen.abc_alert_dialog_button_bar_height);
        // The model's show flag limits the impression report to one per ad even if onAdDisplay
        // runs again.
        if (adModel != null && !adModel.isShow()) {
            adModel.setShow(true);
            HttpUtils.doGetAsyn("http://s.r.adserver.example/", RequestParamUtils
                    .getParams(new ADRequestModel(mContext, slotId, pid, 6), adModel,
                            Constant.REQUEST_TYPE.SHOW_REPORT_AD, responseModel.getT()), null);
        }
    }

    @Override
    public void onAdClick() {
        LogUtils.i("onclick====");
        // Reads the model stored under the same tag key used in onRequestComplete; with no model
        // the click does nothing.
        final ADModel adModel = (ADModel) adView.getTag(R.dimen.abc_alert_dialog_button_bar_height);
        if (null != adModel) {
            // The click report is sent once per ad, while onClick and the action below run on
            // every click.
            if (!adModel.isClick()) {
                adModel.setClick(true);
                HttpUtils.doGetAsyn("http://c.r.adserver.example/", RequestParamUtils
                        .getParams(new ADRequestModel(mContext, slotId, pid, 6), adModel,
                                Constant.REQUEST_TYPE.CLICK_REPORT_AD, responseModel.getT()), null);
            }
            Intent intent = null;
            // Action codes: 1 opens a web link, 2 dials, 3 opens an SMS, 4 opens an email, 5
            // downloads and 6 views cu as given; any other code only reaches onClick.
            int action = adModel.getA();
            if (onAdListener != null)
                onAdListener.onClick(action);
            switch (action) {
                case 1:
                    if (adModel.getCu().startsWith("http://") || adModel.getCu().startsWith("https://")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adModel.getCu()));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + adModel.getCu()));
                    }
                    break;
                case 2:
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adModel.getPh()));
                    break;
                case 3:
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + adModel.getPh()));
                    intent.putExtra("sms_body", adModel.getMe());
                    break;
                case 4:
                    intent = new Intent(Intent.ACTION_SENDTO);
                    // em is parsed as the full data URI; no scheme is added here, unlike the tel:
                    // and smsto: prefixes in cases 2 and 3.
                    intent.setData(Uri.parse(adModel.getEm()));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, adModel.getMe());
                    break;
                case 5:
                    // 上报下载
                    if (!adModel.isDown()) {
                        adModel.setDown(true);
                        HttpUtils.doGetAsyn("http://d.r.adserver.example/", RequestParamUtils
                                .getParams(new ADRequestModel(mContext, slotId, pid, 6), adModel,
                                        Constant.REQUEST_TYPE.DOWNLOAD_REPORT_AD, responseModel.getT()), null);
                    }
                    DownUtils.getInstance().downLoad(mContext, adModel, onAdListener);
                    break;
                case 6:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adModel.getCu()));
                    break;
            }
            if (null != intent) {
                // Failures in startActivity, such as no app handling the intent, are caught and
                // only printed.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
    }

    /**
     * Starts a download only when the path is empty of cache hits; SplashImageCallback then stores
     * the result in the cache and sets it on the view.
     */
    private void loadImage(String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (imageLoader.getDrawableFromCache(path) == null) {
            AsyncImageLoader.Item item = imageLoader.new Item();
            // The local name is the path from its last slash on, slash included: a path ending in
            // /img/a.png gives /a.png under the external cache dir.
            String localPath = path.substring(path.lastIndexOf("/"), path.length());
            item.localPath = mContext.getExternalCacheDir().getPath() + localPath;
            item.webPath = path;
            item.webPath2 = path;
            item.viewCallback = new SplashImageCallback(this, path, imageView);
            try {
                imageLoader.loadDrawable(item, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the view's listener first so no late load or click event reaches this object, then
     * removes the view; the timer is cancelled because its callbacks use adView.
     */
    public void destory() {
        if (null != adView) {
            adView.setSplashAdCloseListener(null);
            adContainer.removeView(adView);
            adView = null;
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
