/*
 * Sends screen views, campaign attribution, purchases and custom events to Google Analytics
 * through one Tracker held by a lazily created instance. init builds that tracker from an XML
 * configuration resource and must succeed first. Each send method reaches the tracker through
 * getTracker and returns false without sending while it is still null. The level and star helpers
 * build a category, action and label from a server id and a number, then hand them to
 * sendActionEvent with a value of 1. Every send validates its inputs first and turns any exception
 * into a false result.
 */
package com.velvoza.statistics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.velvoza.log.LogOut;

public class GoogleAnalyticsSDK {
    /***********************************************************************************************
     Const Values
     ***********************************************************************************************/
    private static final String TAG = GoogleAnalyticsSDK.class.getName();

    /***********************************************************************************************
     Static Values
     ***********************************************************************************************/
    // 싱글톤
    private static GoogleAnalyticsSDK mInstance = null;

    /***********************************************************************************************
     Members Values
     ***********************************************************************************************/
    // 화면 통계 Tracker
    private Tracker                   mTracker  = null;

    /***********************************************************************************************
     getInstance
     ***********************************************************************************************/
    public static GoogleAnalyticsSDK getInstance() {
        LogOut.debug(TAG, "getInstance() start");

        // Created on the first call and reused, so the tracker built by init is shared by all
        // callers.
        if(mInstance == null) {
            LogOut.debug(TAG, "getInstance() create instance");
            GoogleAnalyticsSDK.mInstance = new GoogleAnalyticsSDK();
        }

        LogOut.debug(TAG, "getInstance() end");

        return GoogleAnalyticsSDK.mInstance;
    }

    /***********************************************************************************************
     constructor
     ***********************************************************************************************/
    private GoogleAnalyticsSDK() {
        LogOut.debug(TAG, "GoogleAnalyticsSDK() start");
        LogOut.debug(TAG, "GoogleAnalyticsSDK() end");
    }

    /***********************************************************************************************
     init
     ***********************************************************************************************/
    public boolean init(Context context, int resID, int logLevel) {
        LogOut.debug(TAG, "init() start");

        boolean result = false;

        // A null context or a resource id of zero or below returns false. The check leaves any
        // tracker from an earlier successful init in place.
        if((context != null) && (resID > 0))
        {
            try
            {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                // logLevel is handed unchanged to the Analytics logger's setLogLevel.
                analytics.getLogger().setLogLevel(logLevel);

                // 통계 객체 생성
                mTracker                 = analytics.newTracker(resID);

                // 광고ID 수집 true 설정
                mTracker.enableAdvertisingIdCollection(true);

                // Reached only after the tracker exists and advertising ID collection is on. A
                // throw from any earlier step skips this and returns false.
                result = true;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                result = false;
            }
        }

        LogOut.debug(TAG, "init() end");

        return result;
    }

