/*
 * Builds the interstitial layout in code. It is a white RelativeLayout with a hidden text view, a
 * full-width ad image and a close button pinned top right, added in that order so later children
 * draw on top. setAd and setIcon add a label image and a logo at the top left when the ad is
 * shown. The getters expose the close button and image so the manager can wire clicks and tag the
 * ad data.
 */
package com.jalvelio.adsdk.view.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.adsdk.utils.AssetsUtil;
import com.jalvelio.adsdk.utils.ScreenUtils;

public class InterstitialAdView extends RelativeLayout {
    private ImageView closeButton;
    private ImageView adImageView;
    private TextView textView;
    private ImageView iconView;
    private ImageView adLabel;
    Context context;

    public InterstitialAdView(Context context) {
        super(context);
        this.context = context;
        initLayout(null);
    }

    public InterstitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout(attrs);
    }

    private void initLayout(AttributeSet attrs) {
        // Both constructors end here; attrs is accepted but not read.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(0xFFFFFFFF);
        setLayoutParams(rlp);

        createTextView();
        createAdImageView();
        createCloseButton();
    }

    private void createCloseButton() {
        closeButton = new ImageView(context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(rlp);
        closeButton.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        addView(closeButton);
    }

    private void createAdImageView() {
        adImageView = new ImageView(context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Minimum height is about 0.69 of the screen width, e.g. roughly 750 px on a 1080 px
        // screen, reserved even before an image is set; adjustViewBounds lets taller images keep
        // their aspect ratio.
        adImageView.setMinimumHeight((int) (0.6944444444444444 * ScreenUtils.getScreenWidth(context)));
        adImageView.setAdjustViewBounds(true);
        adImageView.setLayoutParams(rlp);
        addView(adImageView);
    }

    private void createTextView() {
        textView = new TextView(context);
        textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setText("text");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        // Starts hidden with placeholder text; nothing here makes it visible.
        textView.setVisibility(GONE);
        addView(textView);
    }

    public void setAd(Drawable defaultDrawable) {
        // Falls back to mob_adicon.png from assets when no label drawable was cached.
        Drawable mobDrawable = defaultDrawable == null ? AssetsUtil.getInstance(context).getDrawable("mob_adicon.png") : defaultDrawable;
        // Sizes are raw pixels, not density-scaled; the icon's 80 px left margin in setIcon places
        // it just right of this 75 px wide label.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(75, 39);
        // Each call adds another ImageView rather than updating an existing one.
        adLabel = new ImageView(context);
        adLabel.setImageDrawable(mobDrawable);
        adLabel.setScaleType(ImageView.ScaleType.FIT_XY);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(adLabel,rlp);
    }

    public void setIcon(Drawable drawable) {
        // A null drawable adds nothing, so an ad without a cached logo shows no icon.
        if (drawable != null) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(50, 50);
            iconView = new ImageView(context);
            iconView.setImageDrawable(drawable);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlp.leftMargin = 80;
            addView(iconView,rlp);
        }
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getAdimageView() {
        return adImageView;
    }
}
