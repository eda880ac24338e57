package com.velvoza.jni;

/**
 * Calls from Java into native game code, mostly reporting the result of a platform or store
 * request. Each method returns a boolean status.
 */
public interface JniInterfaceApi
{
    /**
     * Passes the activity's window focus change through to native code.
     */
    public boolean handleOnWindowFocusChanged(boolean hasFocus);
    public boolean setLanguage(String language);
    public boolean setDeviceInfo(String uuid, String model, String androidVer, String appVer);
    public boolean setFastIp(String ip);
    public boolean setOfferWallPoints(int points);
    public boolean setOfferWallFlag(int flag);
    
    /**
     * Each store or platform reports success with its own ids and failure with none, so native
     * code must match the result to the request it is waiting on.
     */
    public boolean paypalPurchaseSuccess(String paymentId);
    public boolean paypalPurchaseFailed();
    /**
     * Getters in this interface let native code supply config values such as client ids, keys and
     * notice URLs, so they stay out of the Java layer.
     */
    public String  paypalGetClientId();

    public boolean gpPurchaseSuccess(String skuId, String purchaseToken);
    public boolean gpPurchaseFailed();
    public boolean amazonPurchaseSuccess(String productId, String itemType);
    public boolean amazonPurchaseFailed();
    public boolean gpUpdateSkuDetailsSuccess(String skuDetailsJson);
    public boolean gpUpdateSkuDetailsFailed();
    public String  gpGetKey();

    public boolean facebookGetUserInfoResult(String userInfoJson);
    public boolean facebookFeedResult(int result);
    public boolean facebookInviteResult(int result, String requestIDs);

    public boolean ljLoginSuccess(String name, String token, String pServerId, String pChannelID);
    public boolean ljLoginFailed();
    public boolean ljLogoutSuccess();
    public boolean ljPurchaseSuccess();
    public boolean ljPurchaseFailed();

    public boolean qihooLoginSuccess(String token);
    public boolean qihooLoginCancel();
    public boolean qihooLoginFailed();
    public boolean qihooPurchaseSuccess();
    public boolean qihooPurchaseFailed();
    public boolean qihooExit();
    public boolean qihooRealNameRegisterFinish();
    public boolean qihooAntiAddictionIntentFinish(int resultCode);
    
    public String  ucGetNoticeUrl();
    public int     ucGetGameId();
    public int     ucGetCpId();
    public int     ucGetServerId();
    public boolean ucInitSuccess();
    public boolean ucInitFailed();
    public boolean ucLoginSuccess(String startupParams);
    public boolean ucLoginCancel();
    public boolean ucLoginFailed();
    public boolean ucPurchaseSuccess(String payWayName);
    public boolean ucPurchaseFailed();
    public boolean ucExit();

    public boolean googleplusGetUserInfoResult(String userInfoJson);

    public boolean weixinShareResult(int result);

    public boolean getIpByDomainSuccess(String ip);
    public boolean getIpByDomainFailed();
    
    public String  alipayGetPartnerID();
    public String  alipaySellerID();
    public String  alipayGetPrivateKey();
    public String  alipayGetPublicKey();
    public String  alipayNoticeUrl();
    public boolean alipayPurchaseSuccess();
    public boolean alipayPurchaseFailed();

    public boolean iggLoadConfigSuccess(String jsonConfig);
    public boolean iggLoadConfigFailed();
    /**
     * isNewUser lets native code treat a first login differently from a returning one.
     */
    public boolean iggLoginSuccess(String userName, String sign, String userToken, boolean isNewUser);
    /**
     * errNum carries the error code from the login attempt for native code to handle.
     */
    public boolean iggLoginFailed(int errNum);
    public boolean iggLoginCancel();
    public boolean iggBindAccountSuccess();
    public boolean iggBindAccountFailed(int errNum);
    public boolean iggBindAccountCancel();
    public boolean iggGetPurchaseItemListSuccess(String purchaseItemListJson);
    public boolean iggGetPurchaseItemListFailed();
    public boolean iggPurchaseSuccess(String orderId, String userToken);
    public boolean iggPurchaseFailed();

    public boolean cmccPurchaseSuccess(String mmOrderId, String mmId, String mmKey);
    public boolean cmccPurchaseFailed();
    public String  cmccGetId();
    public String  cmccGetKey();

    public boolean huaweiLoginSuccess(String username, String accessToken);
    public boolean huaweiLoginFailed();
    public boolean huaweiLoginCancel();
    public boolean huaweiPurchaseSuccess();
    public boolean huaweiPurchaseFailed();
    public String  huaweiGetApplicationID();
    public String  huaweiGetPrivateKey();
    public String  huaweiGetUserID();
    public String  huaweiGetUserName();
    public String  huaweiGetCpId();
    public String  huaweiGetRsaPrivate();
    public String  huaweiGetRsaPublic();
    public String  huaweiNoticeUrl();

    public boolean samsungPurchaseSuccess(String orderId);
    public boolean samsungPurchaseFailed();

    public String oppoGetAppKey();
    public String oppoGetAppSecret();
    public boolean oppoLoginSuccess(String ssoId, String token);
    public boolean oppoLoginCancel();
    public boolean oppoLoginFailed();
    public boolean oppoPurchaseSuccess();
    public boolean oppoPurchaseFailed();
    public String oppoNoticeUrl();
    
    /**
     * price is a double, unlike the String or int prices used elsewhere here.
     */
    public boolean cyPurchaseSuccess(String orderId, String productId, double price);
    public boolean cyPurchaseFailed();
}
