/*
 * Loads images bundled in the app's assets as drawables through one shared instance. The instance
 * keeps the application context, so it holds no activity. The first context passed wins, and later
 * ones are ignored.
 */
package com.jalvelio.adsdk.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 读取assets目录下的图片
 */
public class AssetsUtil {
    private static AssetsUtil instance;

    private Context context;

    private AssetsUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AssetsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AssetsUtil(context);
        }
        return instance;
    }

    /**
     * 读取assets下的图片，读不到时返回null
     */
    public Drawable getDrawable(String name) {
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            // Null comes back only when an exception is thrown, such as for a missing asset. A
            // file that opens but does not decode yields a drawable with no bitmap.
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
        }
    }
}
