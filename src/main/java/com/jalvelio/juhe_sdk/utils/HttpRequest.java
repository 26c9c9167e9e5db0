package com.jalvelio.juhe_sdk.utils;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalvelio.juhe_sdk.Constant;
import com.jalvelio.juhe_sdk.interfaces.RequestListener;
import com.jalvelio.juhe_sdk.model.AdModels;
import com.jalvelio.juhe_sdk.model.AdRation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.HttpsURLConnection;

/**
 * 异步方式请求网络
 */
public class HttpRequest {
  /** 分隔符 */
  public static final String PARAMETERS_SEPARATOR = "&";

  /** 等号 */
  public static final String EQUAL_SIGN = "=";

  /** UA */
  public static final String HTTP_USER_AGENT = "User-Agent";

  /** 请求超时 */
  private static final int TIMEOUT_IN_MILLIONS = 15000;

  /**
   * Single shared instance created lazily by getHttpRequest.
   */
  private static HttpRequest httpRequest = null;

  private ScheduledExecutorService scheduler = null;

  private Context mContext = null;

  private static String userAgent;

  /**
   * Device fields below are filled once in the constructor and reused by every request, so later
   * changes to network, location or SIM are not picked up.
   */
  private String dn = "";

  private String db = "";

  private String os = "";

  private String ov = "";

  private String sw = "";

  private String sh = "";

  private String sn = "";

  private String cid = "";

  private String cr = "";

  private String lat = "";

  private String lng = "";

  private String isw = "";

  private String lip = "";

  private String sim = "";

  private String aid = "";

  private String mac = "";

  private String ap = "";

  private String ist = "";

  private String pn = "";

  private String mn = "";

  private String sv = "";

