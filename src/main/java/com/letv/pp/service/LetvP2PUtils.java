package com.letv.pp.service;

import android.net.Uri;
import android.os.Handler;
import android.util.Base64;

import com.media.NativeInfos;

import java.net.URLEncoder;

public class LetvP2PUtils {
	public static Handler mhandler = new Handler();

	/**
	 * p2p 路径
	 */
	public static Uri getP2PUrl(String sourceurl) {
		// Base64 without line breaks, then URL-encoded to match enc=base64; getBytes uses the
		// default charset.
		String purl = URLEncoder.encode(Base64.encodeToString(sourceurl.getBytes(), Base64.NO_WRAP));
		String name = URLEncoder.encode("\u5a34\u5b2d\u762f\u947a\u509c\u6d30");
		long httpPort = P2P._getinstace().getRealServicePort();

		String mediatype = "m3u8";
		int supportLevel = NativeInfos.getSupportLevel();
		// Devices with support level 0 or without VFP/NEON get mp4 instead of m3u8.
		if ((supportLevel == 0 || !NativeInfos.ifSupportVfpOrNeon())) {
			mediatype = "mp4";
		}
		return Uri.parse( "http://127.0.0.1:"+httpPort+"/play?name="+name+"&enc=base64&url="+purl+"&mediatype="+mediatype);
	}

	/**
	 * 验证是否启得是P2p服务
	 * 
	 * @return
	 */
	public static Boolean isStartServicePort() {
		long httpPort = P2P._getinstace().getRealServicePort();
		DownLoaderTask mDownLoaderTask = new DownLoaderTask(null);
		mDownLoaderTask.todo(mDownLoaderTask,
				new DownLoaderTask.DownLoaderOnResult() {
					@Override
					public String OnResultCallback(String arg) {
						// Only the exact body "OK" sets IsOk true. Null or any other body sets it
						// false, and this happens later on the main thread, not by the time the
						// method returns.
						if (arg != null && arg.equals("OK")) {
							P2P._getinstace().setIsOk(true);
						} else {
							P2P._getinstace().setIsOk(false);
						}
						if (arg == null) {
							P2P._getinstace().setIsOk(false);
						}
						return arg;//注这返回的是没有用的
					}
				}, "get",
				"http://127.0.0.1:" + httpPort + "/state/ok");
		return null;

	}

	/**
	 * 关闭P2P
	 */
	public static void onStopP2p() {
		long httpPort = P2P._getinstace().getRealServicePort();
		DownLoaderTask mDownLoaderTask = new DownLoaderTask(null);
		mDownLoaderTask.todo(mDownLoaderTask,
				new DownLoaderTask.DownLoaderOnResult() {
					@Override
					public String OnResultCallback(String arg) {

						return arg;
					}
				}, "get",
				"http://127.0.0.1:" + httpPort + "/play/stop");
	}

}
