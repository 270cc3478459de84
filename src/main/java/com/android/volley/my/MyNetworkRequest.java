/*
 * Sends form POST requests through the shared Volley queue and can keep each answer as a text file
 * in the app's files directory, named by MyFunctionVolley.getCacheKey from the URL and a
 * modification date. When a date is given and its file exists, the file's text is returned without
 * a request. Otherwise the network answer is passed on; a usable answer removes the URL's files
 * for other dates and is saved when auto caching is on. Requests are tagged with the calling
 * Context's simple class name plus the URL.
 */
package com.android.volley.my;

import android.content.Context;
import android.content.res.Resources;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class MyNetworkRequest {
		public static MyNetworkRequest network_reques;
		public static synchronized MyNetworkRequest getInstance(){
			if (network_reques==null)
				network_reques=new MyNetworkRequest();
			return network_reques;
		}
		// Builds the charset name from its character codes
		private String getUTF8(){
			int[] data = {85, 84, 70, 45, 56};
			String sub_name = "";
			for (int i=0;i<data.length;i++){
				sub_name+=(char) data[i];
			}
			return sub_name;
		}
		public void cancelRequest(String request){
			// Cancels every queued request whose tag equals this string, and creates the queue if
			// it does not exist yet.
			AppController.getInstance().getRequestQueue().cancelAll(request);
		}
		public void cancelRequest(Context classname,String request){
			// Pass the URL that was given to makeStringRequest, from a Context of the same class,
			// so that the rebuilt tag matches.
			cancelRequest(classname.getClass().getSimpleName()+request);
		}
		public String getCache(Context c,String nom_fichier){
			try{ 
				// A missing file and a read error both give an empty string.
				File file = new File(c.getFilesDir(), nom_fichier); 
				String ret = "";
				if (file.exists()) {
					FileInputStream in = new FileInputStream(file);
					InputStreamReader inputStreamReader = new InputStreamReader(in, getUTF8());
					BufferedReader reader = new BufferedReader(inputStreamReader);
					StringBuilder sb = new StringBuilder();
					char[] buffer = new char[4096];
					// Reads in chunks of 4096 characters until the end of the stream. It decodes
					// with the charset from getUTF8, the same charset that saveCache writes with.
					for (int n; (n = reader.read(buffer)) != -1; ) {
						sb.append(buffer, 0, n);
					}
					reader.close();   
					in.close(); 
					ret = sb.toString(); 
				}
				return ret;
			}catch(Exception e){
				return "";
			}
		}
		private String getAppName(Context context){
			try {
				Resources resources = context.getResources();
				// getIdentifier returns 0 when there is no "app_name" string, and getText(0) then
				// throws. The catch handles that, and the method returns "".
				CharSequence application_name = resources.getText(resources.getIdentifier("app_name", "string", context.getPackageName()));
				if (application_name != null){
					if (application_name.length() > 0){
						if (!application_name.equals("null")){
							return "" + application_name;	
						}
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			}
			return "";
		}
		public void makeStringRequest(final Context context, final String url, final Response.Listener<String> listener,final Response.ErrorListener errorListener,final boolean autoCached){
			makeStringRequest(context, url, null, null, listener, errorListener, autoCached);
		}
		public void makeStringRequest(final Context context, final String url,final String datemodified,final Response.Listener<String> listener,final Response.ErrorListener errorListener,final boolean autoCached){
			makeStringRequest(context, url, datemodified, null, listener, errorListener,autoCached);
		}
		public void makeStringRequest(final Context context, final String url,final String date_modified,final Map<String, String> params,final Response.Listener<String> listener,final Response.ErrorListener errorListener,final boolean auto_cached){
			// Volley grows the timeout by timeout times the multiplier on each retry, so the first
			// attempt waits 50000 ms and the single retry waits 100000 ms.
			makeStringRequest(context, url, date_modified, params, listener, errorListener,auto_cached, new DefaultRetryPolicy(50000,1,1));
		}
		public void makeStringRequest(final Context context, final String url,final String datemodified,final Map<String, String> params,final Response.Listener<String> listener,final Response.ErrorListener errorListener,final boolean auto_cached,DefaultRetryPolicy policy){
			 try {
				 final String filename=MyFunctionVolley.getInstance().getCacheKey(url, datemodified);
				 // The file is used only when a date is given. With a null date, every call goes
				 // to the network, even if auto caching saved an answer earlier. A cached answer
				 // reaches the listener synchronously on the calling thread, before this method
				 // returns.
				 if (new File(context.getFilesDir(),filename).exists()&&datemodified!=null){
					 String res=getCache(context, filename);
					 listener.onResponse(res);
				 }
				 else {
					 StringRequest stringRequest = new StringRequest(Request.Method.POST, url, 
						        new Response.Listener<String>() { 
						        @Override
								public void onResponse(String response) {
									 // Only a non-null, non-empty answer that is not the text
									 // "null" touches the cache files. The listener gets the
									 // answer in every case.
									 if (response!=null){
											if (!response.equals("null")){
												if (response.length()>0){
													// With a date, the URL's files for other dates are
													// deleted before the new file is written, so a new
													// date replaces the old file.
													if (datemodified!=null)
														MyFunctionVolley.getInstance().delectOldFiles(context.getFilesDir(), filename);
													if (auto_cached)
														saveCache(context, url, datemodified, response);
												}
											}
										}
										listener.onResponse(response);
								}
						    }, new Response.ErrorListener() {
								@Override
						        public void onErrorResponse(VolleyError error) {
						        	errorListener.onErrorResponse(error);
						        }
						    }){
						        @Override
								public Map<String, String> getParams() {
						        	// When params is null or empty, Volley sends no request body.
						        	return params;
						        }
						        @Override
								public Map<String, String> getHeaders() {
						        	Map<String, String> headers = new HashMap<String, String>();
						        	headers.put("Content-Type", "application/x-www-form-urlencoded");
						        	// getAppName never returns null, so only the length check
						        	// matters. An empty name means no User-Agent header is added
						        	// here.
						        	String agent=getAppName(context);
						        	if (agent!=null){
						        		if (agent.length()>0)
						        			headers.put("User-Agent",getAppName(context));
						        	}
						        	return headers;
						        }
							 };
							 // A null policy leaves the request's own default retry policy in
							 // place.
							 if (policy!=null)
								stringRequest.setRetryPolicy(policy);
							AppController.getInstance().addToRequestQueue(stringRequest, context.getClass().getSimpleName()+url);
		    	 }
			} catch (java.lang.Exception e) {
				// Errors while building the request, such as a URL shorter than four characters in
				// getCacheKey, are printed, and neither listener is called.
				e.printStackTrace();
			}
		}
		public void saveCache(Context c,String url,String datemodified,String ret){
			File file = null;
			try{
			// This uses the same key as the read path, so a later call with the same URL and date
			// finds this file.
			String filename=MyFunctionVolley.getInstance().getCacheKey(url, datemodified);
			file = new File(c.getFilesDir(), filename);
			Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),getUTF8()));
			try {
	        writer.write(ret);
			} finally {
	        writer.close();
			}
			}catch(Exception ex){
				// a partly written file would be read back as the cached answer
				if (file != null) file.delete();
			}
		}
}
