/*
 * Loads a URL into an ImageView through the shared Volley ImageLoader, with an optional
 * placeholder, error image, progress bar and extra listener. Each overload fills in defaults, and
 * all of them end in the eleven-argument setImage. If the view carries a position tag under
 * getPositionTag, a finished load is shown only while that tag still equals the requested
 * position, so a reused view keeps its newer image. getInstance must run after
 * AppController.onCreate, because it takes the loader from there.
 */
package com.android.volley.my;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public class MyImageLoader {
	public static MyImageLoader myloader;
	public static ImageLoader imageLoader;
	public static String password="";
	 public static MyImageLoader getInstance(){
		 if (myloader==null){
			 myloader=new MyImageLoader();
		 	// The ImageLoader is fetched once, together with the instance, and every later call
		 	// reuses it.
		 	imageLoader = AppController.getInstance().getImageLoader();
		 }
		 return myloader;
	 }
	 
	 // View tag key holding the position an ImageView currently shows
	 public int getPositionTag(){
		 // The key is a fixed hash of the class name, so every get or set through this method uses
		 // the same tag slot.
		 return MyImageLoader.class.getSimpleName().hashCode();
	 }
	 
	 
	 public void setImage(ImageView im,String url,String dim){
		 // Defaults: width and height 0 for no size limit, position -1 to skip the position check,
		 // and 0 for no placeholder or error image.
		 setImage(im, url, dim, 0,0, -1,0,0);
	 }
	 public void setImage(ImageView im,String url,String dim,int width , int height,int position){
		 setImage(im, url, dim, width, height, position,0,0);
	 }
	 public void setImage(ImageView im,String url,String dim,int width , int height,int position,int def, int err){
		 setImage(im, url, dim, width, height, position, def, err,(ProgressBar) null);
	 }
	 public void setImage(ImageView im,String url,String dim,int width , int height,int position,int def, int err,final ProgressBar progressbar){
		 setImage(im, url, dim, width, height, position, def, err, progressbar,null);
	 }
	 public void setImage(ImageView im,String url,String dim,int width , int height,int position,int def, int err,final ProgressBar progressbar,final ImageLoader.ImageListener listener){
		 setImage(im, url, dim, width, height, position, def, err, progressbar,listener,null);
	 }
	 @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void setImage(final ImageView iv,String url,String dim,final int width ,final int height,final int position,final int def,final int err,final ProgressBar progressbar,final ImageLoader.ImageListener listener,String tag) { 
		try {
			// A resource id of 0 means none, so the view keeps its current image until the load
			// ends.
			if (def!=0)
				iv.setImageResource(def);
			if (progressbar!=null)
				progressbar.setVisibility(View.VISIBLE);
			// On a cache hit, ImageLoader answers at once with the bitmap. On a miss, it first
			// answers at once with a null bitmap and answers again when the network load ends.
			// Both kinds of answer arrive in onResponse.
			imageLoader.get(url,new ImageLoader.ImageListener() {
				@Override
				public void onResponse(ImageLoader.ImageContainer response,
						boolean isimmediate) {
					try {
						Bitmap b = response.getBitmap();
						if (b != null ) {
							 boolean test = true;
							 // Skip the bitmap if the view was reused for another position
							 if (iv.getTag(getPositionTag())!=null && position!=-1)
								try {
									// A tag that does not parse as an int is ignored, and the
									// image is shown.
									int pospost=Integer.parseInt(iv.getTag(getPositionTag()).toString());
									if (pospost!=position)
										test=false;
								} catch (java.lang.Exception e) {
								}
								if (test) {
								// setAlpha and animate need API level 12, hence the annotation.
								// The bitmap fades in from transparent over 500 ms.
								iv.setAlpha(0.0f);
								iv.setImageBitmap(b);
								iv.animate().alpha(1.0f).setDuration(500);
							}
						}
					} catch (Exception e) {
					} finally {
						 // The progress bar stays visible through the immediate null-bitmap answer
						 // and hides only when a bitmap arrives. The extra listener sees every
						 // answer, including that null one.
						 if(progressbar!=null && response.getBitmap()!=null) progressbar.setVisibility(View.GONE); 
						 if (listener!=null) listener.onResponse(response, isimmediate); 
					}
				}
				@Override
				public void onErrorResponse(VolleyError error) {
			          // The placeholder is replaced only when an error image id was given.
			          if (err!=0) iv.setImageResource(err);
			          if(progressbar!=null) progressbar.setVisibility(View.GONE); 
			          if (listener!=null) listener.onErrorResponse(error); 
				}
			}, width, height);
		} catch (java.lang.Exception e) {
		}
	}
	public void setImage(ImageView im,String url,String dim,int width , int height,int position,int def, int err,String tag){
		setImage(im, url, dim, width, height, position, def, err,null,null,tag);
	}
}