    /***********************************************************************************************
     sendScreenViewEvent
     ***********************************************************************************************/
    public boolean sendScreenViewEvent(String screenName) {
        LogOut.debug(TAG, "sendScreenViewEvent() start");

        boolean result = false;

        // A null screen name returns false before the tracker is consulted.
        if(screenName != null)
        {
            try
            {
                Tracker tracker = getTracker();

                if(tracker != null)
                {
                    // The screen name is set on the shared tracker, so it also stays attached to
                    // later hits sent through it, including action and purchase events.
                    tracker.setScreenName(screenName);

                    // An app-view hit is sent, and it carries the screen name just set on the
                    // tracker.
                    tracker.send(new HitBuilders.AppViewBuilder().build());

                    result = true;
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                result = false;
            }
        }

        LogOut.debug(TAG, "sendScreenViewEvent() end");

        return result;
    }

    /***********************************************************************************************
     sendCampaignEvent
     ***********************************************************************************************/
    public boolean sendCampaignEvent(String data) {
        LogOut.debug(TAG, "sendCampaignEvent() start");

        boolean result = false;

        if(data != null)
        {
            try
            {
                Tracker tracker = getTracker();

                if(tracker != null)
                {
                    // The string is parsed as a URL whose campaign query parameters are copied
                    // onto a screen-view hit.
                    tracker.send(new HitBuilders.AppViewBuilder().setCampaignParamsFromUrl(data).build());

                    result = true;
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                result = false;
            }
        }

        LogOut.debug(TAG, "sendCampaignEvent() end");

        return result;
    }

    /***********************************************************************************************
     sendPurchaseEvent
     ***********************************************************************************************/
    public boolean sendPurchaseEvent(String productName, double price, String transactionId) {
        LogOut.debug(TAG, "sendPurchaseEvent() start");

        boolean result = false;

        // A price of zero or below, or a null product name or transaction id, returns false
        // without building or sending anything.
        if((productName != null) && (price > 0) && (transactionId != null))
        {
            try
            {
                // 제품 설정
                Product product = new Product()
                        .setName(productName)
                        .setPrice(price);

                // 트랜잭션 설정
                ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                        .setTransactionId(transactionId);

                // 이벤트 설정
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory("In-Game Store")
                        .setAction("Purchase")
                        .addProduct(product)
                        .setProductAction(productAction);

                // The tracker is fetched only after the hit is prepared. The event carries the
                // fixed category "In-Game Store" and action "Purchase", with the product attached
                // and the transaction id carried by the purchase action.
                Tracker tracker = getTracker();

                if(tracker != null)
                {
                    // 로그를 작성
                    tracker.send(builder.build());

                    result = true;
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                result = false;
            }
        }

        LogOut.debug(TAG, "sendPurchaseEvent() end");

        return result;
    }

    /***********************************************************************************************
     sendActionEvent
     ***********************************************************************************************/
    public boolean sendActionEvent(String category, String action, String label, long value) {
        LogOut.debug(TAG, "sendActionEvent() start");

        boolean result = false;

        // value must be positive, so an event with value 0 is refused and false returned.
        // Category, action and label must all be non-null.
        if((category != null) && (action != null) && (label != null) && (value > 0))
        {
            try
            {
                Tracker tracker = getTracker();

                if(tracker != null)
                {
                    tracker.send(new HitBuilders.EventBuilder()
                                                .setCategory(category)
                                                .setAction(action)
                                                .setLabel(label)
                                                .setValue(value) .build());

                    result = true;
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                result = false;
            }
        }

        LogOut.debug(TAG, "sendActionEvent() end");

        return result;
    }

    /***********************************************************************************************
     sendLevelEvent
     ***********************************************************************************************/
    public boolean sendLevelEvent(int sid, int level) {
        LogOut.debug(TAG, "sendItemEvent() start");

        boolean result = false;

        // sid 0 is accepted, but level must be at least 1.
        if((sid >= 0) && (level > 0))
        {
            try
            {
                // Only every fifth level is reported. For sid 2 and level 15 this sends category
                // "Levelup", action "Lv15", label "Server 2" and value 1. Level 12 returns false
                // without sending.
                if((level % 5) == 0)
                {
                    String category = "Levelup";
                    String label    = "Server " + String.valueOf(sid);
                    String action   = "Lv" + String.valueOf(level);

                    // The result is whatever sendActionEvent returns, so it is also false when no
                    // tracker exists.
                    result = sendActionEvent(category, action, label, 1);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                result = false;
            }
        }

        LogOut.debug(TAG, "sendItemEvent() end");

        return result;
    }

    /***********************************************************************************************
     sendStarEvent
     ***********************************************************************************************/
    public boolean sendStarEvent(int sid, int star) {
        LogOut.debug(TAG, "sendStarEvent() start");

        boolean result = false;

        // sid 0 is accepted, but star must be at least 1.
        if((sid >= 0) && (star > 0))
        {
            try
            {
                String category = "Star";
                String label    = "Server " + String.valueOf(sid);
                String action   = "S" + String.valueOf(star);

                // Every positive star count is reported. For sid 0 and star 3 the event has
                // category "Star", action "S3", label "Server 0" and value 1.
                result = sendActionEvent(category, action, label, 1);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                result = false;
            }
        }

        LogOut.debug(TAG, "sendStarEvent() end");

        return result;
    }

    /***********************************************************************************************
     getTracker
     ***********************************************************************************************/
    synchronized Tracker getTracker() {
        // Package-private and synchronized. It returns the field as is, so the result is null
        // until init has succeeded.
        LogOut.debug(TAG, "getTracker() start");

        LogOut.debug(TAG, "getTracker() end");

        return mTracker;
    }
}
