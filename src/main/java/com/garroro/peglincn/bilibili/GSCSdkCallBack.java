/*
 * Sends every SDK result back to the Unity side as one JSON string, delivered to a single Unity
 * receiver method. Callers pass a callback type, a status code and a payload. callback wraps them
 * as callbackType, code and data, and unity3dSendMessage hands the text to UnityPlayer. The Unity
 * handler tells results apart by callbackType alone.
 */
package com.garroro.peglincn.bilibili;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class GSCSdkCallBack {
    public static final String Target_GameObject = "BilibiliSDK";

    public static final String ONGSCSDKCALLBACK = "OnGSCSdkCallback";

    private static final String TAG = "Unity3DCallback";

    /**
     * This is the code sent with every success report. Failure reports carry the SDK error code or
     * a value chosen by the caller instead.
     */
    public static final int StatusCode_Success = 10010;
    public static final int StatusCode_Share = 10011;

    //CallbackType回调类型
    public static final String CALLBACKTYPE_INIT = "init";                      //init
    public static final String CALLBACKTYPE_AGREEMENTWITHLICENCE = "agreementWithLicence"; //agreementWithLicence
    public static final String CALLBACKTYPE_AGREEMENTWITHPRIVACY = "agreementWithPrivacy";   //agreementWithPrivacy
    public static final String CALLBACKTYPE_LOGIN = "login";                                 //login
    public static final String CALLBACKTYPE_EXIT = "exit";                                   //exit
    public static final String CALLBACKTYPE_ISLOGIN = "isLogin";                             //isLogin
    public static final String CALLBACKTYPE_GETUSERINFO = "getUserInfo";                     //getUserInfo
    public static final String CALLBACKTYPE_PAY = "pay";                                     //pay
    public static final String CALLBACKTYPE_LOGOUT = "logout";                               //logout
    public static final String CALLBACKTYPE_SDKTYPE = "sdkType";                             //sdkType
    public static final String CALLBACKTYPE_CHANNELID = "channelId";                         //channelId
    public static final String CALLBACKTYPE_FINGERPRINT = "fingerprint";                     //fingerprint
    public static final String CALLBACKTYPE_QUIT = "quit";                                   //quit
    public static final String CALLBACKTYPE_ACCOUNTINVALID = "AccountInvalid";               //AccountInvalid
    public static final String CALLBACKTYPE_ISREALNAMEAUTH = "isRealNameAuth";               //isRealNameAuth
    public static final String CALLBACKTYPE_ACCOUNTPROTECT = "accountProtect";               //accountProtect
    public static final String CALLBACKTYPE_SHARE = "share";                                 //share
    public static final String CALLBACKTYPE_GEETESTVIEW = "geetestView";                     //geetestView
    public static final String CALLBACKTYPE_CLOSEACCOUNTWITHUSERINFO = "CloseAccountWithUserInfo";

    /**
     * Logs msg at debug level, then delivers it to the OnGSCSdkCallback method of the Unity
     * GameObject named by Target_GameObject.
     */
    public static void unity3dSendMessage(String msg) {
        Log.d(TAG, "send message to Unity3D, message data =" + msg);
        UnityPlayer.UnitySendMessage(Target_GameObject, ONGSCSDKCALLBACK, msg);
    }

    /**
     * A null data drops the data key, because JSONObject.put removes a key whose value is null.
     * String payloads that are themselves JSON stay strings: login yields
     * {"callbackType":"login","code":10010,"data":"{\"uid\":...}"}, so Unity must parse data a
     * second time. Booleans such as the isLogin result stay JSON booleans. Any failure here is
     * logged and swallowed, so callers never see an exception.
     */
    public static void callback(String callbackType, int code, Object data) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("callbackType", callbackType);
            msg.put("code", code);
            msg.put("data", data);
            unity3dSendMessage(msg.toString());
        } catch (Throwable tr) {
            tr.printStackTrace();
            Log.e(TAG, tr.getMessage(), tr);
        }
    }

    /**
     * Sends an already built message unchanged, without the callbackType, code and data envelope.
     */
    public static void callback(String msg) {
        unity3dSendMessage(msg);
    }
}
