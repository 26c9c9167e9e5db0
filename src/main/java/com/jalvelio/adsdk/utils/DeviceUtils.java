/*
 * Static helpers that read device, build, SIM, cell and network details from Android system
 * services and return them as strings or ints, mostly falling back to a substitute value rather
 * than failing. getIMEI hands over to getMAC whenever the phone-state permission is missing, the
 * device ID is null or all zeros, or the lookup throws; getIMEI and getIMSI both gate their
 * telephony reads on checkPermission. No state is kept, so each call queries the system afresh and
 * results can change between calls as SIM, permissions or connectivity change.
 */
package com.jalvelio.adsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

/**
 * 设备相关的工具方法类
 * 
 */
public class DeviceUtils {

	
	/**
	 * 获取设备型号
	 * @return
	 */
	public static String getDeviceNo(){
		
		// Taken straight from the Build constants, with no service query.
		return Build.DEVICE;
	}
	
	/**
	 * 获取设备品牌
	 * @return
	 */
	public static String getDeviceBrand(){
       return Build.BRAND;
    }
	
	/**
	 * 获取设备SDK版本
	 * @return
	 */
	public static int getDeviceSDK_INT(){
		
	   // Reads the API level as an int directly, unlike getAndroidSDKVersion, which parses the
	   // string field.
	   return Build.VERSION.SDK_INT;	
    }
	
	/**
	 * 获取IMEI
	 * @param ctx
	 * @return
	 */
	public static String getIMEI(Context ctx) {
		String imei = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			// The device ID is requested only when READ_PHONE_STATE is granted; otherwise the MAC
			// address stands in for it.
			if (checkPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
				imei = telephonyManager.getDeviceId();
				if (imei == null) {
					imei = getMAC(ctx);
				} else if (imei.matches("[0]*")) {
					// An ID made only of zeros is treated like a missing one, so "000000000000000"
					// yields the MAC instead.
					imei = getMAC(ctx);
				}
			} else {
				imei = getMAC(ctx);
			}

		} catch (Exception e) {
			// Any failure, such as a SecurityException from the telephony call, also ends in the
			// MAC fallback, so a failed lookup still returns a MAC string.
			imei = getMAC(ctx);
		}

