/*
 * Adapts the static Chartboost API to AdBase as one shared instance. Only interstitials are
 * backed: createInterstitial starts the SDK from the first two uidList entries, loadInterstitial
 * caches an ad, isInterstitialReady checks the cache and showInterstitial plays it, all under one
 * location name. Every banner method only logs and returns false or nothing. The onActivity
 * methods pass the host activity's lifecycle events and back presses to the SDK, so the host has
 * to call them from its matching callbacks.
 */
package com.velvoza.ad;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.velvoza.log.LogOut;

public class ChartboostSDK extends AdBase
{
    private static String TAG = ChartboostSDK.class.getName();

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static ChartboostSDK mInstance = null;
        
    public static ChartboostSDK getInstance()
    {
        LogOut.debug(TAG, "getInstance() start");
        if (ChartboostSDK.mInstance == null)
        {
            LogOut.debug(TAG, "getInstance() create instance");
            ChartboostSDK.mInstance = new ChartboostSDK();
        }
        LogOut.debug(TAG, "getInstance() end");
        return ChartboostSDK.mInstance;
    }
    
    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ChartboostSDK()
    {
        LogOut.debug(TAG, "ChartboostSDK() start");
        
        LogOut.debug(TAG, "ChartboostSDK() end");
    }
    
    @Override
    public boolean createBanner(Activity parent, String[] uidList, int pos, int width, int height, float density, int orientation, boolean show)
    {
        LogOut.debug(TAG, "createInterstitial() start");
        
        LogOut.error(TAG, "createInterstitial(): not support");
        
        LogOut.debug(TAG, "createInterstitial() end");
        
        return false;
    }

    @Override
    public void loadBanner()
    {
        LogOut.debug(TAG, "loadBanner() start");
        
        LogOut.error(TAG, "loadBanner(): not support");
        
        LogOut.debug(TAG, "loadBanner() end");
    }

    @Override
    public boolean showBanner()
    {
        LogOut.debug(TAG, "showBanner() start");
        
        LogOut.error(TAG, "showBanner(): not support");
        
        LogOut.debug(TAG, "showBanner() end");
        
        return false;
    }

    @Override
    public void hideBanner()
    {
        LogOut.debug(TAG, "hideBanner() start");
        
        LogOut.error(TAG, "hideBanner(): not support");
        
        LogOut.debug(TAG, "hideBanner() end");
    }

    @Override
    public void destroyBanner()
    {
        LogOut.debug(TAG, "destroyBanner() start");
        
        LogOut.error(TAG, "destroyBanner(): not support");
        
        LogOut.debug(TAG, "destroyBanner() end");
    }

    @Override
    public boolean isBannerReady()
    {
        LogOut.debug(TAG, "isBannerReady() start");
        
        LogOut.error(TAG, "isBannerReady(): not support");
        
        LogOut.debug(TAG, "isBannerReady() end");
        
        return false;
    }

    @Override
    public boolean createInterstitial(Activity parent, String[] uidList)
    {
        LogOut.debug(TAG, "createInterstitial() start");

        boolean result = false;
        
        if (parent != null)
        {
            // At least two entries are needed: uidList[0] is passed as the app id and uidList[1]
            // as the app signature, so a one-entry array is rejected like null and later entries
            // are ignored.
            if ((uidList != null) && (uidList.length > 1))
            {
                Chartboost.startWithAppId(parent, uidList[0], uidList[1]);
                // Runs after startWithAppId, which has already started the SDK for the same
                // activity.
                Chartboost.onCreate(parent);
                
                result = true;
            }
            else
            {
                Log.e(TAG, "createBanner(): uid is null.");
            }
        }
        else
        {
            Log.e(TAG, "createInterstitial(): parent is null.");
        }
        
        LogOut.debug(TAG, "createInterstitial() end");
        
        return result;
    }

    @Override
    public void loadInterstitial()
    {
        LogOut.debug(TAG, "loadInterstitial() start");
        
        // The "Default" location has to match the one used by showInterstitial and
        // isInterstitialReady, or the cached ad would not be the one checked and shown.
        Chartboost.cacheInterstitial("Default");
        
        LogOut.debug(TAG, "loadInterstitial() end");
    }

    @Override
    public boolean showInterstitial()
    {
        LogOut.debug(TAG, "showInterstitial() start");
        
        Chartboost.showInterstitial("Default");
        
        LogOut.debug(TAG, "showInterstitial() end");
        
        // true comes back even when nothing is cached, so callers should check isInterstitialReady
        // first.
        return true;
    }

    @Override
    public boolean isInterstitialReady()
    {
        LogOut.debug(TAG, "isInterstitialReady() start");
        
        boolean result = false;
        
        if (Chartboost.hasInterstitial("Default"))
        {
            result = true;
        }
        
        LogOut.debug(TAG, "isInterstitialReady() end");
        
        return result;
    }
    
    public boolean showRewardedVideo()
    {
        LogOut.debug(TAG, "showRewardedVideo() start");
        
        // Uses the "Game Over" location, which no method of this class caches beforehand.
        Chartboost.showRewardedVideo("Game Over");
        
        LogOut.debug(TAG, "showRewardedVideo() end");
        
        return true;
    }

    /**
     * This and the next four methods pass the activity's lifecycle events to the SDK.
     */
    public void onActivityStart(Activity activity)
    {
        LogOut.debug(TAG, "onActivityStart() start");
        
        Chartboost.onStart(activity);
        
        LogOut.debug(TAG, "onActivityStart() end");
    }

    public void onActivityStop(Activity activity)
    {
        LogOut.debug(TAG, "onActivityStop() start");
        
        Chartboost.onStop(activity);
        
        LogOut.debug(TAG, "onActivityStop() end");
    }

    public void onActivityResume(Activity activity)
    {
        LogOut.debug(TAG, "onActivityResume() start");
        
        Chartboost.onResume(activity);
        
        LogOut.debug(TAG, "onActivityResume() end");
    }

    public void onActivityPause(Activity activity)
    {
        LogOut.debug(TAG, "onActivityPause() start");
        
        Chartboost.onPause(activity);
        
        LogOut.debug(TAG, "onActivityPause() end");
    }

    public void onActivityDestroy(Activity activity)
    {
        LogOut.debug(TAG, "onActivityDestroy() start");
        
        Chartboost.onDestroy(activity);
        
        LogOut.debug(TAG, "onActivityDestroy() end");
    }

    public boolean onActivityBackPressed()
    {
        LogOut.debug(TAG, "onActivityBackPressed() start");
        
        LogOut.debug(TAG, "onActivityBackPressed() end");
        
        // Returns the SDK's answer for the back press, so the host activity can tell whether the
        // SDK took it.
        return Chartboost.onBackPressed();
    }
}
