/*
 * Handles a tap on the interstitial image, using the ADModel that onRequestComplete stored in the
 * image's tag. It sends a one-time click report, notifies the manager's listener with getA(), then
 * branches on that value. It builds a browse, dial, SMS or mail intent, or hands a download to
 * DownUtils with its own one-time download report. All shared state comes from the
 * InterstitialAdManager it holds.
 */
package com.jalvelio.adsdk.view.interstitial;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvelio.adsdk.constant.Constant;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.utils.DownUtils;
import com.jalvelio.adsdk.utils.HttpUtils;
import com.jalvelio.adsdk.utils.LogUtils;
import com.jalvelio.adsdk.utils.RequestParamUtils;
import com.galratec.readword.R;

import java.util.Map;

class InterstitialClickListener implements View.OnClickListener {
    final InterstitialAdManager manager;

    InterstitialClickListener(InterstitialAdManager adManager) {
        manager=adManager;
    }

    @Override
    public void onClick(View v) {
        Intent i=null;
        // The tag must hold an ADModel under this key; showAd reads the same key.
        ADModel adModel=(ADModel)v.getTag(R.dimen.abc_alert_dialog_button_bar_height);
        // isClick lives on the model, so a tap on an ad already clicked sends no second report.
        if(!adModel.isClick()) {
            adModel.setClick(true);
            Map<String, Object> params = RequestParamUtils.getParams(manager.getRequestModel(), adModel, Constant.REQUEST_TYPE.CLICK_REPORT_AD, manager.responseModel.getT());
            HttpUtils.doGetAsyn("http://c.r.ads.example/", params, null);
        }

        int type=adModel.getA();
        if(manager.onAdListener!=null){
            manager.onAdListener.onClick(type);
        }


        LogUtils.i(">>>>>>>>>>>>>>type==="+type);

        // Unmatched values leave the intent null and start nothing.
        switch (type) {
            case 1:  //地址
                if (!adModel.getCu().startsWith("http://") && !adModel.getCu().startsWith("https://")) {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + adModel.getCu()));
                } else {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse(adModel.getCu()));
                }
                break;
            case 2://拨打电话
                i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adModel.getPh()));
                break;
            case 3://发送短信
                i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + adModel.getPh()));
                i.putExtra("sms_body", adModel.getMe());
                break;
            case 4://发送邮件
                i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse(adModel.getEm()));
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT, adModel.getMe());
                break;
            case 5://downloadapk
                // The download report is sent once per model, but DownUtils is called on every
                // tap.
                if(!adModel.isDown()) {
                    adModel.setDown(true);
                    Map<String, Object> params = RequestParamUtils.getParams(manager.getRequestModel(), adModel, Constant.REQUEST_TYPE.DOWNLOAD_REPORT_AD, manager.responseModel.getT());
                    HttpUtils.doGetAsyn("http://d.r.ads.example/", params, null);
                }
                DownUtils.getInstance().downLoad(manager.mContext,adModel,manager.onAdListener);
                break;
            case 6:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(adModel.getCu()));
                break;
        }

        if (i != null) {
            // The exception from a missing handler app is printed and dropped.
            try {
                manager.mContext.startActivity(i);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
