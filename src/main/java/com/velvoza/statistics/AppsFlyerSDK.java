/*
 * Reports app installs and purchase events to AppsFlyer, and reads install attribution data back,
 * through the library's static calls. Access goes through one lazily created instance that holds
 * no state of its own. init comes first with the app key, since it also sends the install tracking
 * call. The remaining methods either pull conversion data synchronously, register a listener that
 * only writes each attribute to the debug log, or send a purchase event with its currency.
 */
package com.velvoza.statistics;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AttributionIDNotReady;
import com.velvoza.log.LogOut;

import java.util.Map;

public class AppsFlyerSDK
{
    /***********************************************************************************************
     Const Values
     ***********************************************************************************************/
    private static final String TAG = AppsFlyerSDK.class.getName();

    /***********************************************************************************************
     Static Values
     ***********************************************************************************************/
    // 싱글톤
    private static AppsFlyerSDK mInstance = null;

    /***********************************************************************************************
     getInstance
     ***********************************************************************************************/
    public static AppsFlyerSDK getInstance() {
        LogOut.debug(TAG, "getInstance() start");

        // Created on the first call and reused. The instance has no fields, so all state lives
        // inside the AppsFlyer library.
        if(mInstance == null) {
            LogOut.debug(TAG, "getInstance() create instance");
            AppsFlyerSDK.mInstance = new AppsFlyerSDK();
        }

        LogOut.debug(TAG, "getInstance() end");

        return AppsFlyerSDK.mInstance;
    }

    /***********************************************************************************************
     constructor
     ***********************************************************************************************/
    private AppsFlyerSDK() {
        LogOut.debug(TAG, "AppsFlyerSDK() start");
        LogOut.debug(TAG, "AppsFlyerSDK() end");
    }

    /***********************************************************************************************
     init
     ***********************************************************************************************/
    public void init(Context context, String key) {
        // The key is set before sendTracking so that the install tracking call is made with it.
        // Neither argument is checked for null here.
        LogOut.debug(TAG, "init() start");

        //AppsFlyer 에서 지정해준 앱키값을 이용하여 초기화 한다.
        AppsFlyerLib.setAppsFlyerKey(key);

        //인스톨 로그를 AppsFlyer 에 기록한다.
        AppsFlyerLib.sendTracking(context);

        LogOut.debug(TAG, "init() end");
    }

    public void getDataAsync(Context context) {
        LogOut.debug(TAG, "getDataAsync() start");

        // The listener's results are only logged, one debug line per attribute, and nothing is
        // returned or stored. A conversion failure is logged as an error with its message.
        try {
            AppsFlyerLib.registerConversionListener(context, new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                    LogOut.debug(TAG, "onInstallConversionDataLoaded() start");
                    for (String attrName : conversionData.keySet()) {
                        LogOut.debug(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                    }
                    LogOut.debug(TAG, "onInstallConversionDataLoaded() end");
                }

                @Override
                public void onInstallConversionFailure(String errorMessage) {
                    LogOut.error(TAG, "onInstallConversionFailure(): " + errorMessage);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                    LogOut.debug(TAG, "onAppOpenAttribution() start");
                    for (String attrName : conversionData.keySet()) {
                        LogOut.debug(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                    }
                    LogOut.debug(TAG, "onAppOpenAttribution() end");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        LogOut.debug(TAG, "getDataAsync() end");
    }


    public Map<String, String> getData(Context context) {
        LogOut.debug(TAG, "getData() start");

        // Stays null when the data is not ready yet (AttributionIDNotReady) or the call throws for
        // any other reason, so callers must handle a null map.
        Map<String, String>  result  = null;
        try {
            result = AppsFlyerLib.getConversionData(context);
        }
        catch(AttributionIDNotReady ex)
        {
            // 만약 데이터를 못얻어왔다면, 예외처리
            ex.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        LogOut.debug(TAG, "getData() end");

        return result;
    }

    public String getData(Context context, String key) {
        LogOut.debug(TAG, "getData() start");

        String  result  = null;
        try {
            // If the map comes back null, the get throws and the generic catch absorbs it. The
            // result is then null, exactly as when the key is absent, so the two cases cannot be
            // told apart.
            Map<String, String>  config = AppsFlyerLib.getConversionData(context);
            result = config.get(key);
        }
        catch(AttributionIDNotReady ex)
        {
            // 만약 데이터를 못얻어왔다면, 예외처리
            ex.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        LogOut.debug(TAG, "getData() end");

        return result;
    }

    public void sendPurchaseEvent(Context context, String amount, String currency) {
        LogOut.debug(TAG, "sendPurchaseEvent() start");

        // The event is dropped without notice if any argument is null.
        if((amount != null) && (currency != null) && (context != null))
        {


            //통화 코드를 설정하고 구매 이벤트를 전송한다.
            AppsFlyerLib.setCurrencyCode(currency);
            // The currency code is set on the library before the event, so the amount, passed as a
            // string, goes with that currency. For example, amount "4.99" with currency "USD"
            // sends a "purchase" event valued 4.99 in USD.
            AppsFlyerLib.sendTrackingWithEvent(context,"purchase",amount);
        }

        LogOut.debug(TAG, "sendPurchaseEvent() end");
    }
}