  private HttpRequest(Context mContext) {
    // Keeps the application context, not the caller's, since the instance lives as long as the
    // class.
    this.mContext = mContext.getApplicationContext();
    this.scheduler = Executors.newSingleThreadScheduledExecutor();
    // An exception part way through leaves the remaining fields at their initial values.
    try {
      if (this.mContext != null) {
        Location mLocation = LocationUtils.getLocation(this.mContext);
        dn = DeviceUtils.getDeviceNo();
        db = DeviceUtils.getDeviceBrand();
        os = "android";
        ov = String.valueOf(DeviceUtils.getDeviceSDK_INT());
        sw = String.valueOf(ScreenUtils.getScreenWidth(this.mContext));
        sh = String.valueOf(ScreenUtils.getScreenHeight(this.mContext));
        sn = DeviceUtils.getIMEI(this.mContext);

        cid = DeviceUtils.getGSMORCDMAInfo(this.mContext);
        cr = DeviceUtils.getNetWorkOperator(this.mContext);
        lat =
            String.valueOf(mLocation == null ? "" : String.valueOf(mLocation.getLatitude()));
        lng =
            String.valueOf(mLocation == null ? "" : String.valueOf(mLocation.getLongitude()));
        isw = String.valueOf(NetUtils.isWifi(this.mContext) ? 1 : 0);
        lip = NetUtils.getIP();
        sim = DeviceUtils.getIMSI(this.mContext);
        aid = DeviceUtils.getAid(this.mContext);
        mac = DeviceUtils.getMAC(this.mContext);
        ap = "";
        ist = "0";
        pn = this.mContext.getPackageName();
        mn = DeviceUtils.getNativePhoneNumber(this.mContext);
        sv = "2.0.2";

        userAgent = HttpRequest.getCurrentUserAgent(this.mContext);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The context passed after the first call is ignored.
   */
  public static HttpRequest getHttpRequest(Context context) {
    if (httpRequest == null) {
      httpRequest = new HttpRequest(context);
    }
    return httpRequest;
  }

  public final ScheduledExecutorService getScheduler() {
    return scheduler;
  }

  /**
   * Any cached response for slotId + adTypeName is delivered first, then a fresh request is always
   * sent. With a cache present a listener can see a cached success followed by a network error.
   */
  public void doPostAsyn(final String url, final String siteId, final String slotId,final String adTypeName, final RequestListener requestListener) {
    try {
      // Unknown suffixes map to ad type 0.
      int adType =0 ;
      if("_banner".equals(adTypeName)){
        adType = 1;
      }else if("_instl".equals(adTypeName)){
        adType = 2;
      }else if("_native".equals(adTypeName)){
        adType = 7;
      }else if("_spread".equals(adTypeName)){
        adType = 6;
      }
      Object data = SharedPreferencesUtil.getData(mContext, slotId + adTypeName, "");
      String jsonString = String.valueOf(data);
      if(!TextUtils.isEmpty(jsonString)){
        AdModels models = JSONUtils.getModelByJson(jsonString, slotId, adTypeName);
        if (models == null) {
          if (requestListener != null)
            requestListener.onError("request error");
        } else {
          if (models.getCode() == 0) {// 获取广告成功
            if (requestListener != null) {
              AdRation model = new AdRation();
              model.setSuffix(adTypeName);
              model.setRationList(models.getP());
              model.setKey(slotId + adTypeName);
              requestListener.onSuccess(model);
            }
          } else {// 获取广告失败
            if (requestListener != null)
              requestListener.onError(models.getMessage());
          }
        }
      }

      // Body is the form-encoded parameter string, e.g. "as=...&at=1&...&token=...".
      Map<String, Object> params =
          getParams(siteId, slotId, String.valueOf(adType), null, Constant.REQUEST_TYPE.INIT_AD);
      LogUtils.i("param===" + joinParas(params));
      new HttpPostAsyncTask(slotId, adTypeName,requestListener).execute(url, joinParas(params));
    } catch (Exception e) {
      e.printStackTrace();
      if (requestListener != null)
        requestListener.onError("request error");
    }
  }

  /**
   * Blocking GET on the calling thread; the response is discarded.
   */
  public void reportGet(final String url, final String siteId, final String slotId,final String adTypeName,final String openpageid) {
    int adType =0 ;
    if("_banner".equals(adTypeName)){
      adType = 1;
    }else if("_instl".equals(adTypeName)){
      adType = 2;
    }else if("_native".equals(adTypeName)){
      adType = 7;
    }else if("_spread".equals(adTypeName)){
      adType = 6;
    }
    String reportGetUrl = url+"?"+joinParas(getParams(siteId, slotId, String.valueOf(adType),openpageid, Constant.REQUEST_TYPE.REPORT_AD));
    LogUtils.i(reportGetUrl);
    doGet(reportGetUrl);
  }

  /**
   * 执行一个HTTP GET请求，返回请求响应的HTML
   * 
   * @param url 请求的URL地址
   * 
   * @return 返回请求响应的HTML
   */
  public String doGet(String url) {
	InputStream inputStream = null;
	ByteArrayOutputStream byteArrayOutputStream = null;
    HttpURLConnection httpURLConnection = null;
    String result = null;
    try {
      // The whole URL, query included, goes through utf8Encode before being opened.
      url = StringUtils.utf8Encode(url);
      URL urlObj = new URL(url);
      if (url.startsWith("https://")) {
        httpURLConnection = (HttpsURLConnection) urlObj.openConnection();
      } else {
        httpURLConnection = (HttpURLConnection) urlObj.openConnection();
      }
      httpURLConnection.setReadTimeout(TIMEOUT_IN_MILLIONS);
      httpURLConnection.setConnectTimeout(TIMEOUT_IN_MILLIONS);
      httpURLConnection.setRequestMethod("GET");
      httpURLConnection.setRequestProperty("accept", "*/*");
      httpURLConnection.setRequestProperty("connection", "Keep-Alive");
      httpURLConnection.setRequestProperty(HTTP_USER_AGENT, userAgent);
      int responseCode = httpURLConnection.getResponseCode();
      // Any status other than 200 or 304 is treated like a failure and null is returned.
      if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
        throw new RuntimeException(" responseCode is not 200 or 304 ... ");
      }
      inputStream = httpURLConnection.getInputStream();
      byteArrayOutputStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[128];
      int len = 0;
      while ((len = inputStream.read(buffer)) != -1) {
        byteArrayOutputStream.write(buffer, 0, len);
      }
      byteArrayOutputStream.flush();
      // Decodes with the platform default charset.
      result = byteArrayOutputStream.toString();
    } catch (Exception e) {
      result = null;
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
        }
      }
      if (byteArrayOutputStream != null) {
        try {
          byteArrayOutputStream.close();
        } catch (IOException e) {
        }
      }
      if (httpURLConnection != null) {
        try {
          httpURLConnection.disconnect();
        } catch (Exception e) {
        }
      }
    }
    return result;
  }

