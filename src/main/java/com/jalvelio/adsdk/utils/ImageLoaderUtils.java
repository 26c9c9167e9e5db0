/*
 * Downloads an image over HTTP on a new thread and shows it in an ImageView. load(url) returns a
 * fresh instance carrying the url. into(view) stores the view and starts runnable, which reads the
 * whole response into bytes and signals handler, whose handleMessage decodes the bytes and sets
 * the bitmap. handler comes from new Handler(), which binds to the Looper of the thread that
 * constructs the instance, so load must run on a thread with a Looper, normally the UI thread.
 * get() lazily creates one shared instance through double-checked locking on the volatile field.
 */
package com.jalvelio.adsdk.utils;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoaderUtils {
    private volatile static ImageLoaderUtils instance = null;

    public static ImageLoaderUtils get() {
        if (instance == null) {
            synchronized (ImageLoaderUtils.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Each load(url) gets its own instance, so overlapping load/into calls keep their own url, view
     * and bytes.
     */
    ImageView imageView;
    String url;
    byte[] bytes;
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // decodeByteArray returns null when the bytes are not a decodable image.
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    };
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            try {
                // The connect timeout is 10 seconds, and no read timeout is set. Only a 200
                // response delivers an image; other codes and IOExceptions leave the view
                // unchanged.
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                con.setConnectTimeout(10000);
                con.setRequestMethod("GET");
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = con.getInputStream();//获取输入流
                    byte[] temp = new byte[1024];
                    int i = 0;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while ((i = is.read(temp)) != -1) {
                        baos.write(temp, 0, i);
                    }
                    is.close();
                    // bytes is assigned before the message is sent, so handleMessage sees the
                    // downloaded data. The message's what value of 1 is never checked.
                    bytes=baos.toByteArray();
                    handler.sendEmptyMessage(1);

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
	public ImageLoaderUtils(){
	}

	public ImageLoaderUtils load(String url){
		ImageLoaderUtils loader=new ImageLoaderUtils();
		loader.url=url;
		return loader;
	}
	/**
	 * Must follow load so that url is set before runnable reads it.
	 */
	public void into(ImageView imageView){
		this.imageView=imageView;
		new Thread(runnable).start();
	}
}
