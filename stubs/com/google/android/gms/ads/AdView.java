/*
 * Stand-in for the Google Mobile Ads SDK's AdView, which the registry does not serve and which is
 * not rebuilt: a plain, empty view that keeps its unit id, its size and the last request it was
 * asked to load. It fetches and shows no ads: it takes the full width and a banner's height (50dp)
 * in a plain grey.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    public AdRequest request;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFFBDBDBD);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * This only stores the request, unlike the SDK's AdView, which fetches an ad here.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
