/*
 * Loads ad images off the main thread. Each request runs on a pool shared by all loaders,
 * downloads the image to its local path if that file is missing, decodes it and posts the drawable
 * to the item's callback on the main thread. The in-memory map is filled and read only by callers.
 */
package com.jalvelio.adsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载广告图片：先读本地缓存文件，没有时下载到本地，载入后在主线程回调
 */
public class AsyncImageLoader {
    /**
     * Static, so all loader instances share these three threads; further requests wait in the
     * queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, BitmapDrawable> imageCache = new HashMap<String, BitmapDrawable>();

    public AsyncImageLoader(Context context) {
        this.context = context;
    }

    public BitmapDrawable getDrawableFromCache(String url) {
        return imageCache.get(url);
    }

    public void setDrawableToCache(String url, BitmapDrawable drawable) {
        imageCache.put(url, drawable);
    }

    /**
     * 加载一张图片
     *
     * @param item  图片的本地路径、下载地址和回调
     * @param times 下载最多尝试的次数，第一次用webPath，之后用备用地址webPath2
     */
    public void loadDrawable(final Item item, final int times) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(item.localPath);
                // The loop stops once the file exists, so a cached file means no download at all.
                // With times 5, if the first attempt fails and the second succeeds, two downloads
                // run; times 0 runs none.
                for (int i = 0; i < times && !file.exists(); i++) {
                    download(i == 0 ? item.webPath : item.webPath2, file);
                }
                Bitmap bitmap = BitmapFactory.decodeFile(item.localPath);
                // A failed decode or a missing callback ends the task silently; on failure the
                // caller gets no call at all.
                if (bitmap == null || item.viewCallback == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.viewCallback.imageLoaded(drawable);
                    }
                });
            }
        });
    }

    // 下载到临时文件，完整后再改名，避免留下半个文件
    private static void download(String url, File file) {
        // The temp file sits next to the target with .tmp appended, so file.exists() in
        // loadDrawable turns true only after a complete download is renamed into place.
        File temp = new File(file.getPath() + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any answer other than 200 leaves no file, so the next attempt in loadDrawable still
            // runs.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream is = connection.getInputStream();
            FileOutputStream fos = new FileOutputStream(temp);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
            temp.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 一张待加载的图片
     */
    public class Item {
        /**
         * Item is an inner class, so it is created through a loader, as in imageLoader.new Item().
         */
        public String localPath;
        public String webPath;
        public String webPath2;
        public ViewCallback viewCallback;
    }

    /**
     * 图片载入后的回调，在主线程执行
     */
    public interface ViewCallback {
        void imageLoaded(BitmapDrawable drawable);
    }
}
