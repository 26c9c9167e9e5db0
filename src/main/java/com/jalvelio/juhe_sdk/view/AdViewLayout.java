/*
 * A banner container that may carry a close label. updateRation records the platform entry being
 * shown and attaches the label if it is not attached yet. Clicking the label hides the container
 * and passes the close to the adapter that the manager finds under the entry's key plus suffix.
 */
package com.jalvelio.juhe_sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;

/**
 * 横幅广告的容器：放入当前平台的广告视图，配置可关闭时在右上角显示关闭按钮
 */
public class AdViewLayout extends RelativeLayout implements View.OnClickListener {

    private AdViewManager adViewManager;
    private AdModel adModel;
    /**
     * Null unless setCloceBtn(true) has run.
     */
    private TextView closeBtn;

    public AdViewLayout(Context context, AdViewManager adViewManager) {
        super(context);
        this.adViewManager = adViewManager;
    }

    public void setCloceBtn(boolean show) {
        // Passing false drops the reference but leaves an already attached label in place.
        closeBtn = show ? new TextView(getContext()) : null;
        if (show) {
            closeBtn.setText("关闭");
            closeBtn.setTextColor(Color.WHITE);
            closeBtn.setBackgroundColor(0x99000000);
            closeBtn.setOnClickListener(this);
        }
    }

    /**
     * 方法概述：记下当前展示的平台；广告视图换过后，把关闭按钮放回最上层
     */
    public void updateRation(AdModel adModel) {
        this.adModel = adModel;
        // A null parent means the label is not attached yet. Adding it only then avoids adding one
        // view twice, which Android rejects with an exception.
        if (closeBtn != null && closeBtn.getParent() == null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_TOP);
            params.addRule(ALIGN_PARENT_RIGHT);
            addView(closeBtn, params);
        }
    }

    /**
     * 关闭按钮：隐藏横幅并通知开发者
     */
    @Override
    public void onClick(View v) {
        // Hides first, so the banner disappears even when no entry was recorded or no adapter is
        // found.
        setVisibility(GONE);
        AdViewAdapter adapter = adModel == null ? null : adViewManager.getAdViewAdapter(adModel.getKeySuffix());
        if (adapter != null) {
            adapter.onAdClosed(adModel.getKeySuffix(), adModel);
        }
    }
}
