/*
 * A WebView with JavaScript turned on that shows one image stretched to fill it, from a small HTML
 * page built around the given URL.
 */
package com.jalvelio.adsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * 显示开屏广告图片的WebView，图片元素的id为"ad"，点击脚本按此id查找
 */
@SuppressLint("SetJavaScriptEnabled")
public class MyADWebView extends WebView {

    public MyADWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setIconImage(String url) {
        String html = "<html><body style=\"margin:0\">"
                + "<img id=\"ad\" src=\"" + url + "\" style=\"width:100%;height:100%\"/>"
                + "</body></html>";
        // With a null base URL the page gets about:blank as its base, so a relative image URL will
        // not resolve.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
