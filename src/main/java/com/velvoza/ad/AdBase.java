/*
 * Base type for ad providers, declaring a banner lifecycle and an interstitial lifecycle for
 * subclasses, plus a helper that turns a pixel size and display density into a screen diagonal in
 * inches.
 */
package com.velvoza.ad;

import android.app.Activity;

import com.velvoza.log.LogOut;

public abstract class AdBase
{
    public static final String TAG = AdBase.class.getName();

    /**
     * Values for the orientation argument of createBanner.
     */
    public static final int ORIENTATION_LANDSCAPE = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    
    public abstract boolean createBanner(Activity parent, String[] uidList, int pos, int width, int height, float density, int orientation, boolean show);
    public abstract void    loadBanner();
    public abstract boolean showBanner();
    public abstract void    hideBanner();
    public abstract void    destroyBanner();
    public abstract boolean isBannerReady();
    
    public abstract boolean createInterstitial(Activity parent, String[] uidList);
    public abstract void    loadInterstitial();
    public abstract boolean showInterstitial();
    public abstract boolean isInterstitialReady();

    /**
     * Treats density as a multiplier of 160 pixels per inch; for 1080 by 1920 pixels at density
     * 3.0, 480 pixels per inch gives sides of 2.25 and 4.0 inches and a diagonal near 4.59.
     */
    protected double _getInches(int width, int height, float density)
    {
        LogOut.debug(TAG, "_getInches() start");

        double pixelsPerInch = 160.0F * density;
        double x = Math.pow(width / pixelsPerInch, 2.0);
        double y = Math.pow(height / pixelsPerInch, 2.0);
        double diagonalInches = Math.sqrt(x + y);
        
        LogOut.debug(TAG, "_getInches() end");
        
        return diagonalInches;
    }
}
