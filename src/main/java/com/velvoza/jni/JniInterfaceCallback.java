package com.velvoza.jni;

import java.util.ArrayList;

/**
 * Requests from native game code into Java: device info, sharing, web views, purchases, logins and
 * push. Nearly all return void.
 */
public interface JniInterfaceCallback
{
    /**
     * These getters give native code device and app details, which it can pass back through
     * setDeviceInfo and setLanguage.
     */
    public String getUUID();
    public String getModel();
    public String getAndroidVer();
    public String getAppVer();
    public String getLanguage();

    public void gotoReview();
    public void share(String title, String text, String url);
    public void sendMail(String strSubject, String strBody, String strSendTo);
    public void openUrl(String url);
    public void restart();
    public void exitApp();
    public void refreshWebView();
    public void hideWebView();
    /**
     * Sets the web view's position, size, corner radius and window type in one call; hideWebView
     * and refreshWebView act on that view.
     */
    public void showWebView(String url, int paddingLeft, int paddingTop, int width, int height, int cornerRadius,int windowType);

    public int  getDisplayWidth();
    public int  getDisplayHeight();

    public void googleplusConnect();
    public boolean getConnectState();
    public void googleplusSignOut();
    public String getChannel();
    public String getCountry();
    public String getSource();
    public String getTimeZone();
    public String getTimeZoneID();

    public void paypalPurchase(String orderId, String productId, String productName);
    public void paypalPurchaseResponse(String purchaseJson);

    /**
     * Purchase requests return nothing; the result comes back later through the matching success
     * or failed method on JniInterfaceApi.
     */
    public void gpPurchase(String skuId);
    public void amazonPurchase(String skuId);
    /**
     * The response methods take the same ids that JniInterfaceApi's success callbacks report.
     */
    public void gpPurchaseResponse(String skuId, String purchaseToken);
    public void amazonPurchaseResponse(String productId, String itemType);
    public void gpUpdateSkuDetails(String skuId);

    public void facebookConnect();
    public void facebookFeed(String strName, String strCaption, String strDescription, String strUrl, String strPictrueUrl);
    public void facebookInvite(String strTitle);
    public String facebookGetGraphRequestIDForSendingUser();

    public void sendPurchaseEvent(String transactionID,String price,String productID,String productName);
    public void sendLevelEvent(int levelName,int roleLevel);
    public void sendStarEvent(int levelName,int roleLevel);
    public void sendScreenViewEvent(String name);
    public void googleUpdateTitle(int title1101Index);
    public void event1(String category, String action);
    public void event2(String action);
    public void customPurchase(String type,String productId,String titleId,String paidActive);
    public void setOfferWallUserId(String userId);
    public void showOfferwall();

    public void startPush();
    public void stopPush();
    /**
     * pushid is the key that stopLocalPush uses, so each scheduled notification needs its own id.
     */
    public void startLocalPush(int pushid, String pushTitle, int hour, int minute);
    public void stopLocalPush(int pushid);

    /**
     * Returns an int, not a boolean, so native code must agree on what each value means.
     */
    public int isLimitGoogleAdTrackingEnabled();
    public String getGoogleAdvertisingID();

    public void ljLogin();
    public void ljLogout();
    /**
     * productId and price are ints here, while most other stores take them as Strings.
     */
    public void ljPurchase(int productId, String productName, int price, String orderId, String itemId);

    public void qihooLogin();
    public void qihooExit();
    /**
     * Every argument is a String, including orderAmount and the ids.
     */
    public void qihooPurchase(String productId, String productName, String cpOrderId, String exText, String orderAmount, String cpUserId, String zoneId, String zoneName, String roleId, String roleName, String callbackUrl);
    public void qihooAntiAddictionQuery(String userId);
    public void qihooRealNameRegister(String userId);

    public void ucInit();
    public void ucLogin();
    public void ucPurchase(String productId, String productName, String productCount, String cpOrderId);
    public void ucExit();
    public void ucShowFloatButton();
    public void ucDismissFloatButton();
    /**
     * zoneId is an int, while the role fields are Strings.
     */
    public void ucSubmitExtendData(String roleId, String roleName, String roleLevel, int zoneId, String zoneName);

    public void weixinShareText(String text);
    public void weixinShareUrl(String url, String title, String description);

    public void iggLoadConfig();
    public void iggGetPurchaseItemList();
    public void iggLoginByDefault();
    public void iggLoginByDeviceId();
    public void iggLoginByGooglePlayAccount(String userName);
    public void iggBindGooglePlayAccount(String userName);
    /**
     * itemId should be an id from the list that iggGetPurchaseItemList reports back through
     * iggGetPurchaseItemListSuccess.
     */
    public void iggPurchase(int itemId, String cpOrderId);
    public String iggGetForumUrl();
    public String iggGetLivechatUrl();
    public String iggGetServiceUrl();
    public String iggGetGooglePlayAccount();

    public void cmccPurchase(String orderId, int productPrice, String productName);

    public void initTapjoy(String appId, String appKey);

    public void huaweiLogin();
    public void huaweiPurchase(String productName, String productDesc, String productPrice, String productId, String reservedInfo);

    public void samsungPurchase(String groupId, String productId);

    /**
     * The result comes back through getIpByDomainSuccess or getIpByDomainFailed.
     */
    public void getIpByDomain(String domain);
    /**
     * The chosen ip comes back through setFastIp.
     */
    public void getFastIp(ArrayList<String> ips, String packageName);

    public void alipayPurchase(String title, String content, String price, String outTradeNo);

    public void oppoLogin();
    public void oppoPurchase(String productDesc, String productName, String price, String cpOrderId, String notifyUrl);
    public void oppoShowSprite();
    public void oppoDismissSprite();
    
    /**
     * price is a double, matching cyPurchaseSuccess.
     */
    public void cyPurchase(String cpOrderId,String productId,String productName,String productDes,double price,String extension);
}
