/*
 * Declares the calls that report results and hand settings to native code. Most come as Success
 * and Failed pairs, some with a Cancel, and report the outcome of an operation started through the
 * matching JniInterfaceCallback method. The String and int getters supply the ids, keys and URLs
 * the Java side needs for those operations.
 */
package com.velvoza.jni;

public interface JniInterfaceApi
{
    /**
     * Passes the window focus flag on to native code.
     */
    public boolean handleOnWindowFocusChanged(boolean hasFocus);
    public boolean setLanguage(String language);
    /**
     * Four device identifiers arrive in one call, as Strings.
     */
    public boolean setDeviceInfo(String deviceId, String deviceMac, String androidId, String adid);
    /**
     * Result of JniInterfaceCallback.getFastIp, which gets a list of ips and a path.
     */
    public boolean setFastIp(String ip);
    /**
     * Offer wall state, paired with setOfferWallUserId and showOfferwall on the callback side.
     */
    public boolean setOfferWallPoints(int points);
    public boolean setOfferWallFlag(int flag);
    
    /**
     * paymentId is the same value JniInterfaceCallback.paypalPurchaseResponse takes.
     */
    public boolean paypalPurchaseSuccess(String paymentId);
    public boolean paypalPurchaseFailed();
    public String  paypalGetClientId();

    /**
     * Same sku and orderId pair as JniInterfaceCallback.gpPurchaseResponse, and
     * amazonPurchaseSuccess likewise matches amazonPurchaseResponse.
     */
    public boolean gpPurchaseSuccess(String sku, String orderId);
    public boolean gpPurchaseFailed();
    public boolean amazonPurchaseSuccess(String userId, String purchaseToken);
    public boolean amazonPurchaseFailed();
    /**
     * The details come back as one String, answering gpUpdateSkuDetails, which also takes its skus
     * as one String.
     */
    public boolean gpUpdateSkuDetailsSuccess(String detailsList);
    public boolean gpUpdateSkuDetailsFailed();
    public String  gpGetKey();

    public boolean facebookGetUserInfoResult(String userID);
    /**
     * Feed and invite results carry an int errId instead of separate Success and Failed methods.
     */
    public boolean facebookFeedResult(int errId);
    public boolean facebookInviteResult(int errId, String inviteList);

    public boolean ljLoginSuccess(String userId, String channel, String token, String productCode);
    public boolean ljLoginFailed();
    public boolean ljLogoutSuccess();
    public boolean ljPurchaseSuccess();
    public boolean ljPurchaseFailed();

    public boolean qihooLoginSuccess(String accessToken);
    public boolean qihooLoginCancel();
    public boolean qihooLoginFailed();
    public boolean qihooPurchaseSuccess();
    public boolean qihooPurchaseFailed();
    public boolean qihooExit();
    public boolean qihooRealNameRegisterFinish();
    /**
     * Unlike the other qihoo results, the anti-addiction answer is an int status.
     */
    public boolean qihooAntiAddictionIntentFinish(int status);
    
    /**
     * These getters supply values for the uc calls on the callback side.
     */
    public String  ucGetNoticeUrl();
    public int     ucGetGameId();
    public int     ucGetCpId();
    public int     ucGetServerId();
    public boolean ucInitSuccess();
    public boolean ucInitFailed();
    public boolean ucLoginSuccess(String sid);
    public boolean ucLoginCancel();
    public boolean ucLoginFailed();
    public boolean ucPurchaseSuccess(String orderId);
    public boolean ucPurchaseFailed();
    public boolean ucExit();

    public boolean googleplusGetUserInfoResult(String userID);

    /**
     * Share result as an int errId, for weixinShareText and weixinShareUrl.
     */
    public boolean weixinShareResult(int errId);

    /**
     * Outcome of JniInterfaceCallback.getIpByDomain, with the resolved ip on success.
     */
    public boolean getIpByDomainSuccess(String ip);
    public boolean getIpByDomainFailed();
    
    public String  alipayGetPartnerID();
    public String  alipaySellerID();
    public String  alipayGetPrivateKey();
    public String  alipayGetPublicKey();
    public String  alipayNoticeUrl();
    public boolean alipayPurchaseSuccess();
    public boolean alipayPurchaseFailed();

    public boolean iggLoadConfigSuccess(String config);
    public boolean iggLoadConfigFailed();
    /**
     * bind goes to native code as a JSON boolean.
     */
    public boolean iggLoginSuccess(String iggId, String key, String mail, boolean bind);
    /**
     * errId carries the error code from the login attempt for native code to handle.
     */
    public boolean iggLoginFailed(int errId);
    public boolean iggLoginCancel();
    public boolean iggBindAccountSuccess();
    public boolean iggBindAccountFailed(int errId);
    public boolean iggBindAccountCancel();
    /**
     * The item list arrives as one String named config.
     */
    public boolean iggGetPurchaseItemListSuccess(String config);
    public boolean iggGetPurchaseItemListFailed();
    public boolean iggPurchaseSuccess(String sku, String orderId);
    public boolean iggPurchaseFailed();

    /**
     * Three Strings report a completed cmccPurchase.
     */
    public boolean cmccPurchaseSuccess(String tradeID, String payCode, String orderId);
    public boolean cmccPurchaseFailed();
    public String  cmccGetId();
    public String  cmccGetKey();

    public boolean huaweiLoginSuccess(String userID, String accessToken);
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

    public boolean samsungPurchaseSuccess(String purchaseId);
    public boolean samsungPurchaseFailed();

    public String oppoGetAppKey();
    public String oppoGetAppSecret();
    /**
     * Login hands over both a token and a secret.
     */
    public boolean oppoLoginSuccess(String token, String secret);
    public boolean oppoLoginCancel();
    public boolean oppoLoginFailed();
    public boolean oppoPurchaseSuccess();
    public boolean oppoPurchaseFailed();
    public String oppoNoticeUrl();
    
    /**
     * amount is a double, unlike the String or int prices used elsewhere here.
     */
    public boolean cyPurchaseSuccess(String userId, String orderId, double amount);
    public boolean cyPurchaseFailed();
}
