/*
 * Stand-in for the Bilibili game SDK, a sign-in and billing service that is not rebuilt here. It
 * answers at once, on the caller's thread, through the listener it is given. The player it signs
 * in is read from stubs/account.properties, which a person edits to sign in another player.
 * Billing always answers unpaid.
 */
package com.gsc.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.commonlib.device.DeviceConfig;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.gsc.base.interfaces.AgreeProtocolCallbackListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class GSCPubCommon {
    private static final String TAG = "GSCPubCommon";
    private static final long HEART_INTERVAL_MS = 60 * 1000;

    private static Application application;
    private static GSCPubCommon instance = new GSCPubCommon();

    private ExitCallbackListener exitListener;
    private AccountCallBackListener accountListener;
    private boolean logined;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable heart = new Runnable() {
        @Override
        public void run() {
            Properties account = account();
            if (logined && accountListener != null
                    && Long.parseLong(account.getProperty("expire_times", "0")) * 1000 < System.currentTimeMillis()) {
                accountListener.onAccountInvalid();
            }
            if (logined && exitListener != null && !Boolean.parseBoolean(account.getProperty("isRealNameAuth"))) {
                exitListener.onExit();
            }
            mainHandler.postDelayed(this, HEART_INTERVAL_MS);
        }
    };

    protected GSCPubCommon() {
    }

    public static GSCPubCommon getInstance() {
        return instance;
    }

    public static void applicationAttach(Application app) {
        application = app;
    }

    /** The signed-in player as stubs/account.properties gives it. */
    protected Properties account() {
        Properties account = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/account.properties"), StandardCharsets.UTF_8)) {
            account.load(reader);
        } catch (IOException e) {
            Log.e(TAG, "cannot read stubs/account.properties", e);
        }
        return account;
    }

    private Bundle bundle() {
        Properties account = account();
        Bundle bundle = new Bundle();
        for (String key : account.stringPropertyNames()) {
            bundle.putString(key, account.getProperty(key));
        }
        bundle.putBoolean("isRealNameAuth", Boolean.parseBoolean(account.getProperty("isRealNameAuth")));
        bundle.putBoolean("logined", logined);
        return bundle;
    }

    private void answerSignedIn(CallbackListener listener) {
        if (logined) {
            listener.onSuccess(bundle());
        } else {
            listener.onFailed(new BSGameSdkError(4002, "no player is signed in"));
        }
    }

    public void init(Activity activity, String merchant_id, String app_id, String server_id, String app_key,
                     InitCallbackListener initListener, ExitCallbackListener exitListener,
                     AgreeProtocolCallbackListener agreeListener, DeviceConfig deviceConfig) {
        if (application == null || TextUtils.isEmpty(merchant_id) || TextUtils.isEmpty(app_id)
                || TextUtils.isEmpty(server_id) || TextUtils.isEmpty(app_key)) {
            initListener.onFailed();
            return;
        }
        agreeListener.onUserAgree();
        this.exitListener = exitListener;
        initListener.onSuccess();
    }

    public void setAccountListener(AccountCallBackListener accountListener) {
        this.accountListener = accountListener;
    }

    public void login(CallbackListener listener) {
        if (TextUtils.isEmpty(account().getProperty("uid"))) {
            listener.onFailed(new BSGameSdkError(4001, "no player in stubs/account.properties"));
            return;
        }
        logined = true;
        // Signing in succeeds at once from the local file, with no sign-in screen, whereas the
        // real SDK asks the player to sign in.
        listener.onSuccess(bundle());
    }

    public void isLogin(CallbackListener listener) {
        listener.onSuccess(bundle());
    }

    public void getUserInfo(CallbackListener listener) {
        answerSignedIn(listener);
    }

    public void logout(CallbackListener listener) {
        answerSignedIn(listener);
        logined = false;
    }

    public void accountProtect(CallbackListener listener) {
        answerSignedIn(listener);
    }

    public void isRealNameAuth(CallbackListener listener) {
        listener.onSuccess(bundle());
    }

    public void showAgreementWithLicence(CallbackListener listener) {
        listener.onSuccess(bundle());
    }

    public void showAgreementWithPrivacy(CallbackListener listener) {
        listener.onSuccess(bundle());
    }

    public void showGeetestView(CallbackListener listener) {
        listener.onSuccess(bundle());
    }

    public void closeAccountWithUserInfo(String userInfo, CallbackListener listener) {
        if (TextUtils.isEmpty(userInfo)) {
            listener.onFailed(new BSGameSdkError(4003, "userInfo is empty"));
        } else {
            listener.onSuccess(bundle());
        }
    }

    /** Billing is not to be had here: every order stays unpaid. */
    public void pay(long amount, String product_name, String product_id, String subject, int role_grade,
                    int server_number, String role_id, String role_name, String role_vip, String cp_data,
                    String server_name, String cp_order_id, OrderCallbackListener listener) {
        listener.onFailed(cp_order_id, new BSGameSdkError(4004, "unpaid: no billing service here"));
    }

    public void notifyZone(String zoneId, String zoneName, String roleId, String roleName) {
        Log.i(TAG, "notifyZone " + zoneId + " " + zoneName + " " + roleId + " " + roleName);
    }

    public void createRole(String roleId, String roleName) {
        Log.i(TAG, "createRole " + roleId + " " + roleName);
    }

    public void startHeart(Activity activity) {
        mainHandler.removeCallbacks(heart);
        mainHandler.post(heart);
    }

    public void stopHeart(Activity activity) {
        mainHandler.removeCallbacks(heart);
    }

    public void exit(ExitCallbackListener listener) {
        listener.onExit();
    }

    public String getSdkType() {
        return account().getProperty("sdk_type");
    }

    public String getChannelId(Context context) {
        return account().getProperty("channel_id");
    }

    public String getFingerprint() {
        return account().getProperty("fingerprint");
    }
}
