/*
 * Shared helpers for the file caches: naming cache files from a URL and a date, choosing the cache
 * directory, and removing a URL's older files.
 */
package com.android.volley.my;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class MyFunctionVolley {
	public static MyFunctionVolley function;
	public static MyFunctionVolley getInstance(){
		if (function==null)
			function=new MyFunctionVolley();
		return function;
	}
	
	// Deletes every file that shares the prefix before the first "-"
	public void delectOldFiles(File dir,String filename){
		try{
			File[] list=dir.listFiles();
			// Only the text before the first "-" counts; in getCacheKey keys that is the URL hash,
			// so every date version of the URL is removed, this name included. A null directory
			// throws inside the try and is only printed.
			String[] data=filename.split("-");
			for (int k = 0; k < list.length; k++) {
				if (list[k].getName().startsWith(data[0]+"-"))
					list[k].delete();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public File getCacheDirectory(Context c) {
		// getExternalCacheDir returns null when external storage is unavailable.
		File cacheDir = c.getExternalCacheDir();
		if (cacheDir == null) {
			cacheDir = c.getCacheDir();
		}
		return cacheDir;
	}
	// Key: urlHash-dateHash#extensionHash, with minus signs replaced by "#"
	public String getCacheKey(String url,String datemodified){
		if (datemodified==null)
			datemodified="####";
		// Minus signs become "#", so the only "-" is the separator: a URL hash of -42 gives the
		// prefix "#42-". The URL needs at least four characters, or substring throws.
		return String.valueOf(String.valueOf(url.hashCode()).replace(
                "-", "#") + "-")
                + String.valueOf(datemodified.hashCode()).replace(
                        "-", "#")
                + "#"
                + String.valueOf(url.substring(
                        url.length() - 4)
                        .toLowerCase(Locale.US).hashCode());
	}
}
