/*
 * Drives account jobs end to end. Each test starts the real launcher with startApp and taps
 * through screens with the base class's click, type and typeInto helpers. It then checks both what
 * the screens show and what the stub server's store holds. Login state comes from loginAs or from
 * going through the login screen, and clearing the store's tokens makes the server refuse the
 * saved one. Screens the app opens are built one at a time with next, or several at once with
 * opened when a step starts more than one. comeBackTo pauses and resumes a parent to act as a
 * return from the screen above it.
 */
package com.fennoto.sealove.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fennoto.applib.base.TipDialog;
import com.fennoto.applib.module.VersionInfoModel;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.versionUpdate.manager.UpdateManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.ServerTestBase;
import com.fennoto.sealove.ui.main.MainActivity;
import com.fennoto.sealove.ui.mine.AccountActivity;
import com.fennoto.sealove.ui.mine.BeingExportActivity;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.sealove.ui.mine.RegisterSedActivity;
import com.fennoto.stubserver.Store;
import com.umeng.socialize.UMShareAPI;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;


import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, login and account jobs (jobs-api §1.A), each from the app's start through the real screens and the stub server.
 */
public class AccountJobsTest extends ServerTestBase {

    /**
     * The device keeps user 1's login, but the server has forgotten every token. After the start
     * the app must count nobody as logged in, show the not-logged-in block, and send the mine tab
     * to the login screen.
     */
    @Test
    public void openTheAppWithAStaleLogin() throws Exception {
        loginAs("1");
        server.store().tokens.clear();
        Activity main = startApp();
        assertEquals(MainActivity.class, main.getClass());
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue(main.findViewById(R.id.ll_not_login).isShown());
        click(main, R.id.ll_mine_tab);
        assertEquals(LoginActivity.class, next(main).getClass());
    }

    /**
     * The token is dropped after the main screen is up, so the mine tab's request is the one that
     * finds it expired. Confirming the notice opens a fresh main screen and a login screen
     * together. The old main screen is destroyed, so only the fresh one can react. After a new
     * login and a second expiry, the notice must appear again, attached to the fresh main screen.
     */
    @Test
    public void aLoginThatExpiresIsToldOnTheScreenInUseEachTime() throws Exception {
        loginAs("1");
        Activity main = startApp();
        server.store().tokens.clear();
        click(main, R.id.ll_mine_tab);
        clickText(expiredLoginTold(main).getWindow().getDecorView(), "确定");
        Activity[] fresh = opened(main, MainActivity.class, LoginActivity.class);
        new Instrumentation().callActivityOnDestroy(main);
        logIn(fresh[1], "13800000001", "123456");
        idleUntil(fresh[1]::isFinishing);
        server.store().tokens.clear();
        click(fresh[0], R.id.ll_mine_tab);
        assertTrue(expiredLoginTold(fresh[0]).isShowing());
    }

