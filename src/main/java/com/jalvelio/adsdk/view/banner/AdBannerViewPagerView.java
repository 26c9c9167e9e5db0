/*
 * Builds a banner whose top band is as tall as 5/32 of the screen width and holds a ViewPager fed
 * by a ViewPagerAdapter, with four labels pinned to its corners. A separate expand bar sits
 * directly in the outer layout. Only the top-right label is visible at first; the close label, the
 * ad label, the hint label and the expand bar all start hidden. The open, close and expand click
 * listeners each receive this view. The pager stops taking touches whenever bannerLayout has a
 * click listener of its own.
 */
package com.jalvelio.adsdk.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.utils.ScreenUtils;
import com.jalvelio.adsdk.view.banner.adapter.ViewPagerAdapter;

/**
 * 横幅广告视图：轮播广告图片的ViewPager，"更多"显示关闭、广告标识和收起提示，收起后显示"展开广告"
 */
public class AdBannerViewPagerView extends RelativeLayout {
    /**
     * Parent of the pager and the four labels. Whether it has a click listener decides if the
     * pager gets touches at all.
     */
    RelativeLayout bannerLayout;
    ViewPagerAdapter adapter = new ViewPagerAdapter();
    // 关闭
    View closeView;
    // 广告标识
    View adLabelView;
    // 收起提示
    View collapseHintView;
    // 收起后的展开条
    View collapsedView;
    OnAdListener adListener;

    public AdBannerViewPagerView(Context context) {
        super(context);
        bannerLayout = new RelativeLayout(context);
        // Height is screen width times 5/32 in integer math. For example, a 1080 px wide screen
        // gives 5400 / 32 = 168 px, with the .75 dropped.
        addView(bannerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context) * 5 / 32));

        // Because && short-circuits, super is skipped while bannerLayout has a click listener.
        // Returning false then lets the touch fall through to bannerLayout instead of paging or
        // reaching the ad.
        ViewPager viewPager = new ViewPager(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // 展开后（"更多"之后）轻触横幅交给bannerLayout收起，不再打开广告
                return !bannerLayout.hasOnClickListeners() && super.dispatchTouchEvent(ev);
            }
        };
        viewPager.setAdapter(adapter);
        bannerLayout.addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // This is the only label shown from the start. Its listener gets this whole view, so it
        // can change any of the fields above.
        TextView openView = createLabel("更多", Color.DKGRAY, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        openView.setOnClickListener(new BannerOpenListener(this));

        closeView = createLabel("关闭", Color.RED, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        closeView.setOnClickListener(new BannerCloseListener(this));
        adLabelView = createLabel("广告", 0x99000000, ALIGN_PARENT_LEFT, ALIGN_PARENT_BOTTOM);
        collapseHintView = createLabel("轻触横幅收起", 0x99000000, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
        // These three labels stay hidden until a listener shows them.
        closeView.setVisibility(GONE);
        adLabelView.setVisibility(GONE);
        collapseHintView.setVisibility(GONE);

        TextView expandView = new TextView(context);
        expandView.setText("展开广告");
        expandView.setTextColor(Color.DKGRAY);
        expandView.setBackgroundColor(Color.LTGRAY);
        expandView.setPadding(10, 5, 10, 5);
        expandView.setOnClickListener(new BannerExpandListener(this));
        expandView.setVisibility(GONE);
        collapsedView = expandView;
        // Added to the outer layout rather than bannerLayout, and without position rules, so it
        // sits at the top left when shown.
        addView(collapsedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    // 横幅上的一个文字控件，白字，背景色区分用途
    private TextView createLabel(String text, int color, int horizontalRule, int verticalRule) {
        // Needs bannerLayout to exist already, since the label is added to it below. That is why
        // the constructor creates bannerLayout before any label.
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(12);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(color);
        label.setPadding(8, 4, 8, 4);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(horizontalRule);
        lp.addRule(verticalRule);
        bannerLayout.addView(label, lp);
        return label;
    }

    /**
     * 隐藏横幅
     */
    public void dimiss() {
        // GONE hides the whole view, expand bar included, and frees its layout space; the view
        // stays attached.
        setVisibility(GONE);
    }
}
