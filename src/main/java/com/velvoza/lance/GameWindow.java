/*
 * Hosts the Cocos2d-x game view and answers calls from native game code through the static
 * mJniInterfaceCallback, which reaches the running activity through mInstance, set in onCreate.
 * Native requests are served here: device and locale info, browser, mail, sharing, a web overlay,
 * local alarms, Facebook, Google Play sign-in and achievements, analytics and billing. Results
 * that are ready later go back through JniInterface.getInstance() methods rather than return
 * values. Billing readiness lives in mGooglePayVer, which mGooglePayV3Listener switches, and
 * onResume retries billing init while it is not version 3. Lifecycle callbacks are forwarded to
 * the ad, analytics, Facebook and Google Play wrappers.
 */
package com.velvoza.lance;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velvoza.ad.ChartboostSDK;
import com.velvoza.jni.JniInterface;
import com.velvoza.jni.JniInterfaceCallback;
import com.velvoza.log.LogOut;
import com.velvoza.pay.google.GooglePayV3;
import com.velvoza.pay.google.v3.SkuDetails;
import com.velvoza.share.facebook.FacebookSDK;
import com.velvoza.share.googleplay.GooglePlaySDK;
import com.velvoza.statistics.AppsFlyerSDK;
import com.velvoza.statistics.GoogleAnalyticsSDK;
import com.velvoza.store.SharePrefStore;
import com.velvoza.ui.dialog.MessageDialog;
import com.velvoza.utility.Comment;
import com.velvoza.utility.HttpAsync;
import com.velvoza.utility.Utility;
import com.z14.darkdemon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the GL game view. Almost all behaviour sits in static members so the native
 * side can reach it through the callback without holding an activity reference. As a result the
 * callback works only once an instance has passed onCreate.
 */
public class GameWindow extends Cocos2dxActivity
{
    private static final String TAG = GameWindow.class.getSimpleName();

    /**
     * Possible values of mGooglePayVer. Purchases and SKU refreshes act only when the value is
     * GOOGLE_PAY_VER3. Any other value makes gpPurchase show the cannot-pay dialog and makes
     * gpUpdateSkuDetails store the list without sending it.
     */
    private static final int                          GOOGLE_PAY_NOT_SUPPORT  = 0;
    private static final int                          GOOGLE_PAY_VER3         = 2;

    // local push repeat interval types
    private static final int                          PUSH_INTERVAL_TYPE_NONE = 0;
    /**
     * Values native passes as startLocalPush's type. Only NONE, SECOND, MINUTE, HOUR, DAY and WEEK
     * are mapped to a repeat interval there. ERA, YEAR, MONTH and WEEKDAY fall to the default
     * branch and keep an interval of 0, the same as NONE.
     */
    private static final int                          PUSH_INTERVAL_TYPE_ERA = 1;
    private static final int                          PUSH_INTERVAL_TYPE_YEAR = 2;
    private static final int                          PUSH_INTERVAL_TYPE_MONTH = 3;
    private static final int                          PUSH_INTERVAL_TYPE_DAY = 4;
    private static final int                          PUSH_INTERVAL_TYPE_HOUR = 5;
    private static final int                          PUSH_INTERVAL_TYPE_MINUTE = 6;
    private static final int                          PUSH_INTERVAL_TYPE_SECOND = 7;
    private static final int                          PUSH_INTERVAL_TYPE_WEEK = 8;
    private static final int                          PUSH_INTERVAL_TYPE_WEEKDAY = 9;

    /**
     * Seconds-to-milliseconds factor. A startLocalPush time of 30 gives a first trigger 30 000 ms
     * after now, and restart schedules its alarm one such second ahead.
     */
    private static final int                          ONE_SECOND_MILLISECOND = 1000;

    /**
     * Activity stored by onCreate and read by nearly every callback method. A callback that runs
     * before onCreate has assigned it dereferences null.
     */
    private static GameWindow                         mInstance               = null;

    /**
     * Channel name read from the manifest meta-data by _initView, or "unknow" when the key is
     * absent or unreadable. getChannel performs the same lookup itself rather than reading this
     * field.
     */
    private static String                             mChannel                = "unknow";

    /**
     * Container and web view of the overlay. showWebView creates both on the UI thread,
     * hideWebView tears both down together, and refreshWebView reads the view. Both stay null
     * whenever no overlay is shown.
     */
    private static LinearLayout mLayoutWebViewBase = null;
    private static WebView      mWebView = null;

    /**
     * Billing state switched by mGooglePayV3Listener. It becomes VER3 after a successful init and
     * goes back to NOT_SUPPORT on init failure or uninit. onResume re-runs _initPay while it is
     * not VER3.
     */
    private static int                                mGooglePayVer           = GOOGLE_PAY_NOT_SUPPORT;
    /**
     * Last SKU list received from native in gpUpdateSkuDetails. It is kept so that onInitSuccess
     * can push it to billing when init completes after native has already asked for details. It is
     * null until native sends a list.
     */
    private static List<String>                       mMoreItemSkus           = null;

    /**
     * Single implementation of the native-facing interface. Methods that touch views post a
     * Runnable with runOnUiThread and return at once. Answers that arrive later are delivered
     * through JniInterface.getInstance() calls, not through return values.
     */
    public static JniInterfaceCallback mJniInterfaceCallback = new JniInterfaceCallback()
    {
        // Hands the url to Utility.startBrowser. A false return is only logged and native is not
        // told.
        @Override
        public void openUrl(String url)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::openUrl() start");

            // open url
            boolean ret = Utility.startBrowser(mInstance, url);
            if(!ret)
            {
                LogOut.error(TAG, "mJniInterfaceCallback::openUrl(): open url failed!");
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::openUrl() end");
        }

        // Returns the stored "pid" value, falling back to "referrer" only when "pid" is absent.
        // The result is null when neither key was ever saved.
        @Override
        public String getSource()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getSource() start");

            String result = null;

            // get goolgle play source
            result = SharePrefStore.getString(mInstance, "pid", null);
            if(result == null)
            {
                result = SharePrefStore.getString(mInstance, "referrer", null);
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::getSource() end");

            return result;
        }

        // Opens the store review page for this package name. A failure is only logged.
        @Override
        public void gotoReview()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::gotoReview() start");

            // goto review
            boolean ret = Comment.startGooglePlayComment(mInstance, mInstance.getPackageName());
            if(!ret)
            {
                LogOut.error(TAG, "mJniInterfaceCallback::gotoReview(): review failed!");
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::gotoReview() end");
        }

        // Calls finish() first, then kills this process without waiting for the activity to wind
        // down.
        @Override
        public void
        exitApp()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::exitApp() start");

            // exit app
            mInstance.finish();
            android.os.Process.killProcess(android.os.Process.myPid());

            LogOut.debug(TAG, "mJniInterfaceCallback::exitApp() end");
        }

        // Generates a fresh random UUID on every call. Nothing is stored, so two calls return
        // different strings.
        @Override
        public String
        getUUID()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getUUID() start");

            // get UUID
            UUID uuid = UUID.randomUUID();
            String result = uuid.toString();

            LogOut.debug(TAG, "mJniInterfaceCallback::getUUID() end");