  /**
   * 执行一个HTTP POST请求，返回请求响应的HTML
   * 
   * @param url 请求的URL地址
   * @param queryString 请求的查询参数,可以为null
   * 
   * @return 返回请求响应的HTML
   */
  public String doPost(String url, String queryString) {
    // Returns "" rather than null on any failure.
    String response = "";
    PrintWriter printWriter = null;
    BufferedReader bufferedReader = null;
    try {
      URL urlObj = new URL(url);
      HttpURLConnection connection = null;
      if (url.startsWith("https://")) {
        connection = (HttpsURLConnection) urlObj.openConnection();
      } else {
        connection = (HttpURLConnection) urlObj.openConnection();
      }
      connection.setRequestProperty("accept", "*/*");
      connection.setRequestProperty("connection", "Keep-Alive");
      connection.setRequestProperty(HTTP_USER_AGENT, userAgent);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      connection.setRequestProperty("charset", "utf-8");
      connection.setUseCaches(false);
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setReadTimeout(HttpRequest.TIMEOUT_IN_MILLIONS);
      connection.setConnectTimeout(HttpRequest.TIMEOUT_IN_MILLIONS);
      // A null or blank query string sends no body at all.
      if (queryString != null && !"".equals(queryString.trim())) {
        printWriter = new PrintWriter(connection.getOutputStream());
        printWriter.print(queryString);
        printWriter.flush();
      }
      bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      String line;
      while ((line = bufferedReader.readLine()) != null) {
        // Lines are joined without separators, so newlines in the response are dropped.
        response += line;
      }
    } catch (Exception e) {
    } finally {
      try {
        if (printWriter != null) {
          printWriter.close();
        }
        if (bufferedReader != null) {
          bufferedReader.close();
        }
      } catch (IOException ex) {
      }
    }
    return response;
  }

