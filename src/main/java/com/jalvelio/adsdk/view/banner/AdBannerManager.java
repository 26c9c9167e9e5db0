/*
 * Shows a banner ad. Construction builds the pager view and sends the ad request at once, and
 * onRequestComplete turns the answer into one image page per ad. Images load into the pages
 * through AsyncImageLoader, the listener hears success and show, and a show report goes out for
 * the first ad. The caller adds getBannerView to a layout and calls onDestory when done.
 */
package com.jalvelio.adsdk.view.banner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 横幅广告：创建时请求广告位的广告，每条广告一页图片
 */
public class AdBannerManager extends AdManager implements HttpUtils.CallBack {

    private AdBannerViewPagerView bannerView;

    public AdBannerManager(Context c, String slotId) {
        super(c);
        int_id = slotId;
        imageLoader = new AsyncImageLoader(c);
        bannerView = new AdBannerViewPagerView(c);
        // Sent before setOnAdListener can be called, which is why each listener use below checks
        // for null.
        loadAd();
    }

    /**
     * Built once on first use with ad type 1, the banner type, and reused for the request and each
     * report.
     */
    final ADRequestModel getRequestModel() {
        if (requestModel == null) {
            requestModel = new ADRequestModel(mContext, int_id, pid, 1);
        }
        return requestModel;
    }

    private void loadAd() {
        try {
            Map<String, Object> params = RequestParamUtils.getParams(getRequestModel(), null, Constant.REQUEST_TYPE.INIT_AD, cnt);
            LogUtils.i(params);
            HttpUtils.doPostAsyn("http://ga.a.ads.example/", params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestComplete(String result) {
        LogUtils.i("请求返回参数====" + result);
        // A bare 1, 2, 3 or 4 is an error code from the server. It goes to the listener and does
        // not add to requestFailCnt.
        if ("1".equals(result) || "2".equals(result) || "3".equals(result) || "4".equals(result)) {
            if (onAdListener != null) {
                onAdListener.onFailure("error code " + result);
            }
            return;
        }
        responseModel = JSONUtils.getModelByJson(result);
        // An unparsable answer or an empty ad list counts as a failed request.
        if (responseModel == null || responseModel.getAl() == null || responseModel.getAl().size() == 0) {
            requestFailCnt++;
            if (onAdListener != null) {
                onAdListener.onFailure("banner ad is null");
            }
            return;
        }
        cnt++;
        List<View> pages = new ArrayList<View>();
        for (ADModel adModel : responseModel.getAl()) {
            final ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // setTag with a key needs an app resource id, so a dimen id serves as the key; the ad
            // travels with its page view.
            imageView.setTag(R.dimen.abc_alert_dialog_button_bar_height, adModel);
            imageView.setOnClickListener(new BannerClickListener(this));
            if (!TextUtils.isEmpty(adModel.getPi())) {
                final String key = adModel.getPi();
                AsyncImageLoader.Item item = imageLoader.new Item();
                // The cache file takes the image address's last segment, so for a pi ending in
                // img/a.jpg the path is the external cache dir plus /a.jpg.
                item.localPath = mContext.getExternalCacheDir().getPath() + key.substring(key.lastIndexOf("/"));
                item.webPath = key;
                // Both addresses are the same, so all five attempts fetch from one place.
                item.webPath2 = key;
                item.viewCallback = new AsyncImageLoader.ViewCallback() {
                    @Override
                    public void imageLoaded(BitmapDrawable d) {
                        imageLoader.setDrawableToCache(key, d);
                        imageView.setImageDrawable(d);
                    }
                };
                imageLoader.loadDrawable(item, 5);
            }
            pages.add(imageView);
        }
        bannerView.adapter.setData(pages);
        if (onAdListener != null) {
            onAdListener.onSuccess();
            onAdListener.onShow();
        }
        // 上报第一页的展示
        ADModel first = responseModel.getAl().get(0);
        first.setShow(true);
        // The report sends the response's t and a null callback, so its answer is ignored.
        HttpUtils.doGetAsyn("http://s.r.ads.example/", RequestParamUtils.getParams(getRequestModel(), first,
                Constant.REQUEST_TYPE.SHOW_REPORT_AD, responseModel.getT()), null);
    }

    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
        // The view gets the same listener, so its own events reach it too.
        bannerView.adListener = onAdListener;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void onDestory() {
        setOnAdListener(null);
        // Clearing the listener first keeps later answers from reaching it; removing the view
        // detaches the banner from whatever layout held it.
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }
}
