/*
 * Bridges Unity calls to the GSCPubCommon SDK: each static method forwards one request and turns
 * the SDK listener callbacks into GSCSdkCallBack messages under a fixed callback type. init must
 * run first. It replaces the shared instance, and isInit is set from the init listener. Until
 * then, every guarded method returns at once without calling the SDK or answering Unity. Results
 * arrive through listeners, so Unity learns the outcome only from the callback, with 10010 on
 * success and the SDK error code otherwise.
 */
package com.garroro.peglincn.bilibili;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.commonlib.device.DeviceConfig;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.gsc.base.interfaces.AgreeProtocolCallbackListener;
import com.gsc.pub.GSCPubCommon;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GSCSdkCenter {
    private String merchant_id;
    private String app_id;
    private String server_id;
    private String app_key;

    /**
     * Gates every forwarding method except closeAccountWithUserInfo and showToast. It is false on
     * each new instance until the SDK init listener reports success.
     */
    private boolean isInit = false;

    /**
     * Each init call replaces this instance, so calling init again resets isInit to false until
     * the new SDK init answers.
     */
    private static GSCSdkCenter sharedInstance = null;

    /**
     * Stores the credentials on a new shared instance and builds the account listener, the exit
     * listener and the device settings once. It then runs GSCPubCommon init on the main thread:
     * directly when already there, and by posting to the main Looper otherwise. The result reaches
     * Unity as an init callback, with 10010 on success and 10012 on failure.
     */
    public static void init(String merchant_id, String app_id, String server_id, String app_key) {

        sharedInstance = new GSCSdkCenter();
        sharedInstance.merchant_id = merchant_id;
        sharedInstance.app_id = app_id;
        sharedInstance.server_id = server_id;
        sharedInstance.app_key = app_key;

        // Registered with the SDK only after init succeeds; from then on, each invalid-account
        // signal reaches Unity as an AccountInvalid message.
        final AccountCallBackListener accountListener = new AccountCallBackListener() {

            @Override
            public void onAccountInvalid() {
                String msg = "account is invalid";
                GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_ACCOUNTINVALID, GSCSdkCallBack.StatusCode_Success, msg);
            }
        };
        // Passed into init and reported under the quit type. This is separate from the exit type,
        // which exit() produces with its own listener.
        final ExitCallbackListener exitListener = new ExitCallbackListener() {
            @Override
            public void onExit() {
                String msg = "will quit";
                GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_QUIT, GSCSdkCallBack.StatusCode_Success, msg);
            }
        };
        //关闭设备信息上报设置
        DeviceConfig deviceConfig = new DeviceConfig.Builder()
                .enableIMEI(false)
                .enableMAC(false)
                .enableSensorInfo(false)
                .enableSN(false)
                .enableCameraInfo(false).build();
        // The SDK is initialised on the main thread
        if (null != Looper.myLooper() && Looper.getMainLooper().equals(Looper.myLooper())) {
            // myLooper is null on a thread without a Looper, so the null check sends such callers
            // to the posting branch below. Both branches build identical listeners, so a change to
            // one must be made in the other as well.
            GSCPubCommon.getInstance()
                    .init(UnityPlayer.currentActivity, merchant_id, app_id, server_id, app_key,
                            new InitCallbackListener() {
                                @Override
                                public void onSuccess() {
                                    // isInit is set before the account listener and the Unity
                                    // message, so any guarded method Unity calls after hearing of
                                    // success passes the check.
                                    sharedInstance.isInit = true;
                                    GSCPubCommon.getInstance().setAccountListener(accountListener);
                                    String msg = "init gamesdk success";
                                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_INIT, GSCSdkCallBack.StatusCode_Success, msg);
                                }

                                @Override
                                public void onFailed() {
                                    sharedInstance.isInit = false;
                                    String msg = "init gamesdk failed";
                                    // Unity sees init failure as code 10012, a value not declared
                                    // among the GSCSdkCallBack constants.
                                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_INIT, 10012, msg);
                                }
                            }, exitListener, new AgreeProtocolCallbackListener() {
                                // Consent given during init is reported under the
                                // agreementWithPrivacy type, the same type that
                                // showAgreementWithPrivacy uses. Unity gets both under one type;
                                // only the data text differs ("agree protocol success" here,
                                // "success" there).
                                @Override
                                public void onUserAgree() {
                                    String msg = "agree protocol success";
                                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_AGREEMENTWITHPRIVACY, GSCSdkCallBack.StatusCode_Success, msg);
                                }
                            }, deviceConfig);
        } else {
            // Posted to the main thread's queue, so init runs later and this method returns before
            // the SDK has started.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    GSCPubCommon.getInstance()
                            .init(UnityPlayer.currentActivity, merchant_id, app_id, server_id, app_key,
                                    new InitCallbackListener() {
                                        @Override
                                        public void onSuccess() {
                                            // Same steps and order as the main-thread branch
                                            // above.
                                            sharedInstance.isInit = true;
                                            GSCPubCommon.getInstance().setAccountListener(accountListener);
                                            String msg = "init gamesdk success";
                                            GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_INIT, GSCSdkCallBack.StatusCode_Success, msg);
                                        }

                                        @Override
                                        public void onFailed() {
                                            sharedInstance.isInit = false;
                                            String msg = "init gamesdk failed";
                                            GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_INIT, 10012, msg);
                                        }
                                    }, exitListener, new AgreeProtocolCallbackListener() {
                                        @Override
                                        public void onUserAgree() {
                                            String msg = "agree protocol success";
                                            GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_AGREEMENTWITHPRIVACY, GSCSdkCallBack.StatusCode_Success, msg);
                                        }
                                    }, deviceConfig);
                }
            });
        }
    }

    /**
     * Does nothing and sends nothing to Unity until init has reported back. Otherwise it opens the
     * SDK login and reports the result as a login callback.
     */
    public static void login() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance()
                    .login(
                            new CallbackListener() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    // Each Bundle key is copied to the JSON key of the same name.
                                    // A missing entry gives null, which JSONObject.put turns into
                                    // an absent key.
                                    String uid = bundle.getString("uid");
                                    String username = bundle.getString("username");
                                    String access_token = bundle.getString("access_token");
                                    String expire_time = bundle.getString("expire_times");
                                    String refresh_token = bundle.getString("refresh_token");
                                    String nickname = bundle.getString("nickname");

                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("uid", uid);
                                        jsonObject.put("username", username);
                                        jsonObject.put("access_token", access_token);
                                        jsonObject.put("expire_times", expire_time);
                                        jsonObject.put("refresh_token", refresh_token);
                                        jsonObject.put("nickname", nickname);
                                    } catch (JSONException e) {
                                    }

                                    // The user fields travel as a JSON string inside data, not as
                                    // a nested object.
                                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_LOGIN, GSCSdkCallBack.StatusCode_Success, jsonObject.toString());
                                }

                                @Override
                                public void onFailed(BSGameSdkError bsGameSdkError) {
                                    // Failure and error are reported the same way: the SDK error
                                    // code takes the place of 10010 and the error message becomes
                                    // data.
                                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_LOGIN, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                                }

                                @Override
                                public void onError(BSGameSdkError bsGameSdkError) {
                                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_LOGIN, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                                }
                            });
        }
    }

    /**
     * Passes every order argument to GSCPubCommon.pay unchanged and in the same order. The result
     * comes back as a pay callback whose data is a JSON string. It holds out_trade_no plus
     * bs_trade_no on success, or out_trade_no plus message on failure.
     */
    public static void pay(long amount, String product_name, String product_id,
                           String subject, int role_grade, int server_number, String role_id,
                           String role_name, String role_vip, String cp_data, String server_name, String cp_order_id) {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance()
                    .pay(amount, product_name, product_id, subject, role_grade, server_number, role_id, role_name, role_vip,
                            cp_data, server_name, cp_order_id,
                            new OrderCallbackListener() {
                                @Override
                                public void onSuccess(String out_trade_no, String bs_trade_no) {
                                    // Example: a success with out_trade_no A1 and bs_trade_no B2
                                    // sends code 10010 and data
                                    // {"bs_trade_no":"B2","out_trade_no":"A1"}.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("bs_trade_no", bs_trade_no);
                                        jsonObject.put("out_trade_no", out_trade_no);
                                        GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_PAY, GSCSdkCallBack.StatusCode_Success, jsonObject.toString());
                                    } catch (JSONException e) {

                                    }
                                }

                                @Override
                                public void onFailed(String out_trade_no, BSGameSdkError bsGameSdkError) {
                                    // Failure keeps out_trade_no so Unity can match the report to
                                    // the order it placed; the status is the SDK error code.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("message", bsGameSdkError.getErrorMessage());
                                        jsonObject.put("out_trade_no", out_trade_no);
                                        GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_PAY, bsGameSdkError.getErrorCode(), jsonObject.toString());
                                    } catch (JSONException e) {
                                    }
                                }

                                @Override
                                public void onError(String out_trade_no, BSGameSdkError bsGameSdkError) {
                                    // Built exactly like onFailed, so Unity cannot tell an error
                                    // from a failure except by the code and message.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("message", bsGameSdkError.getErrorMessage());
                                        jsonObject.put("out_trade_no", out_trade_no);
                                        GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_PAY, bsGameSdkError.getErrorCode(), jsonObject.toString());
                                    } catch (JSONException e) {
                                    }
                                }
                            });
        }
    }

    /**
     * Zone and role details go to the SDK with no reply to Unity. Before init the call is dropped
     * silently.
     */
    public static void notifyZone(String zoneId, String zoneName, String roleId, String roleName) {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().notifyZone(zoneId, zoneName, roleId, roleName);
        }
    }

    /**
     * Like notifyZone, this sends nothing back to Unity and does nothing before init.
     */
    public static void createRole(String roleId, String roleName) {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().createRole(roleId, roleName);
        }
    }

    /**
     * stopHeart and startHeart both take the current Unity activity and send nothing back to
     * Unity.
     */
    public static void stop() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().stopHeart(UnityPlayer.currentActivity);
        }
    }

    public static void start() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().startHeart(UnityPlayer.currentActivity);
        }
    }

    /**
     * The SDK returns this value directly, so it goes to Unity within this same call rather than
     * through a listener.
     */
    public static void getSdkType() {
        if (sharedInstance != null && sharedInstance.isInit) {
            String sdkType = GSCPubCommon.getInstance().getSdkType();
            GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_SDKTYPE, GSCSdkCallBack.StatusCode_Success, sdkType);
        }
    }

    /**
     * The channel ID is read with the current Unity activity as context and sent back at once.
     */
    public static void getChannelId() {
        if (sharedInstance != null && sharedInstance.isInit) {
            String channelId = GSCPubCommon.getInstance().getChannelId(UnityPlayer.currentActivity);
            GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_CHANNELID, GSCSdkCallBack.StatusCode_Success, channelId);
        }

    }

    public static void getFingerprint() {
        if (sharedInstance != null && sharedInstance.isInit) {
            String fp = GSCPubCommon.getInstance().getFingerprint();
            GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_FINGERPRINT, GSCSdkCallBack.StatusCode_Success, fp);
        }
    }

    /**
     * The exit listener here reports the exit type, separate from the quit listener given to init.
     */
    public static void exit() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
                @Override
                public void onExit() {
                    String msg = "user exit game";
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_EXIT, GSCSdkCallBack.StatusCode_Success, msg);
                }
            });
        }
    }

    /**
     * The result comes back as an isLogin callback whose data is a JSON boolean, not a string.
     */
    public static void checkLogin() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().isLogin(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // Defaults to false when the Bundle has no logined key.
                    boolean isLogin = bundle.getBoolean("logined", false);
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_ISLOGIN, GSCSdkCallBack.StatusCode_Success, isLogin);
                }

                @Override
                public void onFailed(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_ISLOGIN, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_ISLOGIN, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }
            });
        }
    }

    /**
     * Reports the isRealNameAuth Bundle flag as a JSON boolean, false when the key is absent.
     */
    public static void isRealNameAuth() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().isRealNameAuth(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    boolean isRealNameAuth = bundle.getBoolean("isRealNameAuth", false);
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_ISREALNAMEAUTH, GSCSdkCallBack.StatusCode_Success, isRealNameAuth);
                }

                @Override
                public void onFailed(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_ISREALNAMEAUTH, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_ISREALNAMEAUTH, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }
            });
        }
    }

    /**
     * On success, data is the Bundle's tips text; a missing tips entry leaves data out of the
     * message.
     */
    public static void logout() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().logout(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    String tips = bundle.getString("tips");
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_LOGOUT, GSCSdkCallBack.StatusCode_Success, tips);
                }

                @Override
                public void onFailed(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_LOGOUT, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_LOGOUT, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }
            });
        }
    }

    /**
     * Unlike login, this reply adds last_login_time, avatar and s_avatar and has no nickname.
     */
    public static void getUserInfo() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().getUserInfo(new CallbackListener() {

                @Override
                public void onSuccess(Bundle bundle) {
                    String uid = bundle.getString("uid");
                    String username = bundle.getString("username");
                    String access_token = bundle.getString("access_token");
                    String expire_times = bundle.getString("expire_times");
                    String refresh_token = bundle.getString("refresh_token");
                    String last_login_time = bundle.getString("last_login_time");
                    String avatar = bundle.getString("avatar");
                    String s_avatar = bundle.getString("s_avatar");

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("uid", uid);
                        jsonObject.put("username", username);
                        jsonObject.put("access_token", access_token);
                        jsonObject.put("expire_times", expire_times);
                        jsonObject.put("refresh_token", refresh_token);
                        // Renamed here: the Bundle key last_login_time becomes lastLoginTime in
                        // the JSON sent to Unity.
                        jsonObject.put("lastLoginTime", last_login_time);
                        jsonObject.put("avatar", avatar);
                        jsonObject.put("s_avatar", s_avatar);
                    } catch (JSONException e) {
                    }

                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_GETUSERINFO, GSCSdkCallBack.StatusCode_Success, jsonObject.toString());
                }

                @Override
                public void onFailed(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_GETUSERINFO, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_GETUSERINFO, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }
            });
        }
    }

    /**
     * The SDK's result string is passed to Unity unchanged as data.
     */
    public static void accountProtect() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().accountProtect(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    String result = bundle.getString("result");
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_ACCOUNTPROTECT, GSCSdkCallBack.StatusCode_Success, result);
                }

                @Override
                public void onFailed(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_ACCOUNTPROTECT, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_ACCOUNTPROTECT, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }
            });
        }
    }


    /**
     * Both agreement dialogs send the fixed text "success" on success, whatever the Bundle holds.
     */
    public static void showAgreementWithLicence() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().showAgreementWithLicence(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_AGREEMENTWITHLICENCE, GSCSdkCallBack.StatusCode_Success, "success");
                }

                @Override
                public void onFailed(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_AGREEMENTWITHLICENCE, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_AGREEMENTWITHLICENCE, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }
            });
        }
    }

    public static void showAgreementWithPrivacy() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().showAgreementWithPrivacy(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_AGREEMENTWITHPRIVACY, GSCSdkCallBack.StatusCode_Success, "success");
                }

                @Override
                public void onFailed(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_AGREEMENTWITHPRIVACY, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_AGREEMENTWITHPRIVACY, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }
            });
        }
    }

    /**
     * Captcha fields come back as one JSON string under the geetestView type.
     */
    public static void showGeetestView() {
        if (sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().showGeetestView(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    String captcha_type = bundle.getString("captcha_type");
                    String image_token = bundle.getString("image_token");
                    String captcha_code = bundle.getString("captcha_code");
                    String challenge = bundle.getString("challenge");
                    String validate = bundle.getString("validate");
                    String seccode = bundle.getString("seccode");
                    String gt_user_id = bundle.getString("gt_user_id");
                    String captcha_json = bundle.getString("captcha_json");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Each field is normalised so that a null or empty Bundle value becomes an
                        // empty string, keeping all eight keys present. For example, a missing
                        // challenge yields "challenge":"" rather than no key.
                        jsonObject.put("gt_user_id", TextUtils.isEmpty(gt_user_id) ? "" : gt_user_id);
                        jsonObject.put("captcha_type", TextUtils.isEmpty(captcha_type) ? "" : captcha_type);
                        jsonObject.put("image_token", TextUtils.isEmpty(image_token) ? "" : image_token);
                        jsonObject.put("captcha_code", TextUtils.isEmpty(captcha_code) ? "" : captcha_code);
                        jsonObject.put("challenge", TextUtils.isEmpty(challenge) ? "" : challenge);
                        jsonObject.put("validate", TextUtils.isEmpty(validate) ? "" : validate);
                        jsonObject.put("seccode", TextUtils.isEmpty(seccode) ? "" : seccode);
                        jsonObject.put("captcha_json", TextUtils.isEmpty(captcha_json) ? "" : captcha_json);
                    } catch (JSONException e) {

                    }
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_GEETESTVIEW, GSCSdkCallBack.StatusCode_Success, jsonObject.toString());
                }

                @Override
                public void onFailed(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_GEETESTVIEW, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError bsGameSdkError) {
                    GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_GEETESTVIEW, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                }
            });
        }
    }

    //账号注销功能
    public static void closeAccountWithUserInfo(String userInfo) {
        // Runs without the isInit check, so it calls the SDK even before init has reported back.
        // Each outcome shows a short Toast on the current Unity activity and sends a
        // CloseAccountWithUserInfo callback. Only the success path uses 10010; the others use -1
        // or the SDK error code.
        GSCPubCommon.getInstance().closeAccountWithUserInfo(userInfo,
                new CallbackListener() {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        String data = bundle.getString("data");
                        try {
                            // data must be JSON object text that holds both enabled and
                            // voucher_no. getString throws when either key is missing, which leads
                            // to the exception branch even if enabled is true.
                            JSONObject object = new JSONObject(data);
                            String enabled = object.getString("enabled");
                            object.getString("voucher_no");
                            // getString turns a JSON boolean into text, so enabled may be true or
                            // "true". For example, {"enabled":true,"voucher_no":"v"} reports
                            // 10010, while {"enabled":false,"voucher_no":"v"} reports -1.
                            if ("true".equals(enabled)) {
                                Toast.makeText(UnityPlayer.currentActivity, "账号注销成功", Toast.LENGTH_SHORT).show();
                                GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_CLOSEACCOUNTWITHUSERINFO, GSCSdkCallBack.StatusCode_Success, "账号注销成功");
                            } else {
                                Toast.makeText(UnityPlayer.currentActivity, "账号功能未开启", Toast.LENGTH_SHORT).show();
                                GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_CLOSEACCOUNTWITHUSERINFO, -1, "账号功能未开启");
                            }
                        } catch (JSONException e) {
                            // A parse problem is reported with -1, the same code as the disabled
                            // case, so Unity can tell the two apart only by the message text.
                            Toast.makeText(UnityPlayer.currentActivity, "账号注销异常", Toast.LENGTH_SHORT).show();
                            GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_CLOSEACCOUNTWITHUSERINFO, -1, "账号注销异常");
                        }
                    }

                    @Override
                    public void onFailed(BSGameSdkError bsGameSdkError) {
                        // Failure and error each show their own Toast text but pass the SDK code
                        // and message to Unity in the same way.
                        Toast.makeText(UnityPlayer.currentActivity, "账号注销失败", Toast.LENGTH_SHORT).show();
                        GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_CLOSEACCOUNTWITHUSERINFO, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                    }

                    @Override
                    public void onError(BSGameSdkError bsGameSdkError) {
                        Toast.makeText(UnityPlayer.currentActivity, "账号注销错误", Toast.LENGTH_SHORT).show();
                        GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_CLOSEACCOUNTWITHUSERINFO, bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
                    }
                });
    }

    /**
     * Shows msg briefly on the current Unity activity. Any Throwable is swallowed, so the caller
     * never fails.
     */
    public static void showToast(String msg) {
        try {
            Toast.makeText(UnityPlayer.currentActivity, msg, Toast.LENGTH_SHORT).show();
        } catch (Throwable throwable) {

        }
    }
}