  // 约定在这里修改协议参数
  public String joinParas(Map<String, Object> params) {
    // Null for a null or empty map.
    String result = null;
    if (params == null || params.size() == 0) {
      return result;
    }
    StringBuilder sb = new StringBuilder();
    Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, Object> entry = iterator.next();
      sb.append(entry.getKey());
      sb.append(EQUAL_SIGN);
      try {
        // Only values are URL-encoded as UTF-8; keys are appended as is. A null value becomes
        // "null", e.g. {a="x y", b=1} gives "a=x+y&b=1".
        sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        sb.append(entry.getValue());
      }
      if (iterator.hasNext()) {
        sb.append(PARAMETERS_SEPARATOR);
      }
    }
    result = sb.toString();
    return result;
  }

  public Map<String, Object> getParams(String siteId, String slotId, String adType,
      String openpageid, Constant.REQUEST_TYPE type) {
    // LinkedHashMap keeps insertion order, so the joined string always lists parameters in the
    // order put here.
    Map<String, Object> params = new LinkedHashMap<String, Object>();

    // Report requests also carry the page id and its MD5 as the first two parameters.
    if(Constant.REQUEST_TYPE.REPORT_AD == type){
      params.put("id", openpageid);
      params.put("ic", MD5Utils.GetMD5Code(String.valueOf(openpageid)));
    }
    params.put("as", slotId);
    params.put("at", adType);
    params.put("dn", dn);
    params.put("db", db);
    params.put("os", os);
    params.put("ov", ov);
    params.put("sw", sw);
    params.put("sh", sh);
    params.put("sn", sn);
    params.put("cid", cid);
    params.put("cr", cr);
    params.put("lat", lat);
    params.put("lng", lng);
    params.put("isw", isw);
    params.put("lip", lip);
    params.put("sim", sim);
    params.put("aid", aid);
    params.put("mac", mac);
    params.put("ap", ap);
    params.put("ist", ist);
    params.put("pid", siteId);
    params.put("pn", pn);
    params.put("mn", mn);
    params.put("sv", sv);

    // Computed over every entry put before it, so it must stay last; anything added afterwards is
    // not covered by the token.
    params.put("token", MD5Utils.toMD5Str(params));

    return params;
  }

  /**
   * getUserAgent.
   * 
   * @param context the context
   * 
   * @return the current user agent
   */
  public static String getCurrentUserAgent(Context context) {
    String currentUserAgent = null;
    try {
      // Below KitKat the agent is read from a temporary WebView; from KitKat on the static
      // WebSettings call is used. Null if either throws.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        WebView webView = new WebView(context);
        currentUserAgent = webView.getSettings().getUserAgentString();
      } else {
        currentUserAgent = WebSettings.getDefaultUserAgent(context);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return currentUserAgent;
  }

  /**
   * 异步方式处理请求
   */
  private class HttpRequestAsyncTask extends AsyncTask<String, Void, String> {
    /**
     * 子线程执行请求
     */
    @Override
    protected String doInBackground(String... params) {
      // Runs a GET on params[0]; the result is not used in onPostExecute.
      if (StringUtils.isEmpty(params.toString())) {
        return null;
      }
      return doGet(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
    }
  }

  // 初始化广告请求
  private class HttpPostAsyncTask extends AsyncTask<String, Void, String> {
    private String key;
    private String suffix;
    private RequestListener requestListener;
    public HttpPostAsyncTask(String key,String suffix,RequestListener requestListener){
        this.key=key;
        this.suffix=suffix;
        this.requestListener=requestListener;
    }
    /**
     * 子线程执行请求
     */
    @Override
    protected String doInBackground(String... params) {
      // Expects params[0] as the URL and params[1] as the form body.
      if (params != null) {
        LogUtils.i("param===" + params[1]);
        return doPost(params[0], params[1]);
      }
      return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread; any exception is passed to the listener as its message.
        try {
        String error = "";
        if (TextUtils.isEmpty(result)) {
            error = "request error";
        } else {
            AdModels models = JSONUtils.getModelByJson(result, key, suffix);
            if (models == null) {
                error = "request error";
            } else {
                if (models.getCode() == 0) {// 获取广告成功

                    // The previous cache is read before the new result overwrites it; if one
                    // existed, the listener was already served from it in doPostAsyn and is not
                    // called again.
                    Object data = SharedPreferencesUtil.getData
                            (mContext, key + suffix, "");
                    String jsonString = String.valueOf(data);
                    SharedPreferencesUtil.saveData(mContext, key + suffix, result);
                    if(!TextUtils.isEmpty(jsonString)){
                        return;
                    }
                    if (requestListener != null) {
                        AdRation model = new AdRation();
                        model.setSuffix(suffix);
                        model.setRationList(models.getP());
                        model.setKey(key + suffix);
                        requestListener.onSuccess(model);
                    }
                } else {// 获取广告失败
                    if (requestListener != null) {
                        requestListener.onError(models.getMessage());
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(error)) {
            if (requestListener != null) {
                requestListener.onError(error);
            }
        }

        } catch (Exception e) {
            if (requestListener != null) {
                requestListener.onError(e.getMessage());
            }
        }
    }
  }

}
