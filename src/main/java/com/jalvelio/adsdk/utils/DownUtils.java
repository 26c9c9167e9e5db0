/*
 * Lazily created singleton that downloads an ad's APK through the system DownloadManager and opens
 * the package installer when the file is ready. downLoad stores the context and listener, checks
 * that the download provider is enabled, refuses URLs already in progress, and either installs a
 * file of the same name already in the public Downloads directory or enqueues a new request. A
 * DownloadReceiver registered per request waits for the completion broadcast with its ID,
 * unregisters itself and calls checkDownloadStatus. That method installs the file and notifies the
 * listener on success, or removes the download on failure. The in-progress URL list and the latest
 * context, listener and DownloadManager are shared across calls.
 */
package com.jalvelio.adsdk.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.view.banner.AdBannerManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownUtils {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static DownUtils instance;

	private static final String DOWNLOAD_MANAGER_PACKAGE_NAME = "com.android.providers.downloads";

	/**
	 * 获取单例
	 */
	public static DownUtils getInstance() {

		// Double-checked creation, so the lock is taken only while the instance is still null.
		if (instance == null) {
			synchronized (AdBannerManager.class) {
				if (instance == null) {
					instance = new DownUtils();
				}
			}
		}

		return instance;
	}

	private DownloadManager downloadManager;
	private long downloadId;
	/**
	 * URLs enqueued and not yet finished; an entry is removed when its download reports success or
	 * failure.
	 */
	private List<String> downloadingUrls = new ArrayList<String>();
	private Context context;
	private OnAdListener listener;

	// 下载apk，并安装
	public void downLoad(Context ctx, ADModel model,OnAdListener listener) {
		// Stored first because isDownloadServiceEnabled and the other helpers read the context
		// field.
		this.context=ctx;
		this.listener=listener;
		
		//判断当前下载功能是否禁用
		if(!isDownloadServiceEnabled()){
			// When the download provider is disabled, the user is sent to its settings screen and
			// nothing is enqueued.
			Toast.makeText(ctx, "下载服务已停用,请您启用", Toast.LENGTH_SHORT).show();
			openDownloadSettings();
			return;
		}
        
		if (model == null) {
			Toast.makeText(ctx, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}

		// 判断当前url是否存在
		if (downloadingUrls.contains(model.getCu())) {
			Toast.makeText(ctx, "已存在此次下载任务", Toast.LENGTH_SHORT).show();
			return;
		}

		// 判断当前文件是否存在
		File path = getPathExists(model.getAn());
		// A null path means external storage is not mounted or the name resolves outside the
		// Downloads directory, so nothing more happens.
		if (path == null){
			return;
		}

		// A file of the same name that is already present is installed directly, without
		// downloading again.
		if (path.exists()) {
			installApk(path.getAbsolutePath());
		} else {
			Toast.makeText(ctx, "正在下载", Toast.LENGTH_SHORT).show();
			Uri resource = Uri.parse(model.getCu());

			// The URL is marked as in progress before enqueuing, so a repeat call with the same
			// URL is refused.
			downloadingUrls.add(model.getCu());

			downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(resource);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);
			// The MIME type is looked up from the URL's file extension.
			request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(model.getCu())));

			// 显示下载通知
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setVisibleInDownloadsUi(true);
			// The file is saved under the public Downloads directory with the ad's name, the same
			// place getPathExists looks for an existing file.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, model.getAn());
			request.setTitle(model.getAn());

			// 将下载请求加入下载队列
			downloadId = downloadManager.enqueue(request);
			
			// 注册广播接收者，监听此次下载的状态
			DownloadReceiver receiver = new DownloadReceiver(this, downloadId);
			// Each download gets its own receiver for the completion action; the receiver ignores
			// other download IDs.
			ctx.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}
	  
	/**
	 * 判断下载功能是否禁用【获取属性值】
	 * @return true 开启 false 禁用
	 */
	private boolean isDownloadServiceEnabled() {
		boolean result = false;try {
			int stateEnabled = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE_NAME);
			// Any of the three disabled states counts as disabled and every other state as
			// enabled; a lookup failure leaves the result false.
			if(stateEnabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || stateEnabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
					|| stateEnabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED){
				result = false;
			}else{
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	  
	 /**
	 * 跳转到下载功能设置页面
	 */
	 private void openDownloadSettings() {
		 Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		 intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE_NAME));
		 // Settings are opened only when some activity resolves the intent, so startActivity is
		 // not called with nothing to handle it.
		 if (canHandleIntent(intent)) {
			 context.startActivity(intent);
		 }
	}
	  
	 /**
	 * 判断当前Activity是能处理此Intent
	 * @param intentIn
	 * @return
	 */
	 private boolean canHandleIntent(Intent intentIn) {
		 final PackageManager pm = context.getPackageManager();
		 final int flag = PackageManager.MATCH_DEFAULT_ONLY;
		 List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intentIn, flag);
		 return resolveInfos.size() > 0;
	}

	// 获取下载路径
	public File getPathExists(String fileName) {
		File path = null;
		if (isSDCard()) {
			File baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			// The name is joined onto the Downloads directory and accepted only if its canonical
			// path stays inside it, so a name like "../x.apk" yields null.
			File candidate = new File(baseDir + File.separator + fileName);
			if (isInsideDir(baseDir, candidate)) {
				path = candidate;
			}
		} else {
			Toast.makeText(context, "请先安装sd存储卡", Toast.LENGTH_SHORT).show();
		}

		return path;
	}

	// 判断文件是否位于指定目录之下
	private static boolean isInsideDir(File baseDir, File file) {
		try {
			String basePath = baseDir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// A trailing separator is added before the prefix test, so a sibling directory such as
			// Downloads2 does not match Downloads.
			return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	// 判断sd卡是否可用
	public boolean isSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	// 安装
	private void installApk(String fileName) {

		File file = new File(fileName);
		Intent intent = new Intent();
		// NEW_TASK lets the installer start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

		context.startActivity(intent);
	}

	// 查询下载状态
	private void checkDownloadStatus(long downloadId) {
		
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		// Reads the row for this ID; if there is none, the cursor is simply closed.
		Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			case DownloadManager.STATUS_PAUSED:

				break;
			case DownloadManager.STATUS_PENDING:

				break;
			case DownloadManager.STATUS_RUNNING:

				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				LogUtils.i("下载完成");
				// The entry is removed by COLUMN_URI, so it clears only if that value equals the
				// URL string added in downLoad.
				downloadingUrls.remove(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
				
				// Installs from the local file path the download reports, then shows a toast and
				// notifies the listener.
				installApk(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)));
				Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();				
				
				if(listener != null){
					listener.downloadSuccess();					
				}
				
				break;
			case DownloadManager.STATUS_FAILED:
				// 清除已下载的内容
				LogUtils.i("STATUS_FAILED");
				downloadingUrls.remove(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
				// Failed downloads are deleted from DownloadManager, and the listener is not
				// called.
				downloadManager.remove(downloadId);
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		c.close();
	}

	public class DownloadReceiver extends BroadcastReceiver {
		private DownUtils downUtils;
		private long id;
		public DownloadReceiver(DownUtils downUtils, long id) {
			this.downUtils=downUtils;
			this.id=id;
		}

		@Override
		public void onReceive(Context context, Intent intent) {		
			// 只处理自己的下载，下载结束后注销
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0) == id) {
				// The receiver unregisters itself before the status check, so each download's
				// completion is handled once.
				context.unregisterReceiver(this);
				downUtils.checkDownloadStatus(id);
			}
		}
	}
}
