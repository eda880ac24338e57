/*
 * Bridges Java and native code by passing JSON text in both directions. Each outgoing call builds
 * a JSONObject whose "function" key names the operation, adds the arguments as further keys, and
 * hands the serialized text to the native jniJavaCallC. The getters also parse the string that
 * native call returns and read one field from it. Requests from native code arrive in the static
 * jniCCallJava, which parses the same shape, dispatches on "function" to the JniInterfaceCallback
 * stored by init, and returns a one-key JSON reply or null. The callback is static shared state,
 * so init must run before native code calls in; the instance from getInstance holds no state of
 * its own.
 */
package com.velvoza.jni;

import com.velvoza.log.LogOut;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each overridden method forwards to the native jniJavaCallC and does nothing more. Every field is
 * static, so the instance from getInstance and the static jniCCallJava share the same callback,
 * whichever object a caller holds.
 */
public class JniInterface implements JniInterfaceApi {
    /**
     * Fully qualified class name, "com.velvoza.jni.JniInterface", used as the tag for every LogOut
     * call in this class.
     */
    public static final String TAG = JniInterface.class.getName();
    /**
     * Instance returned by getInstance. It stays null until the first getInstance call and is
     * never cleared afterwards.
     */
    private static JniInterface mInstance = null;

    /**
     * Receiver for requests coming from native code. It is written only by init and read only by
     * jniCCallJava. While it is null, jniCCallJava returns null without parsing its input.
     */
    private static JniInterfaceCallback mCallback;

    /**
     * Creates the instance on the first call and returns that same object on every later call. All
     * state is static, so the methods behave the same whichever reference a caller uses.
     */
    public static JniInterface getInstance(){
        LogOut.debug(TAG, "getInstance() start");
        // Only the first call finds null and constructs an instance; later calls skip to the
        // return.
        if (null == mInstance) {
            LogOut.debug(TAG, "getInstance() create instance");
            mInstance = new JniInterface();
        }
        LogOut.debug(TAG, "getInstance() end");
        return mInstance;
    }
    
    /**
     * Private, so getInstance is the only way to construct the class. The body only logs, because
     * the callback arrives later through init and not here.
     */
    private JniInterface(){
        LogOut.debug(TAG, "JniInterface() start");

        LogOut.debug(TAG, "JniInterface() end");
    }
    
    /**
     * Stores the callback that jniCCallJava dispatches to. Call it before native code starts
     * calling in: until then, each incoming request gets null back and no callback runs. A second
     * call replaces the first callback, and passing null switches dispatch off again. The outgoing
     * methods never read the callback, so they work whether or not init has run.
     */
    public void init(JniInterfaceCallback callback) {
        LogOut.debug(TAG, "init() start");
        mCallback = callback;
        LogOut.debug(TAG, "init() end");
    }
    
