package com.jalvelio.juhe_sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.webkit.WebView;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

/**
 * 设备信息工具类
 */
public class DeviceUtils {

    private static String TAG = DeviceUtils.class.getName();

    /**
     * 取得手机型号.
     *
     * @return the device no
     */
    public static String getDeviceNo() {
        return android.os.Build.DEVICE;
    }

    /**
     * 取得手机品牌.
     *
     * @return the device brand
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Gets the device sd k int.
     *
     * @return the device sd k int
     */
    public static int getDeviceSDK_INT() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 读取设备IMEI号
     *
     * @param context 上下文
     * @return the imei
     */
    public static String getIMEI(Context context) {
        // Falls back to the MAC when READ_PHONE_STATE is missing, when the id is null, empty or
        // all zeros, or when any exception is thrown, so the result is never the raw zero id.
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                imei = tm.getDeviceId();
                if (imei == null) {
                    imei = getMAC(context);
                } else if (imei.matches("[0]*")) {
                    imei = getMAC(context);
                }
            } else {
                imei = getMAC(context);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, e.getMessage());
            imei = getMAC(context);
        }
        return imei;
    }

    /**
     * Gets the mac.
     *
     * @param context the context
     * @return the mac
     */
    public static String getMAC(Context context) {
        // Returned unchanged on M and above when neither interface yields a hardware address or
        // lookup throws.
        String macAddress = "02:00:00:00:00:02";
        WifiManager wifi;
        // Below M the address comes from WifiInfo; from M on it is read from the network interface
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            return wifiInfo.getMacAddress();
        } else {
            StringBuffer buf = new StringBuffer();
            NetworkInterface networkInterface = null;
            try {
                // eth1 is tried before wlan0; the first interface found wins, even if it has no
                // hardware address.
                networkInterface = NetworkInterface.getByName("eth1");
                if (networkInterface == null) {
                    networkInterface = NetworkInterface.getByName("wlan0");
                }
                if (networkInterface != null && networkInterface.getHardwareAddress() != null) {
                    byte[] addr = networkInterface.getHardwareAddress();
                    for (byte b : addr) {
                        // Each byte becomes two uppercase hex digits plus a colon, e.g. {0x00,
                        // 0x1A} gives "00:1A:" before the trailing colon is removed.
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macAddress = buf.toString();
                }
            } catch (SocketException e) {
                LogUtils.i(TAG, e.getMessage());
            }
            return macAddress;
        }
    }

    /**
     * 获取手机cid
     *
     * @param context the context
     * @return the GSMORCDMA info
     */
    public static String getGSMORCDMAInfo(Context context) {
        // Returns "" when the SIM is absent or anything throws.
        String cid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (TelephonyManager.SIM_STATE_ABSENT == tm.getSimState()) {
                return cid;
            }
            StringBuffer strBuf = new StringBuffer();
            // Serving cell is "cid_lac_0" for GSM, "baseStationId_systemId_networkId" for CDMA, or
            // "0" when no location is available.
            if (TelephonyManager.PHONE_TYPE_GSM == tm.getPhoneType()) {
                GsmCellLocation cl = (GsmCellLocation) tm.getCellLocation();
                if (null == cl) {
                    strBuf.append("0");
                } else {
                    strBuf.append(cl.getCid()).append("_").append(cl.getLac()).append("_").append("0");
                }
            } else if (TelephonyManager.PHONE_TYPE_CDMA == tm.getPhoneType()) {
                CdmaCellLocation cl = (CdmaCellLocation) tm.getCellLocation();
                if (null == cl) {
                    strBuf.append("0");
                } else {
                    strBuf.append(cl.getBaseStationId()).append("_").append(cl.getSystemId()).append("_")
                            .append(cl.getNetworkId());
                }
            }
            // Neighbours are appended as "|cid_lac_0", e.g. "1234_56_0|78_90_0". On other phone
            // types the serving part is empty and the string starts with "|".
            List<NeighboringCellInfo> cellList = tm.getNeighboringCellInfo();
            if (null == cellList) {
                return strBuf.toString();
            }
            for (NeighboringCellInfo item : cellList) {
                strBuf.append("|").append(item.getCid()).append("_").append(item.getLac()).append("_").append("0");
            }
            cid = strBuf.toString();
        } catch (Exception e) {
            LogUtils.i(TAG, e.getMessage());
            cid = "";
        }
        return cid;
    }

    /**
     * 取得移动运营商信息
     *
     * @param context the context
     * @return the net work operator
     */
    public static String getNetWorkOperator(Context context) {
        // Empty when the SIM is absent or the lookup throws.
        String netWorkOperator = "";
        try {
            TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (TelephonyManager.SIM_STATE_ABSENT == iPhoneManager.getSimState()) {
                return netWorkOperator;
            }
            netWorkOperator = iPhoneManager.getNetworkOperator();
        } catch (Exception e) {
            LogUtils.i(TAG, e.getMessage());
            netWorkOperator = "";
        }
        return netWorkOperator;
    }

    /**
     * Check permission.
     *
     * @param context the context
     * @param perm    the perm
     * @return true, if successful
     */
    public static boolean checkPermission(Context context, String perm) {
        PackageManager pm = context.getPackageManager();
        // Checks the permission for this app's own package.
        if (pm.checkPermission(perm, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;

    }

    /**
     * Gets the imsi.
     *
     * @param context the context
     * @return the imsi
     */
    public static String getIMSI(Context context) {
        // The result is padded with "0" to at least 15 characters, e.g. a 14-digit id gets one
        // trailing zero; without the permission it is fifteen zeros.
        String imsi = "";
        try {
            TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            StringBuffer sb = new StringBuffer();
            try {
                if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    sb.append(iPhoneManager.getSubscriberId() == null ? "" : iPhoneManager.getSubscriberId());
                }
                while (sb.length() < 15) {
                    sb.append("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Appends fifteen zeros to whatever was already collected, so the result is at
                // least 15 characters.
                sb.append("000000000000000");
            }
            imsi = sb.toString();
        } catch (Exception e) {
            LogUtils.i(TAG, e.getMessage());
            imsi = "";
        }
        return imsi;
    }

    /**
     * Gets the aid.
     *
     * @param context the context
     * @return the aid
     */
    public static String getAid(Context context) {
        String aid = "";
        try {
            aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtils.i(TAG, e.getMessage());
            aid = "";
        }
        return aid;
    }

    /**
     * Gets the native phone number.
     *
     * @param context the context
     * @return the native phone number
     */
    public static String getNativePhoneNumber(Context context) {
        String mn = "";
        try {
            TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (TelephonyManager.SIM_STATE_ABSENT == iPhoneManager.getSimState()) {
                return mn;
            }
            // Null from the telephony service becomes "", so callers get "" rather than null.
            if (iPhoneManager.getLine1Number() == null) {
                mn = "";
            } else {
                mn = iPhoneManager.getLine1Number();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mn = "";
        }
        return mn;
    }

    /**
     * 获取android系统的SDK 版本.
     *
     * @return the android sDK version
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Parses the string form of the SDK level; 0 is returned if it is not numeric.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            LogUtils.i(TAG, e.getMessage());
        }
        return version;
    }

    /**
     * 获取当前应用程序的版本号.
     *
     * @param context the context
     * @return the version name
     */
    public static String getVersionName(Context context) {
        // Null when the package info cannot be read.
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.i(TAG, e.getMessage());
            version = null;
        }
        return version;
    }

    /**
     * 获取User-Angent.
     *
     * @param context the context
     * @return the current user agent
     */
    public static String getCurrentUserAgent(Context context) {
        String userAgent = null;
        try {
            // Only the settings string is needed, so the WebView is destroyed right after reading
            // it; null is returned if creation fails.
            WebView webView = new WebView(context);
            userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
        } catch (Exception e) {
            LogUtils.i(TAG, e.getMessage());
        } finally {
            return userAgent;
        }
    }
}
