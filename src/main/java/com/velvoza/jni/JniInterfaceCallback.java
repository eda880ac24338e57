/*
 * Declares the calls native code makes into the Java side: getters for device, app and locale
 * details, actions on the app and a web view, analytics events, and the start of logins, purchases
 * and lookups. The outcomes of those logins, purchases and lookups come back through the matching
 * JniInterfaceApi methods. Most actions return void, so a result reaches native code only through
 * that separate interface.
 */
package com.velvoza.jni;

import java.util.ArrayList;

public interface JniInterfaceCallback
{
    /**
     * Device and app details come back as Strings.
     */
    public String getUUID();
    public String getModel();
    public String getAndroidVer();
    public String getAppVer();
    public String getLanguage();

    public void gotoReview();
    public void share(String title, String subject, String text);
    public void sendMail(String mail, String subject, String body);
    public void openUrl(String url);
    public void restart();
    public void exitApp();
    public void refreshWebView();
    public void hideWebView();
    /**
     * Sets the web view's position and size, given in a winWidth by winHeight design space, in one
     * call; hideWebView and refreshWebView act on that view.
     */
    public void showWebView(String url, int x, int y, int width, int height, int winWidth, int winHeight);

    /**
     * The display size as ints, beside the design-space size that showWebView receives.
     */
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

    public void paypalPurchase(String money, String currencyName, String describe);
    /**
     * paypalPurchaseResponse, gpPurchaseResponse and amazonPurchaseResponse take the same
     * arguments as the matching Success methods of JniInterfaceApi.
     */
    public void paypalPurchaseResponse(String paymentId);

    /**
     * The outcome arrives through gpPurchaseSuccess or gpPurchaseFailed.
     */
    public void gpPurchase(String skuId);
    public void amazonPurchase(String skuId);
    public void gpPurchaseResponse(String sku, String orderId);
    public void amazonPurchaseResponse(String userId, String purchaseToken);
    /**
     * All skus go in one String, and the reply is gpUpdateSkuDetailsSuccess or
     * gpUpdateSkuDetailsFailed.
     */
    public void gpUpdateSkuDetails(String skus);

    /**
     * Reported back through facebookGetUserInfoResult, while facebookFeed and facebookInvite
     * report through facebookFeedResult and facebookInviteResult.
     */
    public void facebookConnect();
    public void facebookFeed(String name, String caption, String description, String link, String picture);
    public void facebookInvite(String message);
    public String facebookGetGraphRequestIDForSendingUser();

    /**
     * amount is a String here, while sendLevelEvent and sendStarEvent use ints.
     */
    public void sendPurchaseEvent(String amount, String currency, String orderID, String itemName);
    public void sendLevelEvent(int sid, int level);
    public void sendStarEvent(int sid, int star);
    public void sendScreenViewEvent(String name);
    public void googleUpdateTitle(int level);
    public void event1(String name, String value);
    public void event2(String action);
    public void customPurchase(String sku, String money, String currencyName, String describe);
    public void setOfferWallUserId(String userId);
    public void showOfferwall();

    public void startPush();
    public void stopPush();
    /**
     * id is the key that stopLocalPush uses, so each scheduled notification needs its own id.
     */
    public void startLocalPush(int time, String message, int id, int type);
    public void stopLocalPush(int id);

    /**
     * Returns an int rather than a boolean.
     */
    public int isLimitGoogleAdTrackingEnabled();
    public String getGoogleAdvertisingID();

    /**
     * ljLogin reports through ljLoginSuccess or ljLoginFailed, and ljLogout reports through
     * ljLogoutSuccess.
     */
    public void ljLogin();
    public void ljLogout();
    /**
     * amount and count are ints here, while most other stores take them as Strings.
     */
    public void ljPurchase(int amount, String unitName, int count, String ext, String url);

    public void qihooLogin();
    public void qihooExit();
    /**
     * Every argument is a String, including moneyAmount and the ids.
     */
    public void qihooPurchase(String moneyAmount, String exchangeRate, String productName, String productId, String notifyUrl, String appName, String appUserName, String appUserId, String ext, String orderId, String qihooUserId);
    /**
     * Answered by qihooAntiAddictionIntentFinish with an int status, while qihooRealNameRegister
     * is answered by qihooRealNameRegisterFinish.
     */
    public void qihooAntiAddictionQuery(String qihooUserId);
    public void qihooRealNameRegister(String qihooUserId);

    /**
     * Reported back through ucInitSuccess or ucInitFailed.
     */
    public void ucInit();
    public void ucLogin();
    public void ucPurchase(String roleId, String amount, String orderId, String ext);
    public void ucExit();
    public void ucShowFloatButton();
    public void ucDismissFloatButton();
    /**
     * zoneId is an int while the role level is a String.
     */
    public void ucSubmitExtendData(String roleId, String roleName, String roleLevel, int zoneId, String zoneName);

    public void weixinShareText(String text);
    public void weixinShareUrl(String title, String description, String url);

    /**
     * The config comes back as a String through iggLoadConfigSuccess.
     */
    public void iggLoadConfig();
    public void iggGetPurchaseItemList();
    public void iggLoginByDefault();
    public void iggLoginByDeviceId();
    public void iggLoginByGooglePlayAccount(String account);
    public void iggBindGooglePlayAccount(String account);
    /**
     * id should be an id from the list that iggGetPurchaseItemList reports back through
     * iggGetPurchaseItemListSuccess.
     */
    public void iggPurchase(int id, String sku);
    public String iggGetForumUrl();
    public String iggGetLivechatUrl();
    public String iggGetServiceUrl();
    public String iggGetGooglePlayAccount();

    /**
     * payNum is an int, and a completed purchase comes back with tradeID, payCode and orderId.
     */
    public void cmccPurchase(String payCode, int payNum, String ext);

    public void initTapjoy(String appId, String appKey);

    public void huaweiLogin();
    public void huaweiPurchase(String requestId, String amount, String productName, String productDesc, String ext);

    public void samsungPurchase(String groupId, String productId);

    /**
     * getIpByDomain is answered by getIpByDomainSuccess or getIpByDomainFailed, and getFastIp is
     * answered by setFastIp.
     */
    public void getIpByDomain(String domain);
    public void getFastIp(ArrayList<String> ips, String path);

    /**
     * totalFee is a String, and the reply methods carry no arguments.
     */
    public void alipayPurchase(String outTradeNo, String subject, String body, String totalFee);

    public void oppoLogin();
    public void oppoPurchase(String orderId, String amount, String productName, String productDesc, String ext);
    /**
     * oppoShowSprite and oppoDismissSprite form a pair, like ucShowFloatButton and
     * ucDismissFloatButton.
     */
    public void oppoShowSprite();
    public void oppoDismissSprite();
    
    /**
     * amount is a double, matching cyPurchaseSuccess.
     */
    public void cyPurchase(String userId, String product, String country, String currency, double amount, String appSecret);
}