    /**
     * Sends a message with function="setLanguage" and the argument under "language". For "en",
     * native code receives an object whose keys are function and language, with language set to
     * "en". Unlike the other senders, it also logs its start and end.
     */
    @Override
    public boolean setLanguage(String language) {
        LogOut.debug(TAG, "setLanguage() start");
        // Stays true unless an exception is caught. True means only that the JSON was built and
        // the native call returned normally, not that native code accepted the request.
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "setLanguage");
            object.put("language", language);
            // The string returned by native code is discarded here. Only the getters, such as
            // gpGetKey, parse the reply.
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            // Both catch branches print the stack trace and report false in the same way. An Error
            // such as UnsatisfiedLinkError, thrown when the native method is not linked, is not an
            // Exception, so it passes through to the caller.
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        LogOut.debug(TAG, "setLanguage() end");
        return result;
    }
    
    /**
     * Packs four identifiers into one message with keys deviceId, deviceMac, androidId and adid,
     * next to function="setDeviceInfo". Native code therefore receives all four in a single call.
     * Each key matches its parameter name exactly.
     */
    @Override
    public boolean setDeviceInfo(String deviceId, String deviceMac, String androidId, String adid) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "setDeviceInfo");
            object.put("deviceId", deviceId);
            object.put("deviceMac", deviceMac);
            object.put("androidId", androidId);
            object.put("adid", adid);
            // If any put throws, control jumps to the catch before this line, so native code never
            // gets a partly built message.
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;        
    }
    
    /**
     * Forwards the focus flag as a JSON boolean. For example, hasFocus=false yields
     * "hasFocus":false, not the string "false", so the receiver reads a boolean value.
     */
    @Override
    public boolean handleOnWindowFocusChanged(boolean hasFocus){
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "handleOnWindowFocusChanged");
            // put with a primitive boolean stores it as a boolean, so the text sent contains true
            // or false without quotes.
            object.put("hasFocus", hasFocus);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Sends the flag as a JSON number under key "flag". For example, 2 becomes "flag":2. Nothing
     * here checks the range, so any int, including negatives, is passed through.
     */
    @Override
    public boolean setOfferWallFlag(int flag){
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "setOfferWallFlag");
            object.put("flag", flag);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Passes points as a JSON number under key "points". Zero or negative values go out unchanged,
     * since the method applies no check before the native call.
     */
    @Override
    public boolean setOfferWallPoints(int points){
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "setOfferWallPoints");
            object.put("points", points);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Reports a result code to native code under key "errId". The int is sent as-is, and this
     * method gives no meaning to any particular code.
     */
    @Override
    public boolean facebookFeedResult(int errId) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "facebookFeedResult");
            object.put("errId", errId);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Sends the user identifier as a string under key "userID", with the capitalised ID spelling
     * the parameter also uses.
     */
    @Override
    public boolean facebookGetUserInfoResult(String userID) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "facebookGetUserInfoResult");
            object.put("userID", userID);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Combines the result code and inviteList in one message. inviteList is put as a plain string,
     * so if it holds JSON text, native code receives it as an escaped string value, not as a
     * nested array.
     */
    @Override
    public boolean facebookInviteResult(int errId, String inviteList) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "facebookInviteResult");
            object.put("errId", errId);
            object.put("inviteList", inviteList);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Same shape as facebookFeedResult, an int under "errId". Only the function value
     * "weixinShareResult" tells the two messages apart.
     */
    @Override
    public boolean weixinShareResult(int errId) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "weixinShareResult");
            object.put("errId", errId);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Round-trip getter. It sends {"function":"gpGetKey"} and expects the native reply to be the
     * text of a JSON object with a string "key". A reply of {"key":"abc"} returns "abc". A reply
     * that is not an object, lacks "key" or cannot be parsed returns null, so callers must handle
     * null.
     */
    @Override
    public String gpGetKey() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "gpGetKey");
            // Unlike the setters, this keeps the native return value, because the result comes
            // from it.
            String str = jniJavaCallC(object.toString());
            // nextValue reads the first JSON value in the text. The cast requires that value to be
            // an object; any other value, such as an array, throws ClassCastException, which the
            // generic Exception branch turns into null.
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            // getString throws JSONException when "key" is absent, so a reply without that field
            // gives null and never a partial value.
            result = obj.getString("key");
        } catch (JSONException e) {
            e.printStackTrace();
            // Setting null again in the catch keeps the failure result explicit, even though
            // result was already null before the try.
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Carries only the function key: the message is {"function":"gpPurchaseFailed"}, with no
     * detail about why the purchase failed.
     */
    @Override
    public boolean gpPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "gpPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Reports a completed purchase with sku and orderId. sku is sent unchanged. For orderId "A1"
     * the value sent is "A1_". A null orderId becomes the string "null_" through string
     * concatenation, so this key never holds a JSON null.
     */
    @Override
    public boolean gpPurchaseSuccess(String sku, String orderId) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "gpPurchaseSuccess");
            object.put("sku", sku);
            object.put("orderId", orderId+"_");//订单号末尾附加"_"后传给C层
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * detailsList is put as a string value. If the caller passes serialized JSON, it arrives
     * inside the message as escaped text, and native code has to parse it a second time.
     */
    @Override
    public boolean gpUpdateSkuDetailsSuccess(String detailsList) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "gpUpdateSkuDetailsSuccess");
            object.put("detailsList", detailsList);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Counterpart of gpUpdateSkuDetailsSuccess. It carries no field beyond the function name.
     */
    @Override
    public boolean gpUpdateSkuDetailsFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "gpUpdateSkuDetailsFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Same shape as facebookGetUserInfoResult, with a string under "userID". Only the function
     * value differs.
     */
    @Override
    public boolean googleplusGetUserInfoResult(String userID) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "googleplusGetUserInfoResult");
            object.put("userID", userID);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Getter that returns the reply's "key" field. As in gpGetKey, any parse, cast or missing-key
     * failure returns null instead of throwing.
     */
    @Override
    public String alipayGetPublicKey() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "alipayGetPublicKey");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("key");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Identical to alipayGetPublicKey except for the function name. Both read the reply field
     * "key", so each reply must use that same field name.
     */
    @Override
    public String alipayGetPrivateKey() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "alipayGetPrivateKey");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("key");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Reads field "partnerID" instead of "key". A reply of {"partnerID":"p1"} returns "p1"; a
     * reply that used "key" would return null.
     */
    @Override
    public String alipayGetPartnerID() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "alipayGetPartnerID");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("partnerID");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Getter for field "sellerID". Its function string, "alipaySellerID", has no Get in it, and
     * that exact text is what native code receives.
     */
    @Override
    public String alipaySellerID() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "alipaySellerID");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("sellerID");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Reads the reply field "url", while huaweiNoticeUrl, oppoNoticeUrl and ucGetNoticeUrl read
     * "noticeUrl". The field name therefore depends on which getter is called.
     */
    @Override
    public String alipayNoticeUrl() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "alipayNoticeUrl");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Signals the outcome through the function name alone. No order data goes with it.
     */
    @Override
    public boolean alipayPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "alipayPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * The success message also carries no fields, unlike gpPurchaseSuccess, so nothing in it
     * identifies which order succeeded.
     */
    @Override
    public boolean alipayPurchaseSuccess() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "alipayPurchaseSuccess");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Bare notification whose only key is function, set to "samsungPurchaseFailed".
     */
    @Override
    public boolean samsungPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "samsungPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Sends the purchase identifier under key "purchaseId" exactly as given. No suffix is added,
     * unlike the orderId in gpPurchaseSuccess.
     */
    @Override
    public boolean samsungPurchaseSuccess(String purchaseId) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "samsungPurchaseSuccess");
            object.put("purchaseId", purchaseId);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Bare notification; the message holds just the function name.
     */
    @Override
    public boolean amazonPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "amazonPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends userId and purchaseToken as two string keys in one message, so native code receives
     * both together.
     */
    @Override
    public boolean amazonPurchaseSuccess(String userId, String purchaseToken) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "amazonPurchaseSuccess");
            object.put("userId", userId);
            object.put("purchaseToken", purchaseToken);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Returns the reply's "clientId" field. For {"clientId":"c9"} the result is "c9"; on any
     * failure it is null.
     */
    @Override
    public String paypalGetClientId() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "paypalGetClientId");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("clientId");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Failure notice with no fields besides function.
     */
    @Override
    public boolean paypalPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "paypalPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends the identifier under key "paymentId" unchanged.
     */
    @Override
    public boolean paypalPurchaseSuccess(String paymentId) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "paypalPurchaseSuccess");
            object.put("paymentId", paymentId);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Returns field "id" of the reply, or null when the reply cannot be parsed, is not an object
     * or lacks "id".
     */
    @Override
    public String cmccGetId() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "cmccGetId");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns the reply field "key", the same field name that gpGetKey and the alipay key getters
     * read.
     */
    @Override
    public String cmccGetKey() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "cmccGetKey");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("key");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Failure notice carrying only the function name.
     */
    @Override
    public boolean cmccPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "cmccPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends three string fields: tradeID, payCode and orderId. orderId goes out unchanged here,
     * without the "_" that gpPurchaseSuccess appends.
     */
    @Override
    public boolean cmccPurchaseSuccess(String tradeID, String payCode, String orderId) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "cmccPurchaseSuccess");
            object.put("tradeID", tradeID);
            object.put("payCode", payCode);
            object.put("orderId", orderId);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends the login result: iggId, key and mail as strings, and bind as a JSON boolean. For
     * example, bind=true gives "bind":true, not a string.
     */
    @Override
    public boolean iggLoginSuccess(String iggId, String key, String mail, boolean bind) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggLoginSuccess");
            object.put("iggId", iggId);
            object.put("key", key);
            object.put("mail", mail);
            object.put("bind", bind);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    

    /**
     * Cancellation notice with no fields besides function.
     */
    @Override
    public boolean iggLoginCancel() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggLoginCancel");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Sends the failure code as a JSON number under "errId". The code is not interpreted here.
     */
    @Override
    public boolean iggLoginFailed(int errId) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggLoginFailed");
            object.put("errId", errId);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * config is put as a string value. Structured text passed in arrives as one escaped string and
     * is not parsed into nested JSON here.
     */
    @Override
    public boolean iggLoadConfigSuccess(String config) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggLoadConfigSuccess");
            object.put("config", config);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Failure notice whose message holds only the function name.
     */
    @Override
    public boolean iggLoadConfigFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggLoadConfigFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * The item list goes out under key "config", the same key name iggLoadConfigSuccess uses, so
     * the receiver reads the list from "config" and tells the two apart by function.
     */
    @Override
    public boolean iggGetPurchaseItemListSuccess(String config) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggGetPurchaseItemListSuccess");
            object.put("config", config);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Failure notice without payload fields.
     */
    @Override
    public boolean iggGetPurchaseItemListFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggGetPurchaseItemListFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Success notice; the message carries only the function name.
     */
    @Override
    public boolean iggBindAccountSuccess() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggBindAccountSuccess");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Cancellation notice with no fields.
     */
    @Override
    public boolean iggBindAccountCancel() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggBindAccountCancel");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Sends the failure code under "errId", the same key iggLoginFailed uses.
     */
    @Override
    public boolean iggBindAccountFailed(int errId) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggBindAccountFailed");
            object.put("errId", errId);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Failure notice with only the function key.
     */
    @Override
    public boolean iggPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Uses the same keys as gpPurchaseSuccess, sku and orderId, but sends orderId exactly as
     * passed, without the trailing "_".
     */
    @Override
    public boolean iggPurchaseSuccess(String sku, String orderId) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "iggPurchaseSuccess");
            object.put("sku", sku);
            object.put("orderId", orderId);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Returns the reply's "applicationID" field. Like every String getter here, it yields null on
     * any failure.
     */
    @Override
    public String huaweiGetApplicationID() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiGetApplicationID");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("applicationID");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Returns the reply field "rsaPrivate". This is a different field from the "privateKey" that
     * huaweiGetPrivateKey reads.
     */
    @Override
    public String huaweiGetRsaPrivate() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiGetRsaPrivate");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("rsaPrivate");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Returns the reply field "rsaPublic", or null if it is missing.
     */
    @Override
    public String huaweiGetRsaPublic() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiGetRsaPublic");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("rsaPublic");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Returns the reply field "userID". The key spelling must match exactly, because getString
     * compares field names with case.
     */
    @Override
    public String huaweiGetUserID() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiGetUserID");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("userID");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Returns the reply field "userName", or null on failure.
     */
    @Override
    public String huaweiGetUserName() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiGetUserName");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("userName");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Returns the reply field "privateKey". Its function name differs from huaweiGetRsaPrivate, so
     * each reaches native code as a separate request.
     */
    @Override
    public String huaweiGetPrivateKey() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiGetPrivateKey");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("privateKey");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Returns "cpId" as a string. ucGetCpId reads a field with the same name but as an int, with 0
     * for failure.
     */
    @Override
    public String huaweiGetCpId() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiGetCpId");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("cpId");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Returns the reply field "noticeUrl", or null on failure.
     */
    @Override
    public String huaweiNoticeUrl() {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiNoticeUrl");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            result = obj.getString("noticeUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Failure notice with only the function key.
     */
    @Override
    public boolean huaweiLoginFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiLoginFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Cancellation notice with no fields.
     */
    @Override
    public boolean huaweiLoginCancel() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiLoginCancel");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Sends userID and accessToken together as two string keys in one message.
     */
    @Override
    public boolean huaweiLoginSuccess(String userID, String accessToken) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiLoginSuccess");
            object.put("userID", userID);
            object.put("accessToken", accessToken);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Failure notice with no payload.
     */
    @Override
    public boolean huaweiPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Success notice; like alipayPurchaseSuccess, it carries no order details.
     */
    @Override
    public boolean huaweiPurchaseSuccess() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "huaweiPurchaseSuccess");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Same logic as the other String getters, using a local named ret. It returns the reply's
     * "appKey" field, or null on failure.
     */
    @Override
    public String oppoGetAppKey() {
        String ret = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "oppoGetAppKey");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            ret = obj.getString("appKey");
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }
    
    /**
     * Returns the reply field "appSecret", or null when the reply is missing, malformed or not an
     * object.
     */
    @Override
    public String oppoGetAppSecret() {
        String ret = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "oppoGetAppSecret");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            ret = obj.getString("appSecret");
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }
    
    /**
     * Returns the reply field "noticeUrl", the same field name huaweiNoticeUrl reads.
     */
    @Override
    public String oppoNoticeUrl() {
        String ret = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "oppoNoticeUrl");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            ret = obj.getString("noticeUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }
    
    /**
     * Failure notice with only the function key.
     */
    @Override
    public boolean oppoLoginFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "oppoLoginFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Cancellation notice with no fields.
     */
    @Override
    public boolean oppoLoginCancel() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "oppoLoginCancel");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Sends the token and secret strings under keys "token" and "secret" in one message.
     */
    @Override
    public boolean oppoLoginSuccess(String token, String secret) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "oppoLoginSuccess");
            object.put("token", token);
            object.put("secret", secret);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Failure notice without payload.
     */
    @Override
    public boolean oppoPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "oppoPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Success notice without order details.
     */
    @Override
    public boolean oppoPurchaseSuccess() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "oppoPurchaseSuccess");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Integer getter. It reads "cpId" with getInt and returns 0 on any failure, so a failed call
     * cannot be told apart from a real value of 0.
     */
    @Override
    public int ucGetCpId() {
        int ret = 0;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucGetCpId");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            // getInt throws JSONException when "cpId" is absent or cannot be read as a number, and
            // the catch below turns that into 0.
            ret = obj.getInt("cpId");
        } catch (JSONException e) {
            e.printStackTrace();
            ret = 0;
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    /**
     * Same pattern as ucGetCpId for field "gameId": 0 stands for both failure and a genuine 0.
     */
    @Override
    public int ucGetGameId() {
        int ret = 0;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucGetGameId");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            ret = obj.getInt("gameId");
        } catch (JSONException e) {
            e.printStackTrace();
            ret = 0;
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    /**
     * Reads field "serverId" as an int. Any parse, cast or missing-field error yields 0.
     */
    @Override
    public int ucGetServerId() {
        int ret = 0;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucGetServerId");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            ret = obj.getInt("serverId");
        } catch (JSONException e) {
            e.printStackTrace();
            ret = 0;
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    /**
     * String getter for "noticeUrl", returning null on failure, unlike the int getters beside it,
     * which return 0.
     */
    @Override
    public String ucGetNoticeUrl() {
        String ret = null;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucGetNoticeUrl");
            String str = jniJavaCallC(object.toString());
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            ret = obj.getString("noticeUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    /**
     * Notice with no fields, sent under function "ucInitSuccess".
     */
    @Override
    public boolean ucInitSuccess() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucInitSuccess");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Failure notice with only the function key.
     */
    @Override
    public boolean ucInitFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucInitFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Login failure notice without payload.
     */
    @Override
    public boolean ucLoginFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucLoginFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Login cancellation notice without payload.
     */
    @Override
    public boolean ucLoginCancel() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucLoginCancel");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends the session value under key "sid" as a string.
     */
    @Override
    public boolean ucLoginSuccess(String sid) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucLoginSuccess");
            object.put("sid", sid);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Failure notice with no fields.
     */
    @Override
    public boolean ucPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Sends orderId under key "orderId" unchanged.
     */
    @Override
    public boolean ucPurchaseSuccess(String orderId) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucPurchaseSuccess");
            object.put("orderId", orderId);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Sends function "ucExit" to native code. jniCCallJava also accepts an incoming request with
     * the same "ucExit" name, so the name alone does not show the direction; the entry point used
     * does.
     */
    @Override
    public boolean ucExit() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ucExit");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Login failure notice with only the function key.
     */
    @Override
    public boolean qihooLoginFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "qihooLoginFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Cancellation notice without fields.
     */
    @Override
    public boolean qihooLoginCancel() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "qihooLoginCancel");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends the token under key "accessToken", the same key name huaweiLoginSuccess uses.
     */
    @Override
    public boolean qihooLoginSuccess(String accessToken) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "qihooLoginSuccess");
            object.put("accessToken", accessToken);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Failure notice without payload.
     */
    @Override
    public boolean qihooPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "qihooPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Success notice; no order data is attached.
     */
    @Override
    public boolean qihooPurchaseSuccess() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "qihooPurchaseSuccess");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Exit notice with only the function key.
     */
    @Override
    public boolean qihooExit() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "qihooExit");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends the int status as a JSON number under "status". The value is not checked or mapped
     * here.
     */
    @Override
    public boolean qihooAntiAddictionIntentFinish(int status) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "qihooAntiAddictionIntentFinish");
            object.put("status", status);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Completion notice with no fields.
     */
    @Override
    public boolean qihooRealNameRegisterFinish() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "qihooRealNameRegisterFinish");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Failure notice carrying only the function name.
     */
    @Override
    public boolean cyPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "cyPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Sends userId and orderId as strings and amount as a JSON number. For example, 4.99 becomes
     * "amount":4.99. A NaN or infinite amount makes put throw JSONException, so the method returns
     * false without calling native code.
     */
    @Override
    public boolean cyPurchaseSuccess(String userId, String orderId, double amount) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "cyPurchaseSuccess");
            object.put("userId", userId);
            object.put("orderId", orderId);
            object.put("amount", amount);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * The userId argument goes out under "userID". Native code sees that key name, not the
     * parameter name.
     */
    @Override
    public boolean ljLoginSuccess(String userId, String channel, String token, String productCode) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ljLoginSuccess");
            object.put("userID", userId);
            object.put("channel", channel);
            object.put("token", token);
            object.put("productCode", productCode);
            // All four values go out in one message; channel, token and productCode keep their
            // parameter names as keys.
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Login failure notice with no fields.
     */
    @Override
    public boolean ljLoginFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ljLoginFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Logout notice with only the function key.
     */
    @Override
    public boolean ljLogoutSuccess() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ljLogoutSuccess");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Failure notice without payload.
     */
    @Override
    public boolean ljPurchaseFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ljPurchaseFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Success notice without order details.
     */
    @Override
    public boolean ljPurchaseSuccess() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "ljPurchaseSuccess");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends an address string under key "ip". Its function name spells Ip this way, while
     * jniCCallJava matches the incoming request as "getIPByDomain" without regard to case.
     */
    @Override
    public boolean getIpByDomainSuccess(String ip) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "getIpByDomainSuccess");
            object.put("ip", ip);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Failure notice with only the function key.
     */
    @Override
    public boolean getIpByDomainFailed() {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "getIpByDomainFailed");
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends one value under key "ip", the same key getIpByDomainSuccess uses, but with function
     * "setFastIp", so the receiver tells them apart by function alone.
     */
    @Override
    public boolean setFastIp(String ip) {
        boolean result = true;
        try {
            JSONObject object = new JSONObject();
            object.put("function", "setFastIp");
            object.put("ip", ip);
            jniJavaCallC(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;    
    }


    /** C语言调用java函数 */
    public static String jniCCallJava(String param){
        // Native code gets null back for each command that produces no value, for unknown
        // functions and for any JSON error. Only the query branches replace it with the text of a
        // JSON object.
        String result = null;
        // Three guards: a null or empty param, or a callback not yet set by init, skips parsing
        // and returns null. For example, "" returns null at once, and so does a well-formed
        // request sent before init.
        if (null != param && param.length() > 0 && null != mCallback) {
            try {
                // The request must be a JSON object. A top-level array makes the cast throw
                // ClassCastException, which is not caught here and propagates to the caller, as
                // does any runtime exception thrown by a callback method.
                JSONObject obj = (JSONObject) new JSONTokener(param).nextValue();
                // A missing "function" throws JSONException and returns null. Most branches
                // compare with equalsIgnoreCase, so "OPENURL" still reaches openUrl. event1,
                // event2, showWebView, hideWebView, refreshWebView and setOfferWallUserId use
                // equals and need exact case.
                String funcName = obj.getString("function");
                if ("openUrl".equalsIgnoreCase(funcName)) {//打开url
                    // As in every branch here, each field is read before the callback runs. A
                    // request without "url" therefore returns null and openUrl is never called.
                    String url = obj.getString("url");
                    mCallback.openUrl(url);
                } else if ("getSource".equalsIgnoreCase(funcName)) {//得到包来源
                    // Query branches wrap the callback's answer in a one-key object. For example,
                    // a source of "store" gives the reply {"source":"store"}.
                    String source = mCallback.getSource();
                    JSONObject object = new JSONObject();
                    object.put("source", source);
                    result = object.toString();
                } else if ("gotoReview".equalsIgnoreCase(funcName)) {//跳转到评论页
                    // Command branches leave result null, so native code receives null even when
                    // the callback succeeds.
                    mCallback.gotoReview();
                } else if ("exitApp".equalsIgnoreCase(funcName)) {//退出程序
                    mCallback.exitApp();
                } else if ("getUUID".equalsIgnoreCase(funcName)) {//获取UUID
                    // The reply key is "uuid" in lower case. For example, an id "u1" is returned
                    // as {"uuid":"u1"}.
                    String uuid = mCallback.getUUID();
                    JSONObject object = new JSONObject();
                    object.put("uuid", uuid);
                    result = object.toString();
                } else if ("getAndroidVer".equalsIgnoreCase(funcName)) {//获取android的版本
                    // getAndroidVer and getAppVer both reply under key "version", so the
                    // requesting function name is the only thing that tells the two answers apart.
                    String version = mCallback.getAndroidVer();
                    JSONObject object = new JSONObject();
                    object.put("version", version);
                    result = object.toString();
                } else if ("getAppVer".equalsIgnoreCase(funcName)) {//获取app的版本
                    String version = mCallback.getAppVer();
                    JSONObject object = new JSONObject();
                    object.put("version", version);
                    result = object.toString();
                } else if ("event1".equals(funcName)) {//触发事件计数
                    // Both name and value are read with getString, so a numeric value in the
                    // request arrives at event1 as text.
                    String name = obj.getString("name");
                    String value = obj.getString("value");
                    mCallback.event1(name, value);
                } else if ("event2".equals(funcName)) {//触发事件
                    String event = obj.getString("event");
                    mCallback.event2(event);
                } else if ("showWebView".equals(funcName)) {//显示网页
                    // showWebView reads seven fields: url, the x, y, width and height of the view,
                    // and winWidth and winHeight. For a request with x=0, y=100, width=640,
                    // height=480, winWidth=720 and winHeight=1280, all seven ints are passed on
                    // unchanged; if any one is missing, nothing is shown.
                    String url = obj.getString("url");
                    int x = obj.getInt("x");
                    int y = obj.getInt("y");
                    int width = obj.getInt("width");
                    int height = obj.getInt("height");
                    int winWidth = obj.getInt("winWidth");
                    int winHeight = obj.getInt("winHeight");
                    mCallback.showWebView(url, x, y, width, height, winWidth, winHeight);
                } else if ("hideWebView".equals(funcName)) {//隐藏网页
                    mCallback.hideWebView();
                } else if ("refreshWebView".equals(funcName)) {//刷新网页
                    mCallback.refreshWebView();
                } else if ("getChannel".equalsIgnoreCase(funcName)) {//获取渠道
                    // Replies {"channel":...} with whatever string the callback returns.
                    String channel = mCallback.getChannel();
                    JSONObject object = new JSONObject();
                    object.put("channel", channel);
                    result = object.toString();
                } else if ("getLanguage".equalsIgnoreCase(funcName)) {//获取语言
                    // getLanguage, getCountry and getModel each reply under a key named after the
                    // value: "language", "country" and "model".
                    String language = mCallback.getLanguage();
                    JSONObject object = new JSONObject();
                    object.put("language", language);
                    result = object.toString();
                } else if ("getCountry".equalsIgnoreCase(funcName)) {//获取区域
                    String country = mCallback.getCountry();
                    JSONObject object = new JSONObject();
                    object.put("country", country);
                    result = object.toString();
                } else if ("getModel".equalsIgnoreCase(funcName)) {//获取android手机的型号
                    String model = mCallback.getModel();
                    JSONObject object = new JSONObject();
                    object.put("model", model);
                    result = object.toString();
                } else if ("getDisplayWidth".equalsIgnoreCase(funcName)) {//获取分辨率宽
                    // Width and height are replied as JSON numbers. For example, 1080 yields
                    // {"width":1080}.
                    int width = mCallback.getDisplayWidth();
                    JSONObject object = new JSONObject();
                    object.put("width", width);
                    result = object.toString();
                } else if ("getDisplayHeight".equalsIgnoreCase(funcName)) {//获取分辨率高
                    int height = mCallback.getDisplayHeight();
                    JSONObject object = new JSONObject();
                    object.put("height", height);
                    result = object.toString();
                } else if ("getConnectState".equalsIgnoreCase(funcName)) {//获取网络连接状态
                    // The state is replied as a boolean. For example, false gives {"state":false}.
                    boolean state = mCallback.getConnectState();
                    JSONObject object = new JSONObject();
                    object.put("state", state);
                    result = object.toString();
                } else if ("sendMail".equalsIgnoreCase(funcName)) {//发送邮件
                    // Reads the recipient, subject and body as three strings and passes them on in
                    // that order.
                    String mail = obj.getString("mail");
                    String subject = obj.getString("subject");
                    String body = obj.getString("body");
                    mCallback.sendMail(mail, subject, body);
                } else if ("startLocalPush".equalsIgnoreCase(funcName)) {//开启本地推送
                    // Reads time, id and type as ints and message as a string. stopLocalPush reads
                    // the same key name "id" to name what it stops.
                    int time = obj.getInt("time");
                    String message = obj.getString("message");
                    int id = obj.getInt("id");
                    int type = obj.getInt("type");
                    mCallback.startLocalPush(time, message, id, type);
                } else if ("stopLocalPush".equalsIgnoreCase(funcName)) {//停止本地推送
                    int id = obj.getInt("id");
                    mCallback.stopLocalPush(id);
                } else if ("startPush".equalsIgnoreCase(funcName)) {//开启推送功能
                    mCallback.startPush();
                } else if ("stoplPush".equalsIgnoreCase(funcName)) {//停止推送功能
                    mCallback.stopPush();
                } else if ("restart".equalsIgnoreCase(funcName)) {//重启包
                    mCallback.restart();
                } else if ("initTapjoy".equalsIgnoreCase(funcName)) {//初始化Tapjoy
                    // Reads id and key as strings, then passes both to initTapjoy.
                    String id = obj.getString("id");
                    String key = obj.getString("key");
                    mCallback.initTapjoy(id, key);
                } else if ("showOfferwall".equalsIgnoreCase(funcName)) {//显示积分墙
                    mCallback.showOfferwall();
                } else if ("setOfferWallUserId".equals(funcName)) {
                    String id = obj.getString("id");
                    mCallback.setOfferWallUserId(id);
                } else if ("facebookFeed".equalsIgnoreCase(funcName)) {//Facebook发布动态信息
                    // Needs all five strings: name, caption, description, link and picture. A
                    // request missing any of them returns null before facebookFeed is called.
                    String name = obj.getString("name");
                    String caption = obj.getString("caption");
                    String description = obj.getString("description");
                    String link = obj.getString("link");
                    String picture = obj.getString("picture");
                    mCallback.facebookFeed(name, caption, description, link, picture);
                } else if ("facebookInvite".equalsIgnoreCase(funcName)) {//Facebook邀请
                    String message = obj.getString("message");
                    mCallback.facebookInvite(message);
                } else if ("facebookConnect".equalsIgnoreCase(funcName)) {//连接到Facebook账号系统
                    mCallback.facebookConnect();
                } else if ("facebookGetGraphRequestIDForSendingUser".equalsIgnoreCase(funcName)) {
                    // Replies the callback's value under key "requestId".
                    String requestId = mCallback.facebookGetGraphRequestIDForSendingUser();
                    JSONObject object = new JSONObject();
                    object.put("requestId", requestId);
                    result = object.toString();
                } else if ("weixinShareUrl".equalsIgnoreCase(funcName)) {//微信分享链接
                    String title = obj.getString("title");
                    String description = obj.getString("description");
                    String url = obj.getString("url");
                    mCallback.weixinShareUrl(title, description, url);
                } else if ("weixinShareText".equalsIgnoreCase(funcName)) {//微信分享文本
                    String text = obj.getString("text");
                    mCallback.weixinShareText(text);
                } else if ("gpPurchase".equalsIgnoreCase(funcName)) {//发起Google Play支付
                    // The sku string is passed on unchanged.
                    String sku = obj.getString("sku");
                    mCallback.gpPurchase(sku);
                } else if ("gpUpdateSkuDetails".equalsIgnoreCase(funcName)) {//更新商品列表
                    // skus is read as one string and handed on unparsed, unlike getFastIp, which
                    // turns its list into an ArrayList.
                    String skus = obj.getString("skus");
                    mCallback.gpUpdateSkuDetails(skus);
                } else if ("googleplusConnect".equalsIgnoreCase(funcName)) {//连接到Google+账号系统
                    mCallback.googleplusConnect();
                } else if ("googleplusSignOut".equalsIgnoreCase(funcName)) {//从Google+账号系统退出
                    mCallback.googleplusSignOut();
                } else if ("googleUpdateTitle".equalsIgnoreCase(funcName)) {//更新成就（升级）
                    // level is read as an int, so a request must carry a number, not text, for
                    // this branch to reach googleUpdateTitle.
                    int level = obj.getInt("level");
                    mCallback.googleUpdateTitle(level);
                } else if ("alipayPurchase".equalsIgnoreCase(funcName)) {//发起支付宝支付
                    // All four purchase fields, including totalFee, are read as strings, so the
                    // amount is passed on as text, not as a number.
                    String outTradeNo = obj.getString("outTradeNo");
                    String subject = obj.getString("subject");
                    String body = obj.getString("body");
                    String totalFee = obj.getString("totalFee");
                    mCallback.alipayPurchase(outTradeNo, subject, body, totalFee);
                } else if ("samsungPurchase".equalsIgnoreCase(funcName)) {//发起三星支付
                    // Reads groupID and itemID and passes them in that order.
                    String groupID = obj.getString("groupID");
                    String itemID = obj.getString("itemID");
                    mCallback.samsungPurchase(groupID, itemID);
                } else if ("amazonPurchase".equalsIgnoreCase(funcName)) {//发起亚马逊支付
                    String sku = obj.getString("sku");
                    mCallback.amazonPurchase(sku);
                } else if ("paypalPurchase".equalsIgnoreCase(funcName)) {//发起Paypal支付
                    // money is read as a string, together with currencyName and describe.
                    String money = obj.getString("money");
                    String currencyName = obj.getString("currencyName");
                    String describe = obj.getString("describe");
                    mCallback.paypalPurchase(money, currencyName, describe);
                } else if ("cmccPurchase".equalsIgnoreCase(funcName)) {//发起中国移动支付
                    String payCode = obj.getString("payCode");
                    // payNum is read as an int, while payCode and ext are strings.
                    int payNum = obj.getInt("payNum");
                    String ext = obj.getString("ext");
                    mCallback.cmccPurchase(payCode, payNum, ext);
                } else if ("customPurchase".equalsIgnoreCase(funcName)) {//发起自定义支付
                    // Reads sku, money, currencyName and describe, all as strings.
                    String sku = obj.getString("sku");
                    String money = obj.getString("money");
                    String currencyName = obj.getString("currencyName");
                    String describe = obj.getString("describe");
                    mCallback.customPurchase(sku, money, currencyName, describe);
                } else if ("iggLoadConfig".equalsIgnoreCase(funcName)) {//加载igg配置
                    // These login branches take no fields and return null.
                    mCallback.iggLoadConfig();
                } else if ("iggLoginByDefault".equalsIgnoreCase(funcName)) {//默认登录
                    mCallback.iggLoginByDefault();
                } else if ("iggLoginByDeviceId".equalsIgnoreCase(funcName)) {//通过设备ID登录
                    mCallback.iggLoginByDeviceId();
                } else if ("iggLoginByGooglePlayAccount".equalsIgnoreCase(funcName)) {//通过Google Play账号登录
                    String account = obj.getString("account");
                    mCallback.iggLoginByGooglePlayAccount(account);
                } else if ("iggGetGooglePlayAccount".equalsIgnoreCase(funcName)) {//获取Google Play账号
                    // Replies the account string under key "account".
                    String account = mCallback.iggGetGooglePlayAccount();
                    JSONObject object = new JSONObject();
                    object.put("account", account);
                    result = object.toString();
                } else if ("iggGetPurchaseItemList".equalsIgnoreCase(funcName)) {//igg获取可购买的商品列表
                    mCallback.iggGetPurchaseItemList();
                } else if ("iggBindGooglePlayAccount".equalsIgnoreCase(funcName)) {
                    String account = obj.getString("account");
                    mCallback.iggBindGooglePlayAccount(account);
                } else if ("iggPurchase".equalsIgnoreCase(funcName)) {
                    // id is read as an int and sku as a string, then both are passed to
                    // iggPurchase.
                    int id = obj.getInt("id");
                    String sku = obj.getString("sku");
                    mCallback.iggPurchase(id, sku);
                } else if ("iggGetForumUrl".equalsIgnoreCase(funcName)) {   //获取igg论坛Url
                    // iggGetForumUrl, iggGetLivechatUrl and iggGetServiceUrl all reply under the
                    // same key "url".
                    String url = mCallback.iggGetForumUrl();
                    JSONObject object = new JSONObject();
                    object.put("url", url);
                    result = object.toString();
                } else if ("iggGetLivechatUrl".equalsIgnoreCase(funcName)) {
                    String url = mCallback.iggGetLivechatUrl();
                    JSONObject object = new JSONObject();
                    object.put("url", url);
                    result = object.toString();
                } else if ("iggGetServiceUrl".equalsIgnoreCase(funcName)) {
                    String url = mCallback.iggGetServiceUrl();
                    JSONObject object = new JSONObject();
                    object.put("url", url);
                    result = object.toString();
                } else if ("sendPurchaseEvent".equalsIgnoreCase(funcName)) {    //发送购买事件
                    // The purchase event fields amount, currency, orderID and itemName are all
                    // read as strings.
                    String amount = obj.getString("amount");
                    String currency = obj.getString("currency");
                    String orderID = obj.getString("orderID");
                    String itemName = obj.getString("itemName");
                    mCallback.sendPurchaseEvent(amount, currency, orderID, itemName);
                } else if ("sendScreenViewEvent".equalsIgnoreCase(funcName)) {
                    // Reads screenName and passes it to sendScreenViewEvent.
                    String screenName = obj.getString("screenName");
                    mCallback.sendScreenViewEvent(screenName);
                } else if ("sendLevelEvent".equalsIgnoreCase(funcName)) {
                    // sid and level are read as ints.
                    int sid = obj.getInt("sid");
                    int level = obj.getInt("level");
                    mCallback.sendLevelEvent(sid, level);
                } else if ("sendStarEvent".equalsIgnoreCase(funcName)) {
                    // sid and star are read as ints, mirroring sendLevelEvent.
                    int sid = obj.getInt("sid");
                    int star = obj.getInt("star");
                    mCallback.sendStarEvent(sid, star);
                } else if ("huaweiLogin".equalsIgnoreCase(funcName)) {//华为登录
                    mCallback.huaweiLogin();
                } else if ("huaweiPurchase".equalsIgnoreCase(funcName)) {//华为支付
                    // Reads five strings, requestId, amount, productName, productDesc and ext,
                    // before calling huaweiPurchase.
                    String requestId = obj.getString("requestId");
                    String amount = obj.getString("amount");
                    String productName = obj.getString("productName");
                    String productDesc = obj.getString("productDesc");
                    String ext = obj.getString("ext");
                    mCallback.huaweiPurchase(requestId, amount, productName, productDesc, ext);
                } else if ("oppoLogin".equalsIgnoreCase(funcName)) {
                    mCallback.oppoLogin();
                } else if ("oppoShowSprite".equalsIgnoreCase(funcName)) {
                    mCallback.oppoShowSprite();
                } else if ("oppoDismissSprite".equalsIgnoreCase(funcName)) {
                    mCallback.oppoDismissSprite();
                } else if ("oppoPurchase".equalsIgnoreCase(funcName)) {
                    // Same field set as huaweiPurchase, except that the first key is "orderId"
                    // rather than "requestId".
                    String orderId = obj.getString("orderId");
                    String amount = obj.getString("amount");
                    String productName = obj.getString("productName");
                    String productDesc = obj.getString("productDesc");
                    String ext = obj.getString("ext");
                    mCallback.oppoPurchase(orderId, amount, productName, productDesc, ext);
                } else if ("ucInit".equalsIgnoreCase(funcName)) {
                    // Initialisation, login and float-button branches carry no fields and return
                    // null.
                    mCallback.ucInit();
                } else if ("ucLogin".equalsIgnoreCase(funcName)) {
                    mCallback.ucLogin();
                } else if ("ucShowFloatButton".equalsIgnoreCase(funcName)) {
                    mCallback.ucShowFloatButton();
                } else if ("ucDismissFloatButton".equalsIgnoreCase(funcName)) {
                    mCallback.ucDismissFloatButton();
                } else if ("ucPurchase".equalsIgnoreCase(funcName)) {
                    // Reads roleId, amount, orderId and ext as strings.
                    String roleId = obj.getString("roleId");
                    String amount = obj.getString("amount");
                    String orderId = obj.getString("orderId");
                    String ext = obj.getString("ext");
                    mCallback.ucPurchase(roleId, amount, orderId, ext);
                } else if ("ucSubmitExtendData".equalsIgnoreCase(funcName)) {
                    // zoneId is the only int here; roleLevel is read as a string, so a numeric
                    // level must still be sent in a form getString accepts.
                    String roleId = obj.getString("roleId");
                    String roleName = obj.getString("roleName");
                    String roleLevel = obj.getString("roleLevel");
                    int zoneId = obj.getInt("zoneId");
                    String zoneName = obj.getString("zoneName");
                    mCallback.ucSubmitExtendData(roleId, roleName, roleLevel, zoneId, zoneName);
                } else if ("ucExit".equalsIgnoreCase(funcName)) {
                    // Incoming "ucExit" request. It calls the callback and replies null; the
                    // outgoing ucExit method above sends a message with the same function name.
                    mCallback.ucExit();
                } else if ("qihooLogin".equalsIgnoreCase(funcName)) {
                    mCallback.qihooLogin();
                } else if ("qihooPurchase".equalsIgnoreCase(funcName)) {
                    // Reads eleven strings in a fixed order that matches the qihooPurchase
                    // parameter order. If any of them is missing, the request returns null with no
                    // purchase started.
                    String moneyAmount = obj.getString("moneyAmount");
                    String exchangeRate = obj.getString("exchangeRate");
                    String productName = obj.getString("productName");
                    String productId = obj.getString("productId");
                    String notifyUrl = obj.getString("notifyUrl");
                    String appName = obj.getString("appName");
                    String appUserName = obj.getString("appUserName");
                    String appUserId = obj.getString("appUserId");
                    String ext = obj.getString("ext");
                    String orderId = obj.getString("orderId");
                    String qihooUserId = obj.getString("qihooUserId");
                    mCallback.qihooPurchase(moneyAmount, exchangeRate, productName, productId, notifyUrl, appName,
                            appUserName, appUserId, ext, orderId, qihooUserId);
                } else if ("qihooExit".equalsIgnoreCase(funcName)) {
                    mCallback.qihooExit();
                } else if ("qihooAntiAddictionQuery".equalsIgnoreCase(funcName)) {
                    // Both qihoo user requests read the same key, "qihooUserId".
                    String qihooUserId = obj.getString("qihooUserId");
                    mCallback.qihooAntiAddictionQuery(qihooUserId);
                } else if ("qihooRealNameRegister".equalsIgnoreCase(funcName)) {
                    String qihooUserId = obj.getString("qihooUserId");
                    mCallback.qihooRealNameRegister(qihooUserId);
                } else if ("cyPurchase".equalsIgnoreCase(funcName)) {
                    // Reads userId and product for cyPurchase; currency, amount and appSecret
                    // follow below.
                    String userId = obj.getString("userId");
                    String product = obj.getString("product");
                    // country does not come from the request; it comes from the device's default
                    // locale, for example "US".
                    String country = Locale.getDefault().getCountry();
                    String currency = obj.getString("currency");
                    // amount is read with getDouble, so a value such as 4.99 is kept as a decimal.
                    double amount = obj.getDouble("amount");
                    String appSecret = obj.getString("appSecret");
                    mCallback.cyPurchase(userId, product, country, currency, amount, appSecret);
                } else if ("ljLogin".equalsIgnoreCase(funcName)) {
                    mCallback.ljLogin();
                } else if ("ljLogout".equalsIgnoreCase(funcName)) {
                    mCallback.ljLogout();
                }  else if ("ljPurchase".equalsIgnoreCase(funcName)) {
                    // amount and count are read as ints, while unitName, ext and url are strings.
                    int amount = obj.getInt("amount");
                    String unitName = obj.getString("unitName");
                    int count = obj.getInt("count");
                    String ext = obj.getString("ext");
                    String url = obj.getString("url");
                    mCallback.ljPurchase(amount, unitName, count, ext, url);
                } else if ("getIPByDomain".equalsIgnoreCase(funcName)) {
                    // Matched without regard to case, so "getIpByDomain" also reaches this branch.
                    String domain = obj.getString("domain");
                    mCallback.getIpByDomain(domain);
                } else if ("getTimeZone".equalsIgnoreCase(funcName)) {
                    // getTimeZone and getTimeZoneID both reply under key "zone", so the reply does
                    // not show which form was asked for.
                    String zone = mCallback.getTimeZone();
                    JSONObject object = new JSONObject();
                    object.put("zone", zone);
                    result = object.toString();
                } else if ("getTimeZoneID".equalsIgnoreCase(funcName)) {
                    String zone = mCallback.getTimeZoneID();
                    JSONObject object = new JSONObject();
                    object.put("zone", zone);
                    result = object.toString();
                } else if ("isLimitGoogleAdTrackingEnabled".equalsIgnoreCase(funcName)) {
                    // The flag is replied as an int under key "ID", the same key
                    // getGoogleAdvertisingID uses for its string id.
                    int isEnable = mCallback.isLimitGoogleAdTrackingEnabled();
                    JSONObject object = new JSONObject();
                    object.put("ID", isEnable);
                    result = object.toString();
                } else if ("getGoogleAdvertisingID".equalsIgnoreCase(funcName)) {
                    String id = mCallback.getGoogleAdvertisingID();
                    JSONObject object = new JSONObject();
                    object.put("ID", id);
                    result = object.toString();
                } else if ("getFastIp".equalsIgnoreCase(funcName)) {
                    // ipList arrives as a string containing JSON array text, not as a nested
                    // array. It is parsed separately below. For example, an ipList of ["a","b"]
                    // written as text becomes a two-element list.
                    String strIpList = obj.getString("ipList");
                    String path = obj.getString("path");
                    // If ipList is not valid array text, JSONArray throws JSONException and the
                    // request returns null before getFastIp is called.
                    JSONArray jsonIpList = new JSONArray(strIpList);
                    int ipListLen = jsonIpList.length();
                    ArrayList<String> ipList = new ArrayList<String>();
                    for (int i=0; i<ipListLen; i++) {
                        // Copies the elements in their original order. An empty array still calls
                        // getFastIp, with an empty list.
                        String ip = jsonIpList.getString(i);
                        ipList.add(ip);
                    }
                    mCallback.getFastIp(ipList, path);
                } else if ("share".equalsIgnoreCase(funcName)) {
                    // Reads title, subject and text and passes them to share in that order.
                    String title = obj.getString("title");
                    String subject = obj.getString("subject");
                    String text = obj.getString("text");
                    mCallback.share(title, subject, text);
                } else {
                    // Unmatched names are logged and result stays null, so native code cannot tell
                    // an unknown function from a command with no reply.
                    LogOut.error(TAG, "unknow function! funcName: "+funcName);
                }
            } catch (JSONException e) {
                // Any JSON error in a branch, such as a missing field or wrong type, lands here
                // and returns null. Callbacks already invoked in that branch are not undone.
                e.printStackTrace();
                result = null;
            }
        }
        // Returns the text of a JSON object only for query branches; every other path returns
        // null.
        return result;
    }

    /**
     * Implemented in native code and bound through JNI. It takes the serialized request and
     * returns a string that only the getters parse. Calling it before the native library is loaded
     * throws UnsatisfiedLinkError.
     */
    private native static String jniJavaCallC(String param);
}
