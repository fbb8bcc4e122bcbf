package com.garroro.peglincn.bilibili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.gsc.pub.GSCPubCommon;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class GSCSdkCenterTest {

    @Before
    public void setUp() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reflection is needed because the field is private; null puts the center back in its
        // state before init, which the tests of calls made before init depend on.
        setStatic(GSCSdkCenter.class, "sharedInstance", null);
        // An empty anonymous subclass is how code outside com.gsc.pub reaches the protected
        // constructor; a new object drops the previous test's signed-in flag, listeners and
        // heartbeat.
        useSdk(new GSCPubCommon() {
        });
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lets a private field be written, and the null target passed to set works
        // only for static fields.
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void useSdk(GSCPubCommon sdk) throws Exception {
        setStatic(GSCPubCommon.class, "instance", sdk);
    }

    /** The SDK stand-in with one entry of stubs/account.properties changed, or dropped for null. */
    private static void useAccount(String key, String value) throws Exception {
        // The override rereads stubs/account.properties on every call and patches only that copy,
        // so the file itself never changes; for example useAccount("uid", null) makes login fail
        // with 4001.
        useSdk(new GSCPubCommon() {
            @Override
            protected Properties account() {
                Properties account = super.account();
                if (value == null) {
                    account.remove(key);
                } else {
                    account.setProperty(key, value);
                }
                return account;
            }
        });
    }

    /** Every message that reached Unity, in order. */
    private static List<JSONObject> sent() throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        // Each logged line reads like "send message to Unity3D, message data ={...}"; the text
        // after the first '=' is parsed, and because that '=' sits in the fixed prefix, an '='
        // inside the JSON does no harm.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity3DCallback")) {
            messages.add(new JSONObject(item.msg.substring(item.msg.indexOf('=') + 1)));
        }
        return messages;
    }

    private static JSONObject last() throws Exception {
        List<JSONObject> messages = sent();
        // At least one message must exist: with none, get(-1) throws, so a test fails here instead
        // of comparing against nothing.
        return messages.get(messages.size() - 1);
    }

    private static void assertLast(String callbackType, int code, Object data) throws Exception {
        JSONObject message = last();
        assertEquals(callbackType, message.getString("callbackType"));
        assertEquals(code, message.getInt("code"));
        // data is compared as an object, so the expected value must have the JSON value's type,
        // for example Boolean false for isLogin and a String for text; a message without data
        // makes get throw.
        assertEquals(data, message.get("data"));
    }

    private static JSONObject lastData() throws Exception {
        // Some callbacks carry their data as JSON text inside a string, so that string is parsed a
        // second time.
        return new JSONObject(last().getString("data"));
    }

    private static void init() {
        GSCSdkCenter.init("1001", "2002", "3003", "key");
    }

    @Test
    public void appStartAttachesTheSdk() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        init();
        assertLast("init", 10010, "init gamesdk success");
    }

    @Test
    public void initReportsConsentThenSuccess() throws Exception {
        init();
        assertEquals(2, sent().size());
        assertEquals("agreementWithPrivacy", sent().get(0).getString("callbackType"));
        assertEquals("agree protocol success", sent().get(0).getString("data"));
        assertLast("init", 10010, "init gamesdk success");
    }

    @Test
    public void initWithAnEmptyIdReports10012() throws Exception {
        GSCSdkCenter.init("1001", "", "3003", "key");
        assertLast("init", 10012, "init gamesdk failed");
        // After a failed init the center is expected to stay uninitialised, so this call must not
        // add a second message.
        GSCSdkCenter.getSdkType();
        assertEquals(1, sent().size());
    }

    @Test
    public void initFromAnotherThreadIsPostedAndNothingRunsBeforeItReports() throws Exception {
        Thread unityThread = new Thread(GSCSdkCenterTest::init);
        unityThread.start();
        // join makes sure init has returned before the checks; init is expected to have been
        // posted to the main looper rather than run, and Robolectric's paused looper runs nothing
        // until it is idled.
        unityThread.join();
        GSCSdkCenter.login();
        GSCSdkCenter.getSdkType();
        // Calls made while init is still queued are dropped, not replayed: after idling,
        // checkLogin still reports false, so the earlier login never ran.
        assertTrue(sent().isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertLast("init", 10010, "init gamesdk success");
        GSCSdkCenter.checkLogin();
        assertLast("isLogin", 10010, false);
    }

    @Test
    public void nothingReachesTheSdkOrUnityBeforeInit() throws Exception {
        GSCSdkCenter.login();
        GSCSdkCenter.checkLogin();
        GSCSdkCenter.getUserInfo();
        GSCSdkCenter.logout();
        GSCSdkCenter.isRealNameAuth();
        GSCSdkCenter.accountProtect();
        GSCSdkCenter.pay(600, "p", "pid", "s", 1, 1, "r", "rn", "0", "cp", "sn", "order-1");
        GSCSdkCenter.getSdkType();
        GSCSdkCenter.getChannelId();
        GSCSdkCenter.getFingerprint();
        GSCSdkCenter.exit();
        GSCSdkCenter.showAgreementWithLicence();
        GSCSdkCenter.showAgreementWithPrivacy();
        GSCSdkCenter.showGeetestView();
        // None of these calls may send a message, not even those that could answer without the
        // SDK.
        assertTrue(sent().isEmpty());

        init();
        GSCSdkCenter.checkLogin();
        // false here shows that the login called before init signed nobody in.
        assertLast("isLogin", 10010, false);
    }

    @Test
    public void loginSendsTheUserAsAJsonString() throws Exception {
        init();
        GSCSdkCenter.login();
        assertEquals("login", last().getString("callbackType"));
        assertEquals(10010, last().getInt("code"));
        assertEquals("10000001", lastData().getString("uid"));
        assertEquals("Sample Player", lastData().getString("nickname"));
        assertEquals("4102444800", lastData().getString("expire_times"));
    }

    @Test
    public void loginFailureCarriesTheSdkCodeAndMessage() throws Exception {
        useAccount("uid", null);
        init();
        GSCSdkCenter.login();
        assertLast("login", 4001, "no player in stubs/account.properties");
    }

    @Test
    public void checkLoginSendsAJsonBoolean() throws Exception {
        init();
        GSCSdkCenter.checkLogin();
        assertLast("isLogin", 10010, false);
        GSCSdkCenter.login();
        GSCSdkCenter.checkLogin();
        assertLast("isLogin", 10010, true);
    }

    @Test
    public void getUserInfoRenamesLastLoginTime() throws Exception {
        init();
        GSCSdkCenter.login();
        GSCSdkCenter.getUserInfo();
        assertEquals("getUserInfo", last().getString("callbackType"));
        JSONObject user = lastData();
        assertEquals("1767225600", user.getString("lastLoginTime"));
        assertEquals("https://example.com/avatar.png", user.getString("avatar"));
        assertEquals("https://example.com/avatar_small.png", user.getString("s_avatar"));
        // The user info is expected to be reshaped, not the whole bundle passed on, since nickname
        // is left out.
        assertFalse(user.has("nickname"));
    }

    @Test
    public void logoutSendsTheTipsAndSignsOut() throws Exception {
        init();
        GSCSdkCenter.login();
        GSCSdkCenter.logout();
        assertLast("logout", 10010, "logout success");
        GSCSdkCenter.getUserInfo();
        assertLast("getUserInfo", 4002, "no player is signed in");
    }

    @Test
    public void isRealNameAuthSendsAJsonBoolean() throws Exception {
        init();
        GSCSdkCenter.isRealNameAuth();
        assertLast("isRealNameAuth", 10010, true);
    }

    @Test
    public void accountProtectSendsTheResult() throws Exception {
        init();
        GSCSdkCenter.login();
        GSCSdkCenter.accountProtect();
        assertLast("accountProtect", 10010, "account protection on");
    }

    @Test
    public void unpaidOrderCarriesTheSdkCodeAndTheOrder() throws Exception {
        init();
        GSCSdkCenter.pay(600, "60 crystals", "crystal_60", "Crystals", 12, 3, "role-1", "Knight", "0", "cp", "S3", "order-1");
        assertEquals("pay", last().getString("callbackType"));
        assertEquals(4004, last().getInt("code"));
        assertEquals("order-1", lastData().getString("out_trade_no"));
        assertEquals("unpaid: no billing service here", lastData().getString("message"));
    }

    @Test
    public void paidOrderSendsBothTradeNumbers() throws Exception {
        // Billing made to pay here alone: the stand-in itself never does.
        useSdk(new GSCPubCommon() {
            @Override
            public void pay(long amount, String product_name, String product_id, String subject, int role_grade,
                            int server_number, String role_id, String role_name, String role_vip, String cp_data,
                            String server_name, String cp_order_id, OrderCallbackListener listener) {
                // With amount 600 this yields bs_trade_no "bs-600", which the test checks.
                listener.onSuccess(cp_order_id, "bs-" + amount);
            }
        });
        init();
        GSCSdkCenter.pay(600, "60 crystals", "crystal_60", "Crystals", 12, 3, "role-1", "Knight", "0", "cp", "S3", "order-1");
        assertEquals(10010, last().getInt("code"));
        assertEquals("order-1", lastData().getString("out_trade_no"));
        assertEquals("bs-600", lastData().getString("bs_trade_no"));
    }

    @Test
    public void zoneAndRoleReachTheSdkWithoutAnswer() throws Exception {
        init();
        int before = sent().size();
        GSCSdkCenter.notifyZone("3", "Server 3", "role-1", "Knight");
        GSCSdkCenter.createRole("role-2", "Mage");
        assertEquals(before, sent().size());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GSCPubCommon");
        assertEquals("notifyZone 3 Server 3 role-1 Knight", logs.get(0).msg);
        assertEquals("createRole role-2 Mage", logs.get(1).msg);
    }

    @Test
    public void heartbeatReportsAnExpiredAccountUntilStopped() throws Exception {
        // expire_times is read as seconds and multiplied by 1000, so "1" is 1000 ms after the
        // epoch, long past, and every beat finds the account expired.
        useAccount("expire_times", "1");
        init();
        GSCSdkCenter.login();
        GSCSdkCenter.start();
        // start is expected to post the heartbeat; idle runs its first beat at once, and that beat
        // reposts itself one minute later.
        shadowOf(Looper.getMainLooper()).idle();
        assertLast("AccountInvalid", 10010, "account is invalid");
        int count = sent().size();
        // One more minute runs exactly one more beat, adding one message; this also relies on the
        // file's isRealNameAuth being true, or each beat would add a quit message as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(count + 1, sent().size());

        GSCSdkCenter.stop();
        // stop removes the queued beat, so five idle minutes add nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(count + 1, sent().size());
    }

    @Test
    public void heartbeatSendsOffAPlayerWithoutRealName() throws Exception {
        // With isRealNameAuth false each beat calls the exit listener stored by init, which is
        // expected to reach Unity as quit, unlike exit() which reports exit.
        useAccount("isRealNameAuth", "false");
        init();
        GSCSdkCenter.login();
        GSCSdkCenter.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertLast("quit", 10010, "will quit");
    }

    @Test
    public void sdkTypeChannelIdAndFingerprintAnswerAtOnce() throws Exception {
        init();
        GSCSdkCenter.getSdkType();
        assertLast("sdkType", 10010, "1");
        GSCSdkCenter.getChannelId();
        assertLast("channelId", 10010, "1");
        GSCSdkCenter.getFingerprint();
        assertLast("fingerprint", 10010, "sample-fingerprint");
    }

    @Test
    public void exitReportsTheExitType() throws Exception {
        init();
        GSCSdkCenter.exit();
        assertLast("exit", 10010, "user exit game");
    }

    @Test
    public void agreementsReportSuccess() throws Exception {
        init();
        GSCSdkCenter.showAgreementWithLicence();
        assertLast("agreementWithLicence", 10010, "success");
        GSCSdkCenter.showAgreementWithPrivacy();
        assertLast("agreementWithPrivacy", 10010, "success");
    }

    @Test
    public void captchaKeepsAllEightKeysWithEmptyForMissing() throws Exception {
        // A missing property is expected to become an empty string rather than be dropped, keeping
        // the captcha object at eight keys.
        useAccount("challenge", null);
        init();
        GSCSdkCenter.showGeetestView();
        JSONObject captcha = lastData();
        assertEquals(8, captcha.length());
        assertEquals("geetest", captcha.getString("captcha_type"));
        assertEquals("", captcha.getString("challenge"));
        assertEquals("", captcha.getString("image_token"));
    }

    private static void assertCloseAccount(String userInfo, String toast, int code, String data) throws Exception {
        GSCSdkCenter.closeAccountWithUserInfo(userInfo);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertLast("CloseAccountWithUserInfo", code, data);
    }

    @Test
    public void closeAccountShowsAToastAndReports() throws Exception {
        assertCloseAccount("{\"uid\":\"10000001\"}", "账号注销成功", 10010, "账号注销成功");
        assertCloseAccount("", "账号注销失败", 4003, "userInfo is empty");
        // The bundle's data entry carries the close-account result as JSON: enabled false is
        // expected to give code -1, and enabled true without voucher_no the -1 error case; each
        // new SDK takes effect on the next call.
        useAccount("data", "{\"enabled\":false,\"voucher_no\":\"V0001\"}");
        assertCloseAccount("{\"uid\":\"10000001\"}", "账号功能未开启", -1, "账号功能未开启");
        useAccount("data", "{\"enabled\":true}");
        assertCloseAccount("{\"uid\":\"10000001\"}", "账号注销异常", -1, "账号注销异常");
    }

    @Test
    public void showToastShowsTheText() {
        // Showing a toast needs no init either.
        GSCSdkCenter.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callbackWrapsTheDataAndPassesARawMessageUnchanged() throws Exception {
        GSCSdkCallBack.callback("custom", 7, null);
        // A null payload is expected to leave the data key out rather than send a null.
        assertFalse(last().has("data"));
        assertEquals(7, last().getInt("code"));
        GSCSdkCallBack.callback("custom", 7, true);
        assertEquals(Boolean.TRUE, last().get("data"));
        // The single-argument form is expected to log the message exactly as given, with no
        // wrapping.
        GSCSdkCallBack.callback("{\"any\":\"text\"}");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity3DCallback");
        assertEquals("send message to Unity3D, message data ={\"any\":\"text\"}", logs.get(logs.size() - 1).msg);
    }
}
