/*
 * Holds the app-wide Volley request queue and image loader. Both are created on first use, and
 * onCreate publishes the running Application as a static instance so other classes can reach them.
 * Requests are tagged when queued so they can be cancelled in groups by tag. Images are kept as
 * files named by MyFunctionVolley.getCacheKey. saveImage writes to the external cache directory
 * when one exists and to the internal one otherwise; getImage reads from either, and on a miss it
 * deletes other files for the same URL.
 */
package com.android.volley.my;

import android.annotation.TargetApi;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class AppController extends Application {
	public final String TAG = AppController.class.getSimpleName();
	public RequestQueue mRequestQueue;
	public ImageLoader mImageLoader;
	public static AppController mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static instance is set only here, so getInstance returns null until the framework
		// has run Application.onCreate.
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(
					getApplicationContext());
		}
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		// Called first so that mRequestQueue is non-null before it is passed to the ImageLoader
		// constructor below.
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(this.mRequestQueue,
				new LruBitmapCache());
		}
		return this.mImageLoader;
	}
	
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG, the tag the one-argument overload uses, so all
		// such requests cancel together.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		// If the queue was never created there is nothing to cancel, and this check avoids
		// creating it just to cancel.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
	
	// Image cache backed by files in the cache directories
	public class LruBitmapCache implements ImageLoader.ImageCache {

		@Override
		public Bitmap getBitmap(String url) {
			// The key is built with a null date, so each URL maps to one file whatever its
			// modification date.
			Bitmap bitmap=getImage(MyFunctionVolley.getInstance().getCacheKey(url, null));
			return bitmap;
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			saveImage(bitmap, MyFunctionVolley.getInstance().getCacheKey(url, null));
		}
		
		
	}
	private Bitmap getImage(String filename) {
		try {
			File floc = new File(getExternalCacheDir(), filename);
			if (!floc.exists())
				floc = new File(getCacheDir(), filename);
			if (floc.exists()) {
				// decodeFile returns null for an undecodable file, and ImageLoader treats a null
				// from the cache as a miss and fetches again.
				return BitmapFactory.decodeFile(floc.getAbsolutePath());
			} else
				MyFunctionVolley.getInstance().delectOldFiles(getExternalCacheDir(), filename);
			  // This runs only when neither directory holds the file, because a found file returns
			  // above. Together with the line before it, this removes the URL's files for other
			  // dates from both directories.
			  MyFunctionVolley.getInstance().delectOldFiles(getCacheDir(), filename);
		} catch (Exception | OutOfMemoryError e) {
		}
		// Any exception or OutOfMemoryError while reading ends here with null, so a failed read
		// counts as a cache miss.
		return null;
	}

	/**
	 * WEBP compression needs API level 14, hence the target annotation. The quality of 100 is
	 * ignored for PNG.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void saveImage(Bitmap bitmap, String filename) {
		File file = null;
		FileOutputStream outputStream = null;
		try {
			// The directory matches getImage's first choice when external storage is available, so
			// the saved file is found on the next lookup.
			file = new File(
					MyFunctionVolley.getInstance()
							.getCacheDirectory(
									AppController.this),
					filename);
			// The stream is closed in finally even when compress fails. Errors and
			// OutOfMemoryError are dropped without any report.
			outputStream = new FileOutputStream(file);
			// Cache keys end with the hash of the lowercased extension
			bitmap.compress(
					(filename.toLowerCase(Locale.US).endsWith(
							String.valueOf(".png".hashCode()))
							? Bitmap.CompressFormat.PNG
							: Bitmap.CompressFormat.WEBP),
					100, outputStream);
		} catch (Exception | OutOfMemoryError e) {
		} finally {
			try {
				if (outputStream != null) outputStream.close();
			} catch (Exception e) {
			}
		}
	}
}
