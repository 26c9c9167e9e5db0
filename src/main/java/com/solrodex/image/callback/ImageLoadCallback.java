package com.solrodex.image.callback;

import android.widget.ImageView;

/**
 * Told on the main thread how an ImageLoader load went.
 */
public interface ImageLoadCallback {

    void onSuccess(ImageView view, String url);

    /**
     * e is the IOException raised while fetching.
     */
    void onFailure(ImageView view, String url, Exception e);
}