            return result;
        }

        // Returns the user-visible release string, such as "4.4.2", not the numeric API level.
        @Override
        public String
        getAndroidVer()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getAndroidVer() start");

            // get android version
            String android_ver = Build.VERSION.RELEASE;

            LogOut.debug(TAG, "mJniInterfaceCallback::getAndroidVer() end");

            return android_ver;
        }

        // Reads versionName from this package's PackageInfo. If any exception occurs, it is
        // printed and null is returned.
        @Override
        public String
        getAppVer()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getAppVer() start");

            // get app version
            String app_ver = null;
            
            try
            {
                PackageManager pm = mInstance.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(mInstance.getPackageName(), 0);
                app_ver = pi.versionName;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::getAppVer() end");

            return app_ver;
        }

        // Forwards two named events to FacebookSDK, matching names without regard to case. For
        // "levelup" the value is parsed as an int, so "LevelUp" with "12" reports level 12. For
        // "purchased" the value is parsed as a double. Other names are ignored. A value that does
        // not parse throws NumberFormatException to the caller.
        @Override
        public void event1(String name, String value)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::event1() start");

            // set event
            if("levelup".equalsIgnoreCase(name))
            {
                FacebookSDK.getInstance().updateLevelEvent(Integer.valueOf(value));
            }
            else if("purchased".equalsIgnoreCase(name))
            {
                FacebookSDK.getInstance().updateMoneyEvent(Double.valueOf(value));
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::event1() end");
        }

        // Accepts the event string but only logs entry and exit.
        @Override
        public void event2(String event)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::event2() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::event2() end");
        }

        // Places a transparent, JavaScript-enabled web view over the game at a rectangle given in
        // game coordinates. The url check runs on the calling thread and the view work is posted
        // to the UI thread. Repeated calls reuse the existing container and view, only moving,
        // resizing and reloading them. An empty or null url is logged and nothing is posted.
        @Override
        public void
        showWebView(final String url, int x, int y, int width, int height, final int win_width, final int win_height)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::showWebView() start");

            // show webview
            if(url != null && url.length() > 0)
            {
                mInstance.runOnUiThread(new Runnable()
                {
                    @Override
                    public void
                    run()
                    {
                        // The container and view are built together, the first time or after
                        // hideWebView has nulled both. mWebView is only ever created inside this
                        // branch, so later lines rely on it existing whenever the container does.
                        if(mLayoutWebViewBase == null)
                        {
                            mLayoutWebViewBase = new LinearLayout(mInstance);

                            // The container fills the whole window, so the margins set below are
                            // measured from the window's top-left corner.
                            mInstance.addContentView(mLayoutWebViewBase, // LinearLayout
                                    new ViewGroup.LayoutParams( // LayoutParams
                                            ViewGroup.LayoutParams.FILL_PARENT, // width
                                            ViewGroup.LayoutParams.FILL_PARENT)); // height

                            if(mWebView == null)
                            {
                                mWebView = new WebView(mInstance);
                                mLayoutWebViewBase.addView(mWebView);
                            }
                        }

                        // game coordinates have their origin at the bottom left
                        float fx = x, fy;
                        // Converts the rectangle's bottom-left y to a top-left y. For example,
                        // with win_height 640, y 40 and height 200, fy is 640 - 40 - 200 = 400.
                        fy = win_height - y - height;

                        int display_width = 0;
                        int display_height = 0;
                        // Real pixel size of the display. If the lookup throws, both values stay
                        // 0, so the scale computed below, and with it the view size, becomes 0.
                        try
                        {
                            DisplayMetrics dm = new DisplayMetrics();
                            mInstance.getWindowManager().getDefaultDisplay().getMetrics(dm);
                            display_width = dm.widthPixels;
                            display_height = dm.heightPixels;
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Fits the game window into the display without changing its aspect ratio.
                        // The smaller of the two ratios is used as the scale. The spare space on
                        // the other axis is split equally on both sides as an offset.
                        float scaleX = (float)display_width / win_width;
                        float scaleY = (float)display_height / win_height;
                        float scale = 0.0f;
                        float add_x = 0.0f;
                        float add_y = 0.0f;
                        // Example: a 1920x1080 display and a 960x640 game give scaleX 2.0 and
                        // scaleY 1.6875. This branch is taken, so scale is 1.6875 and add_x is
                        // (1920 - 1620) / 2 = 150, while add_y stays 0.
                        if(scaleX > scaleY)
                        {
                            scale = scaleY;
                            add_x = (display_width - win_width * scale) / 2;
                        }
                        else
                        {
                            scale = scaleX;
                            add_y = (display_height - win_height * scale) / 2;
                        }
                        // Continuing the example with x 100 and width 300: fx becomes 168.75, and
                        // adding 150 gives leftMargin 318. fy 400 becomes topMargin 675. Width 300
                        // and height 200 truncate to 506 and 337 pixels.
                        fx *= scale;
                        fy *= scale;
                        // The cast holds because the view was added to a LinearLayout with no
                        // explicit parameters, so it carries LinearLayout.LayoutParams.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mWebView.getLayoutParams();
                        lp.leftMargin = (int)(fx + add_x);
                        lp.topMargin = (int)(fy + add_y);
                        lp.width = (int)(width * scale);
                        lp.height = (int)(height * scale);
                        mWebView.setLayoutParams(lp);
                        mWebView.setBackgroundColor(Color.TRANSPARENT);

                        // Caching is turned off, so every show or refresh fetches the page from
                        // the network again.
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        mWebView.getSettings().setAppCacheEnabled(false); // no cache

                        // Lets the page run script and open windows from script without a user
                        // gesture.
                        mWebView.getSettings().setJavaScriptEnabled(true);
                        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        mWebView.loadUrl(url);
                    }
                });
            }
            else
            {
                LogOut.error(TAG, "mJniInterfaceCallback::showWebView(): url is null!");
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::showWebView() end");
        }

        // Posts the teardown to the UI thread. Calling it while no overlay exists does nothing.
        @Override
        public void hideWebView()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::hideWebView() start");

            // hide webview
            mInstance.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The container leaves the content view, the WebView is destroyed and both
                    // references are nulled. The next showWebView therefore builds and adds a new
                    // container.
                    if(mLayoutWebViewBase != null)
                    {
                        mLayoutWebViewBase.removeAllViews();
                        ((ViewGroup)mLayoutWebViewBase.getParent()).removeView(mLayoutWebViewBase);
                        if(mWebView != null)
                        {
                            mWebView.stopLoading();
                            mWebView.clearView();
                            mWebView.destroy();
                        }
                        mWebView = null;
                        mLayoutWebViewBase = null;
                    }
                }
            });

            LogOut.debug(TAG, "mJniInterfaceCallback::hideWebView() end");
        }

        // Reloads the current page if a view exists. With caching disabled in showWebView, the
        // reload fetches again. A call with no overlay is silently ignored.
        @Override
        public void refreshWebView()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::refreshWebView() start");

            // refresh webview
            mInstance.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if(mWebView != null)
                    {
                        mWebView.reload();
                    }
                }
            });

            LogOut.debug(TAG, "mJniInterfaceCallback::refreshWebView() end");
        }

        // Reads the "UMENG_CHANNEL" string from the application meta-data on each call. A missing
        // key yields null, which becomes "unknow". A missing meta-data bundle raises an exception
        // that the general handler catches, which also yields "unknow".
        @Override
        public String
        getChannel()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getChannel() start");

            // get channel
            String channel = null;
            try
            {
                ApplicationInfo appInfo = mInstance.getPackageManager().getApplicationInfo(mInstance.getPackageName(),
                        PackageManager.GET_META_DATA);
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
                if(channel == null)
                {
                    channel = "unknow";
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                channel = "unknow";
            }
            catch (Exception e)
            {
                e.printStackTrace();
                channel = "unknow";
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::getChannel() end");

            return channel;
        }

        // Returns the fixed string "en_us" whatever the device locale is, unlike getCountry, which
        // reads the locale.
        @Override
        public String
        getLanguage()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getLanguage() start");

            // get language
            String language_result = "en_us";


            LogOut.debug(TAG, "mJniInterfaceCallback::getLanguage() end");

            return language_result;
        }

        // Two-letter country of the default locale, such as "US". It can be an empty string when
        // the locale carries no country.
        @Override
        public String
        getCountry()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getCountry() start");

            // get country
            String country = Locale.getDefault().getCountry();


            LogOut.debug(TAG, "mJniInterfaceCallback::getCountry() end");

            return country;
        }

        // Device model name straight from Build.MODEL.
        @Override
        public String
        getModel()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getModel() start");

            // get model
            String model = Build.MODEL;

            LogOut.debug(TAG, "mJniInterfaceCallback::getModel() end");

            return model;
        }

        // Pixel width of the default display in its current orientation, the same source
        // showWebView uses. Returns 0 if the lookup throws.
        @Override
        public int
        getDisplayWidth()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getDisplayWidth() start");

            // get display width
            int result = 0;
            try
            {
                DisplayMetrics dm = new DisplayMetrics();
                mInstance.getWindowManager().getDefaultDisplay().getMetrics(dm);
                result = dm.widthPixels;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::getDisplayWidth() end");

            return result;
        }

        // Height counterpart of getDisplayWidth, read from the same DisplayMetrics. Returns 0 on
        // failure.
        @Override
        public int
        getDisplayHeight()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getDisplayHeight() start");

            // get display height
            int result = 0;
            try
            {
                DisplayMetrics dm = new DisplayMetrics();
                mInstance.getWindowManager().getDefaultDisplay().getMetrics(dm);
                result = dm.heightPixels;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::getDisplayHeight() end");

            return result;
        }

        // Returns true when any of the mobile, Wi-Fi or Ethernet networks reports connected. Each
        // type is queried in its own try, so an exception for one type only counts that type as
        // disconnected. With no ConnectivityManager the answer is false.
        @Override
        public boolean
        getConnectState()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getConnectState() start");

            // get connect state
            boolean result = false;
            boolean mobile_connect = false;
            boolean wifi_connect = false;
            boolean ethernet_connect = false;
            ConnectivityManager connect = (ConnectivityManager) mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connect != null)
            {
                // try to get mobile info
                try
                {
                    NetworkInfo mobile = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if(mobile != null)
                    {
                        mobile_connect = mobile.isConnected();
                    }
                }
                catch(Exception e)
                {
                    mobile_connect = false;
                    e.printStackTrace();
                }

                // try to get wifi info
                try
                {
                    NetworkInfo wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if(wifi != null)
                    {
                        wifi_connect = wifi.isConnected();
                    }
                }
                catch(Exception e)
                {
                    wifi_connect = false;
                    e.printStackTrace();
                }

                // try to get ethernet info
                try
                {
                    NetworkInfo ethernet = connect.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                    if(ethernet != null)
                    {
                        ethernet_connect = ethernet.isConnected();
                    }
                }
                catch(Exception e)
                {
                    ethernet_connect = false;
                    e.printStackTrace();
                }

                // if has connect on one network type, at last result will be true
                if(mobile_connect || wifi_connect || ethernet_connect)
                {
                    result = true;
                }
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::getConnectState() end");

            return result;
        }

        // Wraps the single address in a one-element array for Comment.sendMail. A failure is only
        // logged.
        @Override
        public void
        sendMail(String mail, String title, String text)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::sendMail() start");

            // send mail
            String[] mail_list = new String[1];
            mail_list[0] = mail;
            boolean ret = Comment.sendMail(mInstance, mail_list, title, text);
            if(!ret)
            {
                LogOut.error(TAG, "JniInterfaceCallback::sendMail(): sendmail failed!");
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::sendMail() end");
        }

        // Schedules a repeating RTC_WAKEUP alarm that broadcasts to AlarmReceiver with ID and
        // MESSAGE extras. time is in seconds from now, and type picks the repeat interval in the
        // switch below.
        @Override
        public void
        startLocalPush(int time, String message, int id, int type)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::startLocalPush() start");

            // start local push
            int push_interval = 0;

            // HOUR gives 3 600 000 ms. WEEK gives 604 800 000 ms, which still fits in an int after
            // the cast. Unmapped types keep 0.
            switch(type)
            {
            case PUSH_INTERVAL_TYPE_NONE:
                push_interval = 0;
                break;
            case PUSH_INTERVAL_TYPE_MINUTE:
                push_interval = ONE_SECOND_MILLISECOND * 60;
                break;
            case PUSH_INTERVAL_TYPE_SECOND:
                push_interval = ONE_SECOND_MILLISECOND;
                break;
            case PUSH_INTERVAL_TYPE_WEEK:
                push_interval = (int) (AlarmManager.INTERVAL_DAY * 7);
                break;
            case PUSH_INTERVAL_TYPE_HOUR:
                push_interval = (int) AlarmManager.INTERVAL_HOUR;
                break;
            case PUSH_INTERVAL_TYPE_DAY:
                push_interval = (int) AlarmManager.INTERVAL_DAY;
                break;
            default:
                break;
            }

            // The action string and the request code are both the id, so each id gets its own
            // PendingIntent. Setting an alarm with the same id replaces the earlier alarm.
            // stopLocalPush rebuilds the same action and request code to find it.
            Intent intent = new Intent(mInstance, AlarmReceiver.class);
            intent.setAction(String.valueOf(id));
            intent.putExtra("ID", id);
            intent.putExtra("MESSAGE", message);
            PendingIntent pi = PendingIntent.getBroadcast(mInstance, id, intent, 0);
            AlarmManager am = (AlarmManager) mInstance.getSystemService(Context.ALARM_SERVICE);
            // The first trigger is now plus time seconds, repeating every push_interval ms
            // afterwards. For example, time 3600 with type DAY first fires one hour from now, then
            // daily.
            am.setRepeating(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + (long) ONE_SECOND_MILLISECOND * time), push_interval, pi);

            LogOut.debug(TAG, "mJniInterfaceCallback::startLocalPush() end");
        }

        // Cancels by matching the alarm. PendingIntent matching ignores extras, so the same
        // component, action and request code as in startLocalPush are enough to identify the
        // alarm.
        @Override
        public void
        stopLocalPush(int id)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::stopLocalPush() start");

            // stop local push
            AlarmManager am = (AlarmManager) mInstance.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(mInstance, AlarmReceiver.class);
            intent.setAction(String.valueOf(id));
            PendingIntent pi = PendingIntent.getBroadcast(mInstance, id, intent, 0);
            am.cancel(pi);

            LogOut.debug(TAG, "mJniInterfaceCallback::stopLocalPush() end");
        }

        // Remote push start is accepted but only logged. stopPush below does the same.
        @Override
        public void
        startPush()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::startPush() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::startPush() end");
        }

        @Override
        public void
        stopPush()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::stopPush() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::stopPush() end");
        }

        // Registers an alarm one second ahead with the system, tagged with
        // HBDefine.SignalID.RESTART as action, extra and request code. It then finishes the
        // activity and kills the process. The alarm is set first because alarms held by
        // AlarmManager outlive the process that set them.
        @Override
        public void
        restart()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::restart() start");

            // restart
            Intent intent = new Intent(mInstance, AlarmReceiver.class);
            intent.setAction(String.valueOf(HBDefine.SignalID.RESTART));
            intent.putExtra("ID", HBDefine.SignalID.RESTART);
            PendingIntent pi = PendingIntent.getBroadcast(mInstance, HBDefine.SignalID.RESTART, intent, 0);
            AlarmManager am = (AlarmManager) mInstance.getSystemService(Context.ALARM_SERVICE);
            am.setRepeating(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + ONE_SECOND_MILLISECOND), 0, pi);

            mInstance.finish();
            android.os.Process.killProcess(android.os.Process.myPid());

            LogOut.debug(TAG, "mJniInterfaceCallback::restart() end");
        }

        // The offerwall hooks here and in the next two methods accept their arguments but only
        // log.
        @Override
        public void
        initTapjoy(String id, String key)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::initTapjoy() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::initTapjoy() end");
        }

        @Override
        public void
        showOfferwall()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::showOfferwall() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::showOfferwall() end");
        }

        @Override
        public void
        setOfferWallUserId(String id)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::setOfferWallUserId() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::setOfferWallUserId() end");
        }

        // Opens a Facebook session, then posts the feed on the UI thread. On success, native gets
        // result 0 and user info is requested; when that arrives, its user id is passed on through
        // facebookGetUserInfoResult. Session failure, feed failure and cancel send nothing back to
        // native.
        @Override
        public void
        facebookFeed(final String name, final String caption, final String description, final String link, final String picture)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::facebookFeed() start");

            // facebook feed
            FacebookSDK.getInstance().openSession(new FacebookSDK.FacebookSDKOpenCallback()
            {
                @Override
                public void onOpenSuccess()
                {
                    mInstance.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            FacebookSDK.getInstance().feed(name, caption, description, link, picture, new FacebookSDK.FacebookSDKProcessCallback()
                            {
                                @Override
                                public void onFeedSuccess(String id)
                                {
                                    JniInterface.getInstance().facebookFeedResult(0);
                                    FacebookSDK.getInstance().getUserInfo();
                                }

                                @Override
                                public void onFeedFailed()
                                {
                                }

                                @Override
                                public void onFeedCancel()
                                {
                                }

                                @Override
                                public void onInviteSuccess(String id)
                                {
                                }

                                @Override
                                public void onInviteFailed()
                                {
                                }

                                @Override
                                public void onInviteCancel()
                                {
                                }

                                @Override
                                public void onGetUserInfo(String user_id, String user_name)
                                {
                                    JniInterface.getInstance().facebookGetUserInfoResult(user_id);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onOpenFailed()
                {
                }
            });

            LogOut.debug(TAG, "mJniInterfaceCallback::facebookFeed() end");
        }

        // Same flow as facebookFeed, but for an invite. On success native gets code 0 with the
        // returned id, then the user id once user info arrives. Other outcomes are silent.
        @Override
        public void
        facebookInvite(final String message)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::facebookInvite() start");

            // facebook invite
            FacebookSDK.getInstance().openSession(new FacebookSDK.FacebookSDKOpenCallback()
            {
                @Override
                public void onOpenSuccess()
                {
                    mInstance.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            FacebookSDK.getInstance().invite(message, new FacebookSDK.FacebookSDKProcessCallback()
                            {
                                @Override
                                public void onFeedSuccess(String id)
                                {
                                }

                                @Override
                                public void onFeedFailed()
                                {
                                }

                                @Override
                                public void onFeedCancel()
                                {
                                }

                                @Override
                                public void onInviteSuccess(String id)
                                {
                                    JniInterface.getInstance().facebookInviteResult(0, id);
                                    FacebookSDK.getInstance().getUserInfo();
                                }

                                @Override
                                public void onInviteFailed()
                                {
                                }

                                @Override
                                public void onInviteCancel()
                                {
                                }

                                @Override
                                public void onGetUserInfo(String user_id, String user_name)
                                {
                                    JniInterface.getInstance().facebookGetUserInfoResult(user_id);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onOpenFailed()
                {
                }
            });

            LogOut.debug(TAG, "mJniInterfaceCallback::facebookInvite() end");
        }

        // Returns whatever FacebookSDK currently holds for the sending user's request id. No
        // session is opened here.
        @Override
        public String
        facebookGetGraphRequestIDForSendingUser()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::facebookGetGraphRequestIDForSendingUser() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::facebookGetGraphRequestIDForSendingUser() end");

            return FacebookSDK.getInstance().getFbGraphRequestIDForSendingUser();
        }

        // Both sharing hooks for this messaging service only log.
        @Override
        public void
        weixinShareUrl(String title, String description, String url)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::weixinShareUrl() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::weixinShareUrl() end");
        }

        @Override
        public void
        weixinShareText(String text)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::weixinShareText() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::weixinShareText() end");
        }

        // Starts a billing purchase of one SKU when billing is at version 3. If billing is not
        // ready, or pay returns false, a hint dialog is shown on the UI thread. The outcome of a
        // started purchase comes later through mGooglePayV3Listener. A null sku is only logged.
        @Override
        public void
        gpPurchase(String sku)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::gpPurchase() start");

            // google play purchase
            LogOut.debug(TAG, "mJniInterfaceCallback::gpPurchase(): sku:" + sku);
            if (sku != null) {
                boolean ret = false;
                
                switch(mGooglePayVer)
                {
                case GOOGLE_PAY_VER3:
                    ret = GooglePayV3.getInstance().pay(sku, 1001);
                    if(!ret)
                    {
                        mInstance.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                MessageDialog.show(mInstance, mInstance.getString(R.string.hint), mInstance.getString(com.velvoza.R.string.can_not_pay_google_pay), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void
                                    onClick(DialogInterface dialog, int which)
                                    {
                                        MessageDialog.close();
                                    }
                                }, mInstance.getString(R.string.ok));
                                // Back presses and outside touches cannot dismiss the dialog, so
                                // only the OK button, which calls MessageDialog.close, closes it.
                                MessageDialog.getInstance().setCancelable(false);
                                MessageDialog.getInstance().setCanceledOnTouchOutside(false);
                            }
                        });
                    }
                    break;
                default:
                    mInstance.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MessageDialog.show(mInstance, mInstance.getString(R.string.hint), mInstance.getString(com.velvoza.R.string.can_not_pay_google_pay), new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void
                                onClick(DialogInterface dialog, int which)
                                {
                                    MessageDialog.close();
                                }
                            }, mInstance.getString(R.string.ok));
                            MessageDialog.getInstance().setCancelable(false);
                            MessageDialog.getInstance().setCanceledOnTouchOutside(false);
                        }
                    });
                    break;
                }
    
            } else {
                LogOut.error(TAG, "gpPurchase(): name is null");
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::gpPurchase() end");
        }

        // Accepted but only logged. Purchase outcomes reach native through mGooglePayV3Listener
        // instead.
        @Override
        public void
        gpPurchaseResponse(String sku, String orderId)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::gpPurchaseResponse() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::gpPurchaseResponse() end");
        }

        // Parses a JSON array of SKU strings, drops null and empty entries and stores the rest.
        // The list is forwarded at once only when billing is at version 3; otherwise onInitSuccess
        // sends the stored list later. Input ["gem_1","","gem_2"] stores two SKUs. Malformed JSON
        // is printed and the previous list is kept.
        @Override
        public void
        gpUpdateSkuDetails(String skus)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::gpUpdateSkuDetails() start");

            // google play update itme list
            try
            {
                JSONArray skusArray = new JSONArray(skus);
                int count = skusArray.length();
                // A new list replaces the old one, so SKUs from an earlier call are not merged in.
                mMoreItemSkus = new ArrayList<String>();
                for(int i = 0; i < count; i ++)
                {
                    String sku = skusArray.getString(i);
                    if(sku != null && sku.length() > 0)
                    {
                        mMoreItemSkus.add(sku);
                    }
                }

                switch(mGooglePayVer)
                {
                case GOOGLE_PAY_VER3:
                    GooglePayV3.getInstance().updateSkuDetails(mMoreItemSkus);
                    break;
                default:
                    break;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::gpUpdateSkuDetails() end");
        }

        // Accepted but only logged, like the other store-specific purchase hooks from here through
        // customPurchase.
        @Override
        public void
        alipayPurchase(String outTradeNo, String subject, String body, String totalFee)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::alipayPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::alipayPurchase() end");
        }

        @Override
        public void
        samsungPurchase(String groupID, String itemID)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::samsungPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::samsungPurchase() end");
        }

        @Override
        public void
        amazonPurchase(String sku)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::amazonPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::amazonPurchase() end");
        }

        @Override
        public void
        amazonPurchaseResponse(String userId, String purchaseToken)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::amazonPurchaseResponse() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::amazonPurchaseResponse() end");
        }

        @Override
        public void
        paypalPurchase(String money, String currencyName, String describe)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::paypalPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::paypalPurchase() end");
        }

        @Override
        public void
        paypalPurchaseResponse(String paymentId)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::paypalPurchaseResponse() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::paypalPurchaseResponse() end");
        }

        @Override
        public void
        customPurchase(String sku, String money, String currencyName, String describe)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::customPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::customPurchase() end");
        }

        // The config, login, account and purchase hooks in this group only log. Their getters
        // return null.
        @Override
        public void
        iggLoadConfig()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggLoadConfig() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::iggLoadConfig() end");
        }

        @Override
        public void
        iggLoginByDefault()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggLoginByDefault() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::iggLoginByDefault() end");
        }

        @Override
        public void
        iggLoginByDeviceId()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggLoginByDeviceId() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::iggLoginByDeviceId() end");
        }

        @Override
        public void
        iggLoginByGooglePlayAccount(String account)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggLoginByGooglePlayAccount() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::iggLoginByGooglePlayAccount() end");
        }

        @Override
        public String
        iggGetGooglePlayAccount()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggGetGooglePlayAccount() start");

            String google_play_account = null;

            LogOut.debug(TAG, "mJniInterfaceCallback::iggGetGooglePlayAccount() end");

            return google_play_account;
        }

        @Override
        public void
        iggGetPurchaseItemList()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggGetPurchaseItemList() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::iggGetPurchaseItemList() end");
        }

        @Override
        public void
        iggBindGooglePlayAccount(String account)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggBindGooglePlayAccount() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::iggBindGooglePlayAccount() end");
        }

        @Override
        public void
        iggPurchase(int id, String sku)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::iggPurchase() end");
        }

        @Override
        public String
        iggGetForumUrl()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggGetForumUrl() start");

            String url = null;

            LogOut.debug(TAG, "mJniInterfaceCallback::iggGetForumUrl() end");

            return url;
        }

        @Override
        public String
        iggGetLivechatUrl()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggGetLivechatUrl() start");

            String url = null;

            LogOut.debug(TAG, "mJniInterfaceCallback::iggGetLivechatUrl() end");

            return url;
        }

        @Override
        public String
        iggGetServiceUrl()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::iggGetServiceUrl() start");

            String url = null;

            LogOut.debug(TAG, "mJniInterfaceCallback::iggGetServiceUrl() end");

            return url;
        }

        // Accepted but only logged.
        @Override
        public void
        cmccPurchase(String payCode, int payNum, String ext)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::cmccPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::cmccPurchase() end");
        }

        // Reports a purchase to both analytics services. AppsFlyer receives amount and currency as
        // the raw strings. Google Analytics needs a number, so amount is parsed first; an
        // unparsable value such as "4,99" is sent as 0.0, together with the item name and order
        // id.
        @Override
        public void
        sendPurchaseEvent(String amount, String currency, String orderID, String itemName)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::sendPurchaseEvent() start");

            // appsflyer
            AppsFlyerSDK.getInstance().sendPurchaseEvent(mInstance, amount, currency);

            // google analytics param
            double google_item_price = 0.0;
            try
            {
                google_item_price = Double.parseDouble(amount);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // google analytics
            GoogleAnalyticsSDK.getInstance().sendPurchaseEvent(itemName, google_item_price, orderID);

            LogOut.debug(TAG, "mJniInterfaceCallback::sendPurchaseEvent() end");
        }

        // Sends the screen name to Google Analytics only.
        @Override
        public void
        sendScreenViewEvent(String screenName)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::sendScreenViewEvent() start");

            // google analytics
            GoogleAnalyticsSDK.getInstance().sendScreenViewEvent(screenName);

            LogOut.debug(TAG, "mJniInterfaceCallback::sendScreenViewEvent() end");
        }

        // sid and level are passed unchanged to GoogleAnalyticsSDK. sendStarEvent below does the
        // same with star.
        @Override
        public void
        sendLevelEvent(int sid, int level)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::sendLevelEvent() start");

            // google analytics
            GoogleAnalyticsSDK.getInstance().sendLevelEvent(sid, level);

            LogOut.debug(TAG, "mJniInterfaceCallback::sendLevelEvent() end");
        }

        @Override
        public void
        sendStarEvent(int sid, int star)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::sendStarEvent() start");

            // google analytics
            GoogleAnalyticsSDK.getInstance().sendStarEvent(sid, star);

            LogOut.debug(TAG, "mJniInterfaceCallback::sendStarEvent() end");
        }

        // The login, purchase, overlay and exit hooks from here through ljPurchase only log their
        // entry and exit.
        @Override
        public void
        huaweiLogin()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::huaweiLogin() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::huaweiLogin() end");
        }

        @Override
        public void
        huaweiPurchase(String requestId, String amount, String productName, String productDesc, String ext)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::huaweiPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::huaweiPurchase() end");
        }

        @Override
        public void
        oppoLogin()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::oppoLogin() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::oppoLogin() end");
        }

        @Override
        public void
        oppoPurchase(String orderId, String amount, String productName, String productDesc, String ext)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::oppoPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::oppoPurchase() end");
        }

        @Override
        public void
        oppoShowSprite()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::oppoShowSprite() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::oppoShowSprite() end");
        }

        @Override
        public void
        oppoDismissSprite()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::oppoDismissSprite() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::oppoDismissSprite() end");
        }

        @Override
        public void
        ucInit()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::ucInit() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::ucInit() end");
        }

        @Override
        public void
        ucLogin()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::ucLogin() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::ucLogin() end");
        }

        @Override
        public void
        ucPurchase(String roleId, String amount, String orderId, String ext)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::ucPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::ucPurchase() end");
        }
        
        @Override
        public void
        ucShowFloatButton()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::ucShowFloatButton() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::ucShowFloatButton() end");
        }

        @Override
        public void
        ucDismissFloatButton()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::ucDismissFloatButton() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::ucDismissFloatButton() end");
        }

        @Override
        public void
        ucSubmitExtendData(String roleId, String roleName, String roleLevel, int zoneId, String zoneName)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::ucSubmitExtendData() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::ucSubmitExtendData() end");
        }

        @Override
        public void
        ucExit()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::ucExit() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::ucExit() end");
        }

        @Override
        public void
        qihooLogin()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::qihooLogin() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::qihooLogin() end");
        }
        
        @Override
        public void
        qihooPurchase(String moneyAmount, String exchangeRate, String productName, String productId, String notifyUrl, String appName, String appUserName, String appUserId, String ext, String orderId, String qihooUserId)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::qihooPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::qihooPurchase() end");
        }

        @Override
        public void
        qihooExit()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::qihooExit() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::qihooExit() end");
        }

        @Override
        public void
        qihooAntiAddictionQuery(String qihooUserId)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::qihooAntiAddictionQuery() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::qihooAntiAddictionQuery() end");
        }

        @Override
        public void
        qihooRealNameRegister(String qihooUserId)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::qihooRealNameRegister() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::qihooRealNameRegister() end");
        }

        @Override
        public void
        cyPurchase(String userId, String product, String country, String currency, double amount, String appSecret)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::cyPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::cyPurchase() end");
        }

        @Override
        public void
        ljLogin()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::ljLogin() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::ljLogin() end");
        }

        @Override
        public void
        ljLogout()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::ljLogout() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::ljLogout() end");
        }

        @Override
        public void
        ljPurchase(int amount, String unitName, int count, String ext, String url)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::ljPurchase() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::ljPurchase() end");
        }

        // Resolves the domain asynchronously and returns before the answer arrives. Native later
        // gets getIpByDomainSuccess with the address, or getIpByDomainFailed, which drops the
        // error type.
        @Override
        public void
        getIpByDomain(String domain)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getIpByDomain() start");

            // get ip by domain
            Utility.getIPByDomainAsync(domain, new Utility.GetIPByDomainAsyncCallback()
            {
                @Override
                public void onGet(String ip)
                {
                    JniInterface.getInstance().getIpByDomainSuccess(ip);
                }

                @Override
                public void onError(int type)
                {
                    JniInterface.getInstance().getIpByDomainFailed();
                }
            });

            LogOut.debug(TAG, "mJniInterfaceCallback::getIpByDomain() end");
        }

        // Both time-zone getters return Utility's strings without change.
        @Override
        public String
        getTimeZone()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getTimeZone() start");

            // get time zone
            String timezone = Utility.getTimeZone();
            
            LogOut.debug(TAG, "mJniInterfaceCallback::getTimeZone() end");

            return timezone;
        }

        @Override
        public String
        getTimeZoneID()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getTimeZoneID() start");

            // get time zone id
            String timezone_id = Utility.getTimeZoneID();
            
            LogOut.debug(TAG, "mJniInterfaceCallback::getTimeZoneID() end");

            return timezone_id;
        }

        // Returns -1 until the async lookup started in _initOther answers. After that it returns 1
        // when the user limits ad tracking and 0 otherwise. If the lookup errors, it stays -1.
        @Override
        public int
        isLimitGoogleAdTrackingEnabled()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::isLimitGoogleAdTrackingEnabled() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::isLimitGoogleAdTrackingEnabled() end");

            return mIsLimitGoogleAdID;
        }

        // Null until _initOther's async lookup delivers an id. It stays null if that lookup
        // errors.
        @Override
        public String
        getGoogleAdvertisingID()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getGoogleAdvertisingID() start");

            LogOut.debug(TAG, "mJniInterfaceCallback::getGoogleAdvertisingID() end");

            return mGoogleAdID;
        }

        // Sends one HTTP GET of path to every ip and reports to native the one that answered
        // fastest. Each success or error adds to a shared counter. Once the counter reaches the
        // list size, setFastIp is called if some ip succeeded and the best time is under 2000 ms.
        // Example: A, B and C answering in 300 ms, an error and 150 ms give C after the third
        // callback.
        @Override
        public void
        getFastIp(ArrayList<String> ips, String path)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::getFastIp() start");

            // reset the fastest ip search state
            mFastIpGettedCount = 0;
            // 1000000 ms is the starting best time, so any real answer beats it. The reset lets
            // each call start its search from a clean state.
            mFastIpSpeed = 1000000;
            mFastIP = null;
            // Captured as a final value so the callbacks can compare the counter with it. An empty
            // list starts no request, so setFastIp is never called.
            final int ip_list_len = ips.size();
            for(int i = 0; i < ip_list_len; i ++)
            {
                // request every ip and keep the one that answers fastest
                String ip = ips.get(i);
                // The callback's own ip and path parameters shadow the loop's, so the ip recorded
                // is the one HttpAsync reports for the request that finished.
                HttpAsync.get(1, ip, path, null, new HttpAsync.HttpAsyncCallback()
                {
                    @Override
                    public void onData(long sessionId, String data, String ip, String path, long costMilliSecond)
                    {
                        mFastIpGettedCount ++;
                        if(costMilliSecond < mFastIpSpeed)
                        {
                            mFastIP = ip;
                            mFastIpSpeed = costMilliSecond;
                        }
                        LogOut.debug(TAG, "HttpAsyncCallback::onData(): ip: " + ip + ", cost: " + costMilliSecond);
                        // Checked on every callback, but it only passes after the last one. If
                        // every ip failed, or the best time is 2000 ms or more, native hears
                        // nothing.
                        if(mFastIpGettedCount >= ip_list_len && mFastIP != null && mFastIpSpeed < 2000)
                        {
                            JniInterface.getInstance().setFastIp(mFastIP);
                        }
                    }

                    @Override
                    public void onError(long sessionId, int errorCode, String ip, String path)
                    {
                        mFastIpGettedCount ++;
                        LogOut.debug(TAG, "HttpAsyncCallback::onError(): ip: " + ip + ", cost: " + "error");
                        if(mFastIpGettedCount >= ip_list_len && mFastIP != null && mFastIpSpeed < 2000)
                        {
                            JniInterface.getInstance().setFastIp(mFastIP);
                        }
                    }
                });
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::getFastIp() end");
        }

        // Passes the chooser title, subject and text straight to Utility.share.
        @Override
        public void
        share(String chooserTitle, String subject, String text)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::share() start");

            // share
            Utility.share(mInstance, chooserTitle, subject, text);

            LogOut.debug(TAG, "mJniInterfaceCallback::share() end");
        }

        // Clears cached Facebook data, opens a session and connects on the UI thread. The answer
        // goes to native through facebookGetUserInfoResult. It carries the user id, or "error"
        // when the reported id is null or the session fails to open.
        @Override
        public void
        facebookConnect()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::facebookConnect() start");

            // facebook connect
            FacebookSDK.getInstance().clearInfo();
            FacebookSDK.getInstance().openSession(new FacebookSDK.FacebookSDKOpenCallback()
            {
                @Override
                public void onOpenSuccess()
                {
                    mInstance.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            FacebookSDK.getInstance().connect(new FacebookSDK.FacebookSDKProcessCallback()
                            {
                                @Override
                                public void onFeedSuccess(String id)
                                {
                                }

                                @Override
                                public void onFeedFailed()
                                {
                                }

                                @Override
                                public void onFeedCancel()
                                {
                                }

                                @Override
                                public void onInviteSuccess(String id)
                                {
                                }

                                @Override
                                public void onInviteFailed()
                                {
                                }

                                @Override
                                public void onInviteCancel()
                                {
                                }

                                @Override
                                public void onGetUserInfo(String user_id, String user_name)
                                {
                                    if(user_id != null)
                                    {
                                        JniInterface.getInstance().facebookGetUserInfoResult(user_id);
                                    }
                                    else
                                    {
                                        JniInterface.getInstance().facebookGetUserInfoResult("error");
                                    }
                                }
                            });
                        }
                    });
                }

                @Override
                public void onOpenFailed()
                {
                    LogOut.error(TAG, "facebookConnectx1");
                    JniInterface.getInstance().facebookGetUserInfoResult("error");
                }
            });

            LogOut.debug(TAG, "mJniInterfaceCallback::facebookConnect() end");
        }

        // Starts sign-in only. The outcome reaches native through the GooglePlaySDKCallback
        // registered in _initGooglePlay.
        @Override
        public void
        googleplusConnect()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::googleplusConnect() start");

            // google plus sign in
            GooglePlaySDK.getInstance().signIn();
            LogOut.debug(TAG, "mJniInterfaceCallback::googleplusConnect() end");
        }

        // Unlocks every achievement up to the given title count. index 3 sends the ids stored in
        // title1 to title3. Values above 15 stop at title15, and 0 or less send none. Lower titles
        // are sent again on every call.
        @Override
        public void
        googleUpdateTitle(int index)
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::googleUpdateTitle() start");

            // achievement ids for each title
            int[] resID = {
                    R.string.title1,
                    R.string.title2,
                    R.string.title3,
                    R.string.title4,
                    R.string.title5,
                    R.string.title6,
                    R.string.title7,
                    R.string.title8,
                    R.string.title9,
                    R.string.title10,
                    R.string.title11,
                    R.string.title12,
                    R.string.title13,
                    R.string.title14,
                    R.string.title15
            };

            for(int i = 0; i < index; i ++)
            {
                // The lower bound always holds because i starts at 0. The upper bound caps index
                // at the array length.
                if(i >= 0 && i < resID.length)
                {
                    String id = mInstance.getString(resID[i]);
                    GooglePlaySDK.getInstance().updateAchievement(id);
                }
            }

            LogOut.debug(TAG, "mJniInterfaceCallback::googleUpdateTitle() end");
        }

        // Signs out of Google Play services. Nothing is reported back to native here.
        @Override
        public void
        googleplusSignOut()
        {
            LogOut.debug(TAG, "mJniInterfaceCallback::googleplusSignOut() start");

            // google plus sign out
            GooglePlaySDK.getInstance().signOut();

            LogOut.debug(TAG, "mJniInterfaceCallback::googleplusSignOut() end");
        }
    };

    /**
     * Receives billing lifecycle events and results. The init outcome sets mGooglePayVer, payment
     * outcomes go to native, and SKU details are converted to JSON for native.
     */
    private GooglePayV3.GooglePayV3Listener mGooglePayV3Listener = new GooglePayV3.GooglePayV3Listener()
    {
        @Override
        public void
        onInitFailed()
        {
            LogOut.debug(TAG, "mGooglePayV3Listener::onInitFailed() start");

            mGooglePayVer = GOOGLE_PAY_NOT_SUPPORT;

            LogOut.debug(TAG, "mGooglePayV3Listener::onInitFailed() end");
        }

        @Override
        public void
        onInitSuccess()
        {
            LogOut.debug(TAG, "mGooglePayV3Listener::onInitSuccess() start");

            mGooglePayVer = GOOGLE_PAY_VER3;

            // Native may have asked for SKU details before billing was ready, so the saved list is
            // sent now.
            if(mMoreItemSkus != null)
            {
                GooglePayV3.getInstance().updateSkuDetails(mMoreItemSkus);
            }

            LogOut.debug(TAG, "mGooglePayV3Listener::onInitSuccess() end");
        }

        @Override
        public void
        onUninit()
        {
            LogOut.debug(TAG, "mGooglePayV3Listener::onUninit() start");

            // After uninit, purchases show the cannot-pay dialog, and the next onResume starts
            // billing again.
            mGooglePayVer = GOOGLE_PAY_NOT_SUPPORT;

            LogOut.debug(TAG, "mGooglePayV3Listener::onUninit() end");
        }

        @Override
        public void
        onPaySuccess(String sku, String orderId)
        {
            LogOut.debug(TAG, "mGooglePayV3Listener::onPaySuccess() start");

            _gpPurchaseSuccess(sku, orderId);

            LogOut.debug(TAG, "mGooglePayV3Listener::onPaySuccess() end");
        }

        // Cancel and failure both reach native as gpPurchaseFailed, so native cannot tell them
        // apart.
        @Override
        public void
        onPayCancel()
        {
            LogOut.debug(TAG, "mGooglePayV3Listener::onPayCancel() start");

            JniInterface.getInstance().gpPurchaseFailed();

            LogOut.debug(TAG, "mGooglePayV3Listener::onPayCancel() end");
        }

        @Override
        public void
        onPayFailed()
        {
            LogOut.debug(TAG, "mGooglePayV3Listener::onPayFailed() start");

            JniInterface.getInstance().gpPurchaseFailed();

            LogOut.debug(TAG, "mGooglePayV3Listener::onPayFailed() end");
        }

        // Builds a JSON array such as [{"id":"gem_1","price":"$0.99"}], with one object per SKU in
        // map iteration order. Each price is the formatted string from SkuDetails. A JSON error is
        // printed and native is not called.
        @Override
        public void
        onUpdateSkuDetailsSuccess(Map<String, SkuDetails> detailsList)
        {
            try
            {
                JSONArray json = new JSONArray();
                for(String sku : detailsList.keySet())
                {
                    SkuDetails details = detailsList.get(sku);
                    String price = details.getPrice();

                    JSONObject obj = new JSONObject();
                    obj.put("id", sku);
                    obj.put("price", price);
                    json.put(obj);
                }

                JniInterface.getInstance().gpUpdateSkuDetailsSuccess(json.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }

        @Override
        public void
        onUpdateSkuDetailsFailed()
        {
            JniInterface.getInstance().gpUpdateSkuDetailsFailed();
        }
    };

    /**
     * Filled by the async lookups in _initOther and read by the callback's getters.
     * mIsLimitGoogleAdID is -1 for unknown, 0 for not limited and 1 for limited.
     */
    static String mGoogleAdID = null;
    static int mIsLimitGoogleAdID = -1;

    /**
     * Progress of the current getFastIp round: callbacks received so far, the best ip, and its
     * time in milliseconds. Being static, they are shared by the callbacks of all requests.
     */
    static int mFastIpGettedCount = 0;
    static String mFastIP = null;
    static long mFastIpSpeed = 1000000;

    /**
     * Returns the activity stored by onCreate, or null before that.
     */
    public static GameWindow
    getInstance()
    {
        LogOut.debug(TAG, "getInstance() start");

        LogOut.debug(TAG, "getInstance() end");

        return mInstance;
    }

    /**
     * Supplies the GL surface the engine renders into.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView()
    {
        LogOut.debug(TAG, "onCreateView() start");

        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        LogOut.debug(TAG, "onCreateView() end");

        return glSurfaceView;
    }

    @Override
    protected void
    onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LogOut.debug(TAG, "onCreate() start");

        // mInstance is assigned before the init steps because each of them passes mInstance to its
        // SDK. Billing init runs last but one, and its result arrives later through
        // mGooglePayV3Listener.
        mInstance = this;

        // init campaign
        _initCampaign();
        
        // init facebook
        _initFacebook(savedInstanceState);

        // init google play
        _initGooglePlay();

        // init view
        _initView();

        // init pay
        _initPay();

        // init other
        _initOther();

        LogOut.debug(TAG, "onCreate() end");
    }

    /**
     * Releases billing only when it was running at version 3. After that, the superclass and
     * Chartboost clean up.
     */
    @Override
    public void
    onDestroy()
    {
        LogOut.debug(TAG, "onDestroy() start");


        switch(mGooglePayVer)
        {
        case GOOGLE_PAY_VER3:
            GooglePayV3.getInstance().destroy();
            break;
        default:
            break;
        }

        super.onDestroy();

        // resign ChartboostSDK onActivityDestroy() function
        ChartboostSDK.getInstance().onActivityDestroy(mInstance);

        LogOut.debug(TAG, "onDestroy() end");
    }

    /**
     * Chartboost gets the first chance at the back press. The default behaviour runs only when it
     * returns false.
     */
    @Override
    public void
    onBackPressed()
    {
        LogOut.debug(TAG, "onBackPressed() start");

        // resign ChartboostSDK onActivityBackPressed() function
        if(!ChartboostSDK.getInstance().onActivityBackPressed())
        {
            super.onBackPressed();
        }

        LogOut.debug(TAG, "onBackPressed() end");
    }

    /**
     * Forwards start to Google Play services and Chartboost after the superclass has run.
     */
    @Override
    public void
    onStart()
    {
        super.onStart();

        LogOut.debug(TAG, "onStart() start");

        // resign GooglePlaySDK onStart() function
        GooglePlaySDK.getInstance().onStart(mInstance);

        // resign ChartboostSDK onStart() function
        ChartboostSDK.getInstance().onActivityStart(mInstance);

        LogOut.debug(TAG, "onStart() end");
    }

    /**
     * Mirror of onStart: stop is forwarded to the same two wrappers after the superclass.
     */
    @Override
    public void
    onStop()
    {
        super.onStop();

        LogOut.debug(TAG, "onStop() start");

        // resign GooglePlaySDK onStop() function
        GooglePlaySDK.getInstance().onStop();

        // resign ChartboostSDK onActivityStop() function
        ChartboostSDK.getInstance().onActivityStop(mInstance);

        LogOut.debug(TAG, "onStop() end");
    }

    /**
     * Only Chartboost is told about the pause.
     */
    @Override
    protected void
    onPause() {
        super.onPause();

        LogOut.debug(TAG, "onPause() start");

        // resign ChartboostSDK onActivityPause() function
        ChartboostSDK.getInstance().onActivityPause(mInstance);

        LogOut.debug(TAG, "onPause() end");
    }

    /**
     * Re-runs _initPay on every resume until onInitSuccess has set version 3, so billing that
     * failed or was uninitialised is retried when the user returns. Right after onCreate, this
     * starts a second init if the first has not reported yet.
     */
    @Override
    protected void
    onResume()
    {
        super.onResume();

        LogOut.debug(TAG, "onResume() start");

        // resign FacebookSDK onResume() function
        FacebookSDK.getInstance().onResume();

        if(mGooglePayVer != GOOGLE_PAY_VER3)
        {
            _initPay();
        }

        // resign ChartboostSDK onActivityResume() function
        ChartboostSDK.getInstance().onActivityResume(mInstance);
        
        LogOut.debug(TAG, "onResume() end");
    }

    /**
     * Focus changes go to native through JniInterface after the superclass handles them.
     */
    @Override
    public void
    onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        LogOut.debug(TAG, "onWindowFocusChanged() start");

        // resign onWindowFocusChanged function
        JniInterface.getInstance().handleOnWindowFocusChanged(hasFocus);

        LogOut.debug(TAG, "onWindowFocusChanged() end");
    }

    /**
     * GooglePayV3 sees the result first, and only results it does not claim reach the superclass.
     * Google Play services and Facebook receive every result, claimed or not.
     */
    @Override
    protected void
    onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        LogOut.debug(TAG, "onActivityResult() start");
        LogOut.debug(TAG, "onActivityResult(" + requestCode + "," + responseCode + "," + intent);

        // let google pay handle the result first
        if (!GooglePayV3.getInstance().handleActivityResult(requestCode, responseCode, intent)) {
            super.onActivityResult(requestCode, responseCode, intent);
        }
        else
        {
            LogOut.error(TAG, "onActivityResult() handled by IABUtil.");
        }

        // resign GooglePlaySDK onActivityResult() function
        GooglePlaySDK.getInstance().onActivityResult(requestCode, responseCode, intent);
        
        // resign FacebookSDK onActivityResult() function
        FacebookSDK.getInstance().onActivityResult(requestCode, responseCode, intent);

        LogOut.debug(TAG, "onActivityResult() end");
    }

    /**
     * Facebook writes its state into the same bundle after the superclass. _initFacebook gets that
     * bundle back as savedInstanceState in onCreate.
     */
    @Override
    protected void
    onSaveInstanceState(Bundle outState)
    {
        LogOut.debug(TAG, "onSaveInstanceState() start");

        // resign onSaveInstanceState function
        super.onSaveInstanceState(outState);

        // resign FacebookSDK onSaveInstanceState() function
        FacebookSDK.getInstance().onSaveInstanceState(outState);

        LogOut.debug(TAG, "onSaveInstanceState() end");
    }

    /**
     * The back key is consumed here and never reaches the superclass. Every other key is passed
     * on.
     */
    @Override
    public boolean
    onKeyDown(final int keyCode, final KeyEvent event)
    {
        LogOut.debug(TAG, "onKeyDown() start");

        boolean result = false;

        // consume the back key
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }

        LogOut.debug(TAG, "onKeyDown() end");

        return result;
    }

    /**
     * Keeps the screen on while the window is visible. Caches the channel meta-data in mChannel,
     * using "unknow" when it is absent or unreadable.
     */
    private void
    _initView()
    {
        LogOut.debug(TAG, "_initView() start");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // get channel
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            mChannel = appInfo.metaData.getString("UMENG_CHANNEL");
            if(mChannel == null) {
                mChannel = "unknow";
            }
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            mChannel = "unknow";
        }
        catch(Exception e)
        {
            e.printStackTrace();
            mChannel = "unknow";
        }

        LogOut.debug(TAG, "_initView() end");
    }

    /**
     * Called from onCreate and again from onResume while billing is not at version 3. The key
     * comes from native via gpGetKey, and the outcome arrives through mGooglePayV3Listener.
     */
    private void
    _initPay()
    {
        LogOut.debug(TAG, "_initPay() start");

        // init google pay
        GooglePayV3.getInstance().init(mGooglePayV3Listener, mInstance, JniInterface.getInstance().gpGetKey(), false);

        LogOut.debug(TAG, "_initPay() end");
    }

    /**
     * Starts two async advertising-id lookups whose results land in static fields. Errors leave
     * the defaults, -1 and null.
     */
    private void
    _initOther()
    {
        LogOut.debug(TAG, "_initOther() start");

        // is limit google ad id
        Utility.isLimitGoogleAdTrackingEnabledAsync(mInstance, new Utility.IsLimitGoogleAdTrackingEnabledAsyncCallback()
        {
            @Override
            public void
            onGet(boolean isEnable)
            {
                if(isEnable)
                {
                    mIsLimitGoogleAdID = 1;
                }
                else
                {
                    mIsLimitGoogleAdID = 0;
                }
            }

            @Override
            public void
            onError()
            {
            }
        });

        // get google ad id
        Utility.getGoogleAdvertisingIDAsync(mInstance, new Utility.GetGoogleAdvertisingIDAsyncCallback()
        {
            @Override
            public void
            onGet(String ID)
            {
                mGoogleAdID = ID;
            }

            @Override
            public void
            onError()
            {
            }
        });

        LogOut.debug(TAG, "_initOther() end");
    }

    /**
     * Initialises AppsFlyer with its dev key, creates a Chartboost interstitial from an app id and
     * signature pair, and starts Google Analytics from the global_tracker XML.
     */
    private void
    _initCampaign()
    {
        LogOut.debug(TAG, "_initCampaign() start");

        AppsFlyerSDK.getInstance().init(mInstance, "YOUR_APPSFLYER_DEV_KEY");

        String[] idList = new String[2];
        idList[0] = "YOUR_CHARTBOOST_APP_ID";
        idList[1] = "YOUR_CHARTBOOST_APP_SIGNATURE";
        ChartboostSDK.getInstance().createInterstitial(mInstance, idList);

        GoogleAnalyticsSDK.getInstance().init(mInstance, R.xml.global_tracker, 0);

        LogOut.debug(TAG, "_initCampaign() end");
    }

    /**
     * Passes the saved bundle so FacebookSDK can restore what onSaveInstanceState stored.
     */
    private void
    _initFacebook(Bundle savedInstanceState)
    {
        LogOut.debug(TAG, "_initFacebook() start");

        FacebookSDK.getInstance().init(mInstance, this.getString(R.string.facebook_id), savedInstanceState);

        LogOut.debug(TAG, "_initFacebook() start");
    }

    /**
     * Registers the sign-in callback once. googleplusConnect relies on it to report the user id,
     * or "error", to native.
     */
    private void
    _initGooglePlay()
    {
        LogOut.debug(TAG, "_initGooglePlay() start");

        GooglePlaySDK.getInstance().init(mInstance, new GooglePlaySDK.GooglePlaySDKCallback()
        {
            @Override
            public void
            onLoginSuccess(String userId)
            {
                JniInterface.getInstance().googleplusGetUserInfoResult(userId);
            }
            
            @Override
            public void
            onLoginFailed()
            {

                JniInterface.getInstance().googleplusGetUserInfoResult("error");
            }
        });

        LogOut.debug(TAG, "_initGooglePlay() start");
    }
    
    /**
     * Forwards a completed purchase's sku and order id to native.
     */
    private void
    _gpPurchaseSuccess(String sku, String orderId)
    {
        LogOut.debug(TAG, "_gpPurchaseSuccess() start");

        JniInterface.getInstance().gpPurchaseSuccess(sku, orderId);

        LogOut.debug(TAG, "_gpPurchaseSuccess() end");
    }
    
}
