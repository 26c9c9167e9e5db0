/*
 * Shares one loader whose pool downloads images. Each load fetches over HttpURLConnection and
 * decodes with BitmapFactory on a pool thread, then posts to the main thread. There it sets the
 * bitmap and calls the optional callback. Nothing is cached, so each call fetches again.
 */
package com.solrodex.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.solrodex.image.callback.ImageLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an image from a URL on a background thread and sets it into an ImageView on the main
 * thread.
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * At most two downloads run at once; further loads wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Synchronized so that concurrent first calls still create a single loader and pool.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(ImageView view, String url) {
        load(view, url, null);
    }

    public void load(final ImageView view, final String url, final ImageLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                // Only IOException is caught. That covers a malformed URL, a non-200 status and
                // undecodable data. A runtime exception ends the task with nothing posted.
                try {
                    bitmap = fetch(url);
                } catch (IOException e) {
                    error = e;
                }
                // Copied into final locals so the posted Runnable can read them.
                final Bitmap result = bitmap;
                final Exception failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the view keeps its current image; with no callback, the
                        // failure goes unreported.
                        if (result != null) {
                            view.setImageBitmap(result);
                            if (callback != null) callback.onSuccess(view, url);
                        } else if (callback != null) {
                            callback.onFailure(view, url, failure);
                        }
                    }
                });
            }
        });
    }

    private Bitmap fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any code other than 200 counts as failure. For example, 404 gives "HTTP 404 for "
            // followed by the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for data it cannot decode. Turning that into an
            // IOException sends it down the same failure path.
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        } finally {
            // Runs on both success and failure, releasing the connection.
            connection.disconnect();
        }
    }
}