    /**
     * A wrong password gives the error toast and leaves the screen open with nobody logged in. The
     * right one finishes the screen, stores user 1, and connects the IM client as the same id.
     */
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Activity main = startApp();
        Activity login = loginScreen(main);
        logIn(login, "13800000001", "654321");
        assertToast("手机号或密码错误");
        assertFalse(login.isFinishing() || UserInfoManager.getInstance().isLogin());
        logIn(login, "13800000001", "123456");
        idleUntil(login::isFinishing);
        assertEquals("1", UserInfoManager.getInstance().getUserInfo().getId());
        assertEquals("1", RongIMClient.getInstance().getCurrentUserId());
        // The main screen is resumed as on return from login, so it drops the not-logged-in block
        // and the mine tab can load the profile.
        comeBackTo(main);
        assertFalse(main.findViewById(R.id.ll_not_login).isShown());
        click(main, R.id.ll_mine_tab);
        assertShows(main, "林海");
        assertTrue(showsText(main, "13800000001"));
    }

    /**
     * setPlatformInfo supplies the identity the WEIXIN sign-in hands back. The finally block
     * clears it so no later test signs in with it.
     */
    @Test
    public void signInWithWeChatAndCompleteTheProfile() throws Exception {
        Map<String, String> identity = new HashMap<>();
        identity.put("unionid", "wx-union-9");
        identity.put("name", "微信小海");
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN, identity);
        try {
            Activity login = loginScreen(startApp());
            click(login, R.id.tv_login_wx);
            Activity complete = next(login);
            assertEquals(RegisterSedActivity.class, complete.getClass());
            typeInto(complete, "请输入用户名", "xiaohai");
            type(complete, R.id.et_pwd_input, "abc123");
            type(complete, R.id.et_input_pwd_confirm, "abc124");
            click(complete, R.id.btn_commit);
            // Mismatched passwords stop the commit with a toast before anything is sent.
            assertToast("两次密码不一致，请重新输入");
            type(complete, R.id.et_input_pwd_confirm, "abc123");
            typeInto(complete, "请输入昵称", "小海");
            type(complete, R.id.et_input_company, "海风公司");
            click(complete, R.id.btn_commit);
            Activity main = next(complete);
            assertEquals(MainActivity.class, main.getClass());
            // The new account is looked up by the id the app saved, and must carry the WEIXIN
            // union id and each profile field typed on the second screen.
            Store.User user = server.store().user(UserInfoManager.getInstance().getUserInfo().getId());
            assertEquals("wx-union-9", user.wechat);
            assertEquals("abc123", user.password);
            assertEquals("小海", user.nickname);
            assertEquals("海风公司", user.company);
            assertFalse(main.findViewById(R.id.ll_not_login).isShown());
        } finally {
            UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN, null);
        }
    }

    /**
     * Registration is two screens. The first needs a valid phone number, an SMS code and the
     * agreement box ticked. The second needs the nickname and company, and after it the main
     * screen opens and the first screen has finished.
     */
    @Test
    public void registerInTwoStepsWithAnSmsCode() throws Exception {
        Activity login = loginScreen(startApp());
        click(login, R.id.tv_register);
        Activity first = next(login);
        type(first, R.id.et_phone_input, "12900000009");
        click(first, R.id.tv_get_msg);
        // A number starting 129 is refused on the device with a toast; 199 is accepted and the
        // store records a code for it.
        assertToast("请输入正确的手机号");
        type(first, R.id.et_phone_input, "19900000009");
        click(first, R.id.tv_get_msg);
        idleUntil(() -> server.store().smsCodes.containsKey("19900000009"));
        typeInto(first, "请输入用户名", "newbie");
        type(first, R.id.et_pwd_input, "pw9999");
        type(first, R.id.et_input_pwd_confirm, "pw9999");
        // The code is read from the store, where the stub server keeps each code it sent by phone
        // number.
        type(first, R.id.et_msg_code, server.store().smsCodes.get("19900000009"));
        click(first, R.id.btn_next_step);
        // Everything else is filled, so the missing agreement tick is the only reason for this
        // refusal.
        assertToast("请同意用户协议");
        click(first, R.id.cb_user_contract);
        click(first, R.id.btn_next_step);
        Activity second = next(first);
        typeInto(second, "请输入昵称", "新人");
        type(second, R.id.et_input_company, "新公司");
        click(second, R.id.btn_commit);
        Activity main = next(second);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(first.isFinishing());
        Store.User user = server.store().userByPhone("19900000009");
        assertEquals("newbie 新人", user.name + " " + user.nickname);
        click(main, R.id.ll_mine_tab);
        assertShows(main, "新人");
        assertEquals("pw9999", user.password);
        assertEquals("新公司", user.company);
        assertEquals(user.id, UserInfoManager.getInstance().getUserInfo().getId());
    }

    /**
     * Resetting the password sets it on seed user 2 in the store. The login screen that opened the
     * reset screen is then used again with the new password.
     */
    @Test
    public void resetAForgottenPassword() throws Exception {
        Activity login = loginScreen(startApp());
        click(login, R.id.tv_forget_pwd);
        Activity forget = next(login);
        type(forget, R.id.et_input_phone, "13800000002");
        click(forget, R.id.tv_get_msg);
        idleUntil(() -> server.store().smsCodes.containsKey("13800000002"));
        type(forget, R.id.et_input_pwd, "fresh22");
        type(forget, R.id.et_input_pwd_confirm, "fresh22");
        click(forget, R.id.btn_commit);
        // With matching passwords but no code, the commit is refused before any request.
        assertToast("请输入验证码");
        type(forget, R.id.et_msg_code, server.store().smsCodes.get("13800000002"));
        click(forget, R.id.btn_commit);
        idleUntil(forget::isFinishing);
        assertEquals("fresh22", server.store().user("2").password);
        logIn(login, "13800000002", "fresh22");
        idleUntil(login::isFinishing);
        assertEquals("2", UserInfoManager.getInstance().getUserInfo().getId());
    }

    /**
     * Raising the store's version code makes the start offer an update. Accepting opens a download
     * screen, which starts an intent with the package-archive MIME type. The update.apk it wrote
     * must equal the store's file byte for byte.
     */
    @Test
    public void aNewerVersionIsOfferedAtTheStartAndItsPackageDownloaded() throws Exception {
        server.store().version.code = 2;
        Activity main = startApp();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本升级", shadowOf(offer).getTitle());
        assertEquals("稍后更新", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity download = next(main);
        assertEquals("application/vnd.android.package-archive", started(download).getType());
        assertArrayEquals(server.store().file("sealove.apk").bytes,
                Files.readAllBytes(new File(download.getFilesDir(), "update.apk").toPath()));
    }

    /**
     * Status "1" makes the offer not cancelable, with only an exit button, and tapping that
     * finishes the main screen.
     */
    @Test
    public void aForcedUpdateOffersOnlyToLeaveAndTheSameVersionIsNotOffered() throws Exception {
        server.store().version.code = 2;
        server.store().version.status = "1";
        Activity main = startApp();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(offer).isCancelable());
        assertEquals("退出", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        // A direct checkUpdate with this model must not show a new dialog, so the latest one is
        // still the earlier offer.
        new UpdateManager(main).checkUpdate(new Gson().fromJson("{\"status\":\"0\",\"title\":1}", VersionInfoModel.class));
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Settings shows the version text. Logging out opens a new main screen and the login screen.
     * The main screen's intent clears the task, so the logged-in screens below are gone. The
     * server no longer holds any token.
     */
    @Test
    public void logOutFromSettings() throws Exception {
        loginAs("1");
        Activity main = startApp();
        click(main, R.id.ll_mine_tab);
        click(main, R.id.iv_setting);
        Activity settings = next(main);
        assertTrue(showsText(settings, "V1"));
        click(settings, R.id.bt_log_out);
        Activity guest = opened(main, MainActivity.class, LoginActivity.class)[0];
        // the user's screens close: the main screen under the login screen is a new one, a guest's
        assertTrue((guest.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(guest.findViewById(R.id.ll_not_login).isShown());
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue(server.store().tokens.isEmpty());
    }

    /**
     * A mismatched confirmation is refused with a toast and empties only the confirmation field. A
     * successful change logs the user out onto the login screen, where the old password now fails
     * and the new one works.
     */
    @Test
    public void changeThePassword() throws Exception {
        Activity main = loggedInMain();
        Activity account = accountScreen(main);
        click(account, R.id.ll_change_pwd);
        Activity change = next(account);
        type(change, R.id.et_input_old_pwd, "123456");
        type(change, R.id.et_input_pwd, "abcdef");
        type(change, R.id.et_input_confirm_pwd, "abcdeg");
        click(change, R.id.btn_commit);
        assertToast("两次密码不一致，请重新输入");
        assertEquals("", ((EditText) change.findViewById(R.id.et_input_confirm_pwd)).getText().toString());
        type(change, R.id.et_input_confirm_pwd, "abcdef");
        click(change, R.id.btn_commit);
        Activity login = opened(main, LoginActivity.class)[0];
        assertFalse(UserInfoManager.getInstance().isLogin());
        logIn(login, "13800000001", "123456");
        assertToast("手机号或密码错误");
        logIn(login, "13800000001", "abcdef");
        idleUntil(login::isFinishing);
        assertTrue(UserInfoManager.getInstance().isLogin());
    }

    /**
     * Changing the phone number takes two steps, each needing a code sent to its own number. The
     * first step shows the current number and refuses to go on without a code. The second takes
     * the new number, and the commit logs the user out; the new number then logs in with the
     * unchanged password.
     */
    @Test
    public void changeThePhoneNumberInTwoSteps() throws Exception {
        Activity main = loggedInMain();
        Activity account = accountScreen(main);
        click(account, R.id.ll_change_phone);
        Activity first = next(account);
        assertTrue(showsText(first, "13800000001"));
        click(first, R.id.btn_next_step);
        assertToast("请输入验证码");
        click(first, R.id.tv_get_msg);
        idleUntil(() -> server.store().smsCodes.containsKey("13800000001"));
        type(first, R.id.et_msg_code, server.store().smsCodes.get("13800000001"));
        click(first, R.id.btn_next_step);
        Activity second = next(first);
        type(second, R.id.et_input_phone, "13900000007");
        click(second, R.id.tv_get_msg);
        idleUntil(() -> server.store().smsCodes.containsKey("13900000007"));
        type(second, R.id.et_msg_code, server.store().smsCodes.get("13900000007"));
        click(second, R.id.btn_commit);
        Activity login = opened(main, LoginActivity.class)[0];
        assertEquals("13900000007", server.store().user("1").phone);
        logIn(login, "13900000007", "123456");
        idleUntil(login::isFinishing);
        assertEquals("1", UserInfoManager.getInstance().getUserInfo().getId());
    }

    @Test
    public void editTheAccountProfile() throws Exception {
        // An 8×8 PNG is written to the pictures directory so the picker has a picture to offer;
        // pick then taps the newest one.
        picture("avatar.png");
        Map<String, String> qq = new HashMap<>();
        qq.put("unionid", "qq-open-1");
        qq.put("name", "海QQ");
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, qq);
        try {
            Activity main = loggedInMain();
            Activity account = accountScreen(main);
            click(account, R.id.image_portrait);
            pick(account);
            // Tapping the QQ field runs the QQ sign-in with the identity set above, and its name
            // then shows in the field.
            click(account, R.id.et_input_qq);
            idleUntil(() -> showsText(account, "海QQ"));
            type(account, R.id.et_input_nickname, "");
            type(account, R.id.et_input_company, "深蓝科技");
            type(account, R.id.et_input_email, "hai@example.com");
            account.onBackPressed();
            // Back with unsaved edits asks whether to save. Confirming with an empty nickname is
            // refused with a toast and keeps the screen open.
            assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否保存已修改信息"));
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            assertToast("用户名不能为空");
            assertFalse(account.isFinishing());
            type(account, R.id.et_input_nickname, "海哥");
            account.onBackPressed();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            idleUntil(account::isFinishing);
            // After the second confirm the store must hold every edited field, the QQ union id and
            // an avatar file the server received.
            Store.User me = server.store().user("1");
            assertEquals("海哥", me.nickname);
            assertEquals("深蓝科技", me.company);
            assertEquals("hai@example.com", me.email);
            assertEquals("qq-open-1", me.qq);
            assertNotNull(server.store().file(me.avatar));
            comeBackTo(main);
            assertShows(main, "海哥");
        } finally {
            UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, null);
        }
    }

    /**
     * Applying as an expert means choosing a category and uploading both sides of an ID picture.
     * The commit must mark user 1 as under review in the store, and the mine tab then shows the
     * pending text.
     */
    @Test
    public void applyToBecomeAnExpert() throws Exception {
        picture("id-card.png");
        Activity main = loggedInMain();
        click(main, R.id.tv_being_export);
        Activity apply = next(main);
        assertEquals(BeingExportActivity.class, apply.getClass());
        RecyclerView categories = (RecyclerView) apply.findViewById(R.id.recyclerView);
        // It waits until the adapter has three categories and all three rows are laid out, so the
        // row at index 1 exists as a child view to tap.
        idleUntil(() -> categories.getAdapter().getItemCount() == 3 && categories.getChildCount() == 3);
        categories.getChildAt(1).performClick();
        click(apply, R.id.iv_id_front);
        pick(apply);
        // Each picked picture shows a dialog while it is handled. The test waits until that dialog
        // is gone before the next tap, so the tap lands on the screen and not on the dialog.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(apply, R.id.iv_id_back);
        pick(apply);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(apply, R.id.btn_commit);
        idleUntil(apply::isFinishing);
        Store.User me = server.store().user("1");
        assertEquals(1, me.isIdentified);
        // The second row tapped gives category id "2" in the store.
        assertEquals("2", me.category);
        comeBackTo(main);
        assertShows(main, "正在认证");
    }

    // ---- the user's moves ----

    private Activity loginScreen(Activity main) throws InterruptedException {
        click(main, R.id.ll_mine_tab);
        Activity login = next(main);
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /**
     * Only types and taps; it does not wait, so callers wait for the toast or for the screen to
     * finish.
     */
    private static void logIn(Activity login, String phone, String pwd) {
        type(login, R.id.et_phone_input, phone);
        type(login, R.id.et_pwd_input, pwd);
        click(login, R.id.btn_commit);
    }

    /** A logged-in user (seed user 1) on the mine tab, its profile loaded. */
    private Activity loggedInMain() throws InterruptedException {
        // It waits for the seed user's name on the mine tab, so the profile has loaded before the
        // caller taps anything there.
        loginAs("1");
        Activity main = startApp();
        click(main, R.id.ll_mine_tab);
        idleUntil(() -> showsText(main, "林海"));
        return main;
    }

    private static Activity accountScreen(Activity main) throws InterruptedException {
        click(main, R.id.ll_user_account);
        Activity account = next(main);
        assertEquals(AccountActivity.class, account.getClass());
        return account;
    }

    /** The user returns to this screen from the one above it. */
    private static void comeBackTo(Activity activity) {
        // Pausing and then resuming runs the screen's resume work again, and idling lets the
        // results it requests be applied before the caller checks.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        ShadowLooper.idleMainLooper();
    }

    /** The expired-login notice shown last, which must belong to this screen. */
    private static Dialog expiredLoginTold(Activity screen) throws InterruptedException {
        Dialog[] told = new Dialog[1];
        // Of the dialogs shown so far, the last TipDialog still showing is taken; the reduce keeps
        // the final match.
        idleUntil(() -> (told[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TipDialog && d.isShowing())
                .reduce((a, b) -> b).orElse(null)) != null);
        assertNotNull("no expired login told", told[0]);
        // The dialog's base context must be this screen, so a notice raised on some other screen
        // does not pass.
        assertSame(screen, ((ContextWrapper) told[0].getContext()).getBaseContext());
        return told[0];
    }

    /** Waits for the screens this one opens at once, and builds those of the given classes, in that order. */
    private static Activity[] opened(Activity from, Class<?>... types) throws InterruptedException {
        ShadowActivity shadow = shadowOf(from);
        // peek waits without taking the intent, so the loop below still sees every intent started.
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        Map<String, Intent> started = new HashMap<>();
        // Every intent started so far is drained into the map by target class name. Two intents
        // for the same class keep only the later one.
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
            started.put(intent.getComponent().getClassName(), intent);
        }
        Activity[] built = new Activity[types.length];
        // The activities are built in the order of the classes given. Each class must have been
        // opened, or the assertion fails with its name.
        for (int i = 0; i < types.length; i++) {
            Intent intent = started.get(types[i].getName());
            assertNotNull(types[i] + " not opened", intent);
            built[i] = Robolectric.buildActivity(types[i].asSubclass(Activity.class), intent).setup().get();
        }
        return built;
    }
}
