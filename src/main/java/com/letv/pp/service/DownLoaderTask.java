package com.letv.pp.service;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 *     function_name:	异步工具类
 */
public class DownLoaderTask extends AsyncTask<String, Integer, String> {
	List<NameValuePair> nameValuePairs = null;
	/**
	 * Set on the main thread after the request ends; stays null when no callback is set.
	 */
	public String results;

	public DownLoaderOnResult mDownLoaderOnResult = null;

	public interface DownLoaderOnResult {
		String OnResultCallback(String arg);
	}

	public DownLoaderTask(List<NameValuePair> nameValuePairs) {
		this.nameValuePairs = nameValuePairs;
	}

	@Override
	protected String doInBackground(String... params) {
		// Both strings must be non-null and non-empty, or no request runs and null results. Any
		// method word other than exactly "post" (for example "GET") falls to onget.
		if(isempty(params[0]) && (isempty(params[1]))) {
			if(params[0].equals("post")) {
				return onpost(params[1],nameValuePairs);
			} else {
				return onget(params[1]);
			}
		}
		return null;	
	}

	@Override
	protected void onPostExecute(String result) {
		
		if(mDownLoaderOnResult != null) {
			results = mDownLoaderOnResult.OnResultCallback(result);
		}
		
	}

	/**
	 * http请求 
	 * @param mDownLoaderTask
	 * @param mDownLoaderOnResult    回调
	 * @param params[0]   get / post
	 * @param params[1]   path
	 * @return
	 */
	public boolean  todo(DownLoaderTask mDownLoaderTask,DownLoaderOnResult mDownLoaderOnResult,Object... params) {
		// The callback is stored on this object, but execute runs on the passed task, so callers
		// pass the same object for both. An AsyncTask runs only once, so each request needs a new
		// task.
		this.mDownLoaderOnResult = mDownLoaderOnResult ;
		mDownLoaderTask.execute((String)params[0],(String)params[1]);
		return false;
	}
	/**
	 *  post方式    
	 * @param httppath    路径
	 * @param nameValuePairs key 和  value
	 * @return
	 */
	public String onpost(String httppath,List<NameValuePair> nameValuePairs) {
		HttpResponse httpResponse = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
	    try{
	    	HttpPost httpPost = new HttpPost(httppath);
	    	// A null list throws here, so the post yields null; the callers here pass null only to GETs.
	    	httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			httpResponse = httpClient.execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				String result = EntityUtils.toString(httpResponse.getEntity());
				return result;
			}
	    }catch(Exception e){
	    	e.printStackTrace();
	    }finally{
	    	// Releases the connection, also when a non-200 answer's body was not read.
	    	httpClient.getConnectionManager().shutdown();
	    }
		return null;
	}
	/**
	 * get方式
	 * @param baseUrl   路径
	 * @return  String
	 */
	public String onget(String baseUrl) {
		
		URL url = null;
		HttpURLConnection httpConnection = null;
		String response = null;
		InputStream is = null;
		 
		if (baseUrl == null) {
			return null;
		}
		try {
			url = new URL(baseUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestMethod("GET");
			// The connect timeout is 500 ms, and no read timeout is set.
			httpConnection.setConnectTimeout(500);
			httpConnection.connect();
			int responseCode = httpConnection.getResponseCode();

			if (responseCode == 200) {
				is = httpConnection.getInputStream();
			}
			// For any status but 200 the stream stays null, so read returns null.
			response = read(is);

			return response;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public boolean isempty(Object... params) {
		// Returns true only when the first argument is a non-null String of length one or more; a
		// non-String throws ClassCastException.
		if(params[0] != null && ((String)params[0]).length() != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the whole stream in 100-char chunks with the platform default charset, and closes the
	 * reader when done.
	 */
	private String read(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		StringBuilder sb = null;
		InputStreamReader r = null;
		char[] buf = new char[100];

		try {
			if (null == sb) {
				sb = new StringBuilder();
			}
			r = new InputStreamReader(in);
			int len = 0;
			while ((len = r.read(buf)) != -1) {
				sb.append(buf, 0, len);
			}
			return sb.toString();
		} finally {
			if (r != null) {
				r.close();
			}
		}

	}

}
