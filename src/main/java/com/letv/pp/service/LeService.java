/*
 * Loads the native library and starts the native P2P service, then publishes the service's port in
 * the P2P singleton, where LetvP2PUtils reads it. initp2pStart must run before those helpers, or
 * they build URLs with port 0.
 */
package com.letv.pp.service;

public class LeService {
	final String TAG = "LeService1";
	
	static public final LeService mLeService = new LeService();
	
	private long serviceHandle;
	private long realServicePort;
	
	private Thread serviceThread;
	
	private native static long accaStartService(int portnum);
	private native static long accaStartServiceWithConfigFile(String path);
	private native static long accaStartServiceWithCommandline(String command);
	private native static long accaStartServiceWithParams(String params);
	private native static long accaStopService(long handle);
	private native static long  accaGetServicePort(long handle);
	private native static long accaGetVersionNumber();
	private native static String accaGetVersionString();
	
	public static LeService getinstance(){
		return mLeService;
	}
	
	public static String getVersionString(){
		return accaGetVersionString();
	}
	
	/**
	 * Static guard so System.loadLibrary runs once per process, even if initp2pStart is called
	 * again.
	 */
	public static boolean p2ploadlib = true;
	/**初始化 p2pStart*/
	public void initp2pStart() {
		if(p2ploadlib) {
			System.loadLibrary("utp");
			p2ploadlib = false;
		}
		serviceHandle = accaStartServiceWithParams("http_port=6990&cache.max_size=20M&downloader.pre_download_size=4M&enable_keep_alive=off");
		System.out.println("serviceHandle=" +serviceHandle);
		// The port is taken from the native handle, so the value in the params string is not
		// assumed.
		realServicePort = accaGetServicePort(serviceHandle);
		P2P._getinstace().setRealServicePort(realServicePort);
	}
	
}