		return imei;
	}
	
	/**
	 * 获取MAC地址
	 * @param ctx
	 * @return
	 */
	public static String getMAC(Context ctx) {
		String mac;		
	    // Below API 23 the address comes from the Wi-Fi connection info; on newer levels the
	    // network interfaces are read directly instead.
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
	        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	        mac = wifiInfo.getMacAddress();
	    } else {
	        try {
	        	
	            //网络适配器即网卡,可能存在eth1 网卡,以太网卡，无线网卡等
	            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
	            // eth1 is tried first, and wlan0 only when eth1 does not exist.
	            if(networkInterface == null){
	                networkInterface = NetworkInterface.getByName("wlan0");
	            }
	            if (networkInterface == null || networkInterface.getHardwareAddress() == null) {
	                // A fixed fallback string is returned when neither interface exists or it has
	                // no hardware address.
	                mac =  "02:00:00:00:00:02";//默认mac
	            }else{
	                byte[] addr = networkInterface.getHardwareAddress();
	                StringBuffer buf = new StringBuffer();
	                for (byte b : addr) {
	                	// Each byte becomes two uppercase hex digits plus a colon, e.g. bytes 0x0A
	                	// and 0xFF give "0A:FF:" before the trailing colon is removed.
	                	buf.append(String.format("%02X:", b));
	                }
	                if (buf.length() > 0) {
	                    // The length check keeps an empty address from causing an index error when
	                    // the last colon is dropped.
	                    buf.deleteCharAt(buf.length() - 1);//去掉最后一个 :
	                }
	                mac = buf.toString();
	            }
	        } catch (SocketException e1) {
	            e1.printStackTrace();
	            // Interface lookup failures return the same fallback string as a missing
	            // interface.
	            mac =  "02:00:00:00:00:02";
	        }
	    }

		return mac;
	}
	
	/**
	 * 获取GSM或者CDMA信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getGSMORCDMAInfo(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// 判断是否存在SIM卡
		if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.getSimState()) {
			// With no SIM, no cell data is read and the result is empty.
			return "";
		}

		StringBuffer sb = new StringBuffer();

		// 获取网络类型
		int type = telephonyManager.getPhoneType();

		// 没有定位权限或没有小区信息时getCellLocation()为null
		if (TelephonyManager.PHONE_TYPE_GSM == type && telephonyManager.getCellLocation() != null) {
			GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager
					.getCellLocation();
			// 获取GSM网络中的小区编号和位置区码
			int cid = gsmCellLocation.getCid();
			int lac = gsmCellLocation.getLac();

			// The serving GSM cell is written as cid_lac_0, e.g. cid 1234 and lac 56 give
			// "1234_56_0".
			sb.append(cid).append("_").append(lac).append("_").append("0");
		} else if (TelephonyManager.PHONE_TYPE_CDMA == type && telephonyManager.getCellLocation() != null) {
			CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager
					.getCellLocation();
			// int getBaseStationId() 获得CDMA网络基站编号BID
			// int getNetworkId() 以获得CDMA网络编号NID
			// int getSystemId() 以获得CDMA网络系统号SID
			int Base_Station_Id = cdmaCellLocation.getBaseStationId();
			int Area_Code = cdmaCellLocation.getSystemId();
			int Identification_Number = cdmaCellLocation.getNetworkId();
			// The CDMA entry is written as baseStationId_systemId_networkId, in that order.
			sb.append(Base_Station_Id).append("_").append(Area_Code)
					.append("_").append(Identification_Number);
		}

		// 相邻基站信息（不支持或无权限时为null或抛出异常）
		try {
			List<NeighboringCellInfo> cellInfo_list = telephonyManager
					.getNeighboringCellInfo();
			if (cellInfo_list != null) {
				for (NeighboringCellInfo con : cellInfo_list) {
					// Each neighbouring cell is appended as |cid_lac_0, so a GSM result with one
					// neighbour looks like "1234_56_0|789_56_0"; when no serving cell was written,
					// the string starts with "|".
					sb.append("|").append(con.getCid()).append("_").append(con.getLac()).append("_").append("0");
				}
			}
		} catch (Exception e) {
			// Failures here are only logged, and the serving-cell text already built is still
			// returned.
			e.printStackTrace();
		}

		return sb.toString();
	}
	
	/**
	 * 获取网络相关信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetWorkOperator(Context context) {
		String networkOperator = "";

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// 判断是否存在SIM卡
		if (TelephonyManager.SIM_STATE_ABSENT != telephonyManager.getSimState()) {
			// The operator code (MCC followed by MNC) is read only when a SIM is present;
			// otherwise the initial empty value is returned.
			networkOperator = telephonyManager.getNetworkOperator();
		}
		return networkOperator;
	}
	
	/**
	 * 该方法判断是否具有permission权限
	 * 
	 * @param context
	 * @param permission
	 * @return boolean
	 */
	public static boolean checkPermission(Context context, String permission) {
		boolean result = false;
		PackageManager pm = context.getPackageManager();
		// The check runs against this app's own package name, so it reports whether the calling
		// app holds the permission.
		if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			result = true;
		}
		return result;
	}
	
	/**
	 * 获取IMSI
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMSI(Context context) {
		// IMSI共有15位，其结构如下：
		// MCC+MNC+MSIN
		// MCC：Mobile Country Code，移动国家码
		// MNC：Mobile Network Code，移动网络码
		// MSIN：Mobile Subscriber Identification Number，移动用户标识号

		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer sb = new StringBuffer();
		try {
			if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				// A null subscriber ID appends nothing, so the padding below then produces fifteen
				// zeros.
				sb.append(mTelephonyMgr.getSubscriberId() == null ? "" : mTelephonyMgr.getSubscriberId());
			}
			// Right-pads with zeros to at least 15 characters; e.g. an 8-character value gains 7
			// zeros, while a longer one is left as is. Without the permission the result is 15
			// zeros.
			while (sb.length() < 15) {
				sb.append("0");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// An exception can only come before anything is appended, so this path returns exactly
			// 15 zeros.
			sb.append("000000000000000");
		}
		return sb.toString();
	}
	
	/**
	 * 获取AID
	 * 
	 * @param context
	 * @return
	 */
	public static String getAid(Context context) {
		// Returns the ANDROID_ID value from secure settings.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * 获取本机号码
	 * 
	 * @param context
	 * @return
	 */
	public static String getNativePhoneNumber(Context context) {
		String NativePhoneNumber=null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		//判断是否存在SIM卡
		if (TelephonyManager.SIM_STATE_ABSENT != telephonyManager.getSimState()) {
			try {
				// A null line number is turned into an empty string.
				if(telephonyManager.getLine1Number() == null){
					NativePhoneNumber = "";
				}else{
					NativePhoneNumber = telephonyManager.getLine1Number();
				}
			} catch (SecurityException e) {
				// 没有读取本机号码的权限
				NativePhoneNumber = "";
			}
		}else{
			// Every branch assigns a string, so a missing SIM, a null number and a
			// SecurityException all return an empty string rather than null.
			NativePhoneNumber = "";
		}
		return NativePhoneNumber;
	}
	
	/**
	 * 获取Android系统API版本
	 * @return
	 */
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Parses the older string form of the API level; if parsing fails, the result stays 0.
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return version;
	}
	 
 	/**
	 * 获取版本名称
	 */
	public static String getVersionName(Context ctx) {
	    String versionName=null;
		try {
			// ---get the package info---
			PackageManager pm = ctx.getPackageManager();
			// Flags 0 request only basic package info; on any failure the name stays null.
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			versionName = pi.versionName;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return versionName;
	}
    
	/**
	 * 获取正在运行的UA
	 * @return
	 */
	public static String getCurrentUserAgent(Context context) {

		String userAgent = null;
		try {
			WebView webView =null;
			// Before API 19 a WebView is built just to read its user-agent string; from 19 on, the
			// static default is read without creating a view. Any failure leaves the result null.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				webView = new WebView(context);
				userAgent = webView.getSettings().getUserAgentString();
			}else{
				userAgent = WebSettings.getDefaultUserAgent(context);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userAgent;
	}
}
