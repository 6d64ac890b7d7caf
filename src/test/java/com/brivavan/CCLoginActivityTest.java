/*
 * Exercises the login screen that opens on tapping a gated tab, in both SMS-code and password
 * modes. Each test starts the app, gets the login activity from loginFromTab, then types, taps and
 * reads the resulting toast. Server state is read back through SERVER and login state through
 * MUserManager. The checks cover the order of validation messages, the resend countdown, a refused
 * code, a password login opening the requested tab, and a visitor entry that shows only after
 * useJdFlavour.
 */
package com.brivavan;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelnevo.R;
import com.pelnevo.modules.registerlogin.MUserManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CCLoginActivityTest extends UserSteps {

    /** Rules: SMS mode, then the checks of login and of the code button, in the documented order. */
    @Test
    public void smsLoginChecksComeInOrder() {
        // The screen opens in SMS mode by default, so the code hint and phone-login title show
        // before any switch.
        CCLoginActivity login = loginFromTab(startApp(), 3).get();
        assertEquals("请输入短信验证码", ((EditText) login.findViewById(R.id.mPWDET)).getHint().toString());
        assertEquals("手机号登录注册", text(login, R.id.mBtnLogin));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.mBtnRegister).getVisibility());

        // The agreement is checked before the network, so even an offline tap reports the missing
        // agreement first.
        assertEquals("请先同意用户协议与隐私政策", clickToast(login, R.id.mBtnLogin));
        agree(login);
        network(false);
        // With no network, both the login button and the code button refuse before they look at
        // the phone field.
        assertEquals("网络不能连接", clickToast(login, R.id.mBtnLogin));
        assertEquals("网络不能连接", clickToast(login, R.id.mBtnYanZheng));
        network(true);
        assertEquals("请填写手机号", clickToast(login, R.id.mBtnLogin));
        assertEquals("请填写手机号", clickToast(login, R.id.mBtnYanZheng));
        type(login, R.id.mPhoneET, "13920000004");
        assertEquals("请输入验证码", clickToast(login, R.id.mBtnLogin));
        // No code was requested, because every tap was refused by a local check before any request
        // went out.
        assertNull(SERVER.lastCode("13920000004"));
    }

    /** Failures: the 60 s countdown, a wrong code refused; the phone is kept for next time. */
    @Test
    public void serverRefusalsKeepTheUserOnTheLoginScreen() {
        Activity main = startApp();
        ActivityController<CCLoginActivity> controller = loginFromTab(main, 3);
        CCLoginActivity login = controller.get();
        type(login, R.id.mPhoneET, "13920000014");
        click(login, R.id.mBtnYanZheng);
        // The button disables only once the code request answers, so the test waits before reading
        // the countdown.
        waitUntil(() -> !login.findViewById(R.id.mBtnYanZheng).isEnabled());
        assertEquals("剩余(60s)", text(login, R.id.mBtnYanZheng));
        // Advancing the main looper by 61 seconds lets the 60-second countdown run out and
        // re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(login, R.id.mBtnYanZheng));
        assertTrue(login.findViewById(R.id.mBtnYanZheng).isEnabled());

        // Whatever code the server sent, the typed code differs from it: "111111" if the code was
        // "000000", otherwise "000000".
        type(login, R.id.mPWDET, "000000".equals(SERVER.lastCode("13920000014")) ? "111111" : "000000");
        agree(login);
        clickToast(login, R.id.mBtnLogin);
        assertEquals("验证码错误", awaitToast());
        assertFalse(login.isFinishing());
        assertTrue(MUserManager.getInstance().isNotLogin());

        // Leaving and destroying this login screen, then opening a fresh one, shows that the typed
        // phone is restored on the new instance.
        login.onBackPressed();
        close(controller);
        assertEquals("13920000014", text(loginFromTab(main, 3).get(), R.id.mPhoneET));
    }

    /** Log in by phone and password (encrypted on the way) from a gated tab, which then opens. */
    @Test
    public void passwordLoginOpensTheTabAskedFor() {
        registeredUser("13920000005", "abc123");
        CCMainActivity main = (CCMainActivity) startApp();
        CCLoginActivity login = loginFromTab(main, 4).get();
        click(login, R.id.pwdLogin);
        assertEquals("请输入您的密码", ((EditText) login.findViewById(R.id.mPWDET)).getHint().toString());
        assertEquals("账号密码登录", text(login, R.id.mBtnLogin));
        assertEquals(View.GONE, login.findViewById(R.id.mBtnYanZheng).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.mBtnRegister).getVisibility());

        // The requested tab was 4, so the mine fragment must be the one visible once the login
        // finishes.
        loginByPassword(login, "13920000005", "abc123");

        assertEquals("13920000005", MUserManager.getInstance().getUser().getMobilePhone());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(CCMineFragment.class.getName()).isVisible());
    }

    /** Rules: a password login needs a password. */
    @Test
    public void passwordLoginNeedsAPassword() {
        registeredUser("13920000015", "abc123");
        CCLoginActivity login = loginFromTab(startApp(), 3).get();
        click(login, R.id.pwdLogin);
        agree(login);
        type(login, R.id.mPhoneET, "13920000015");
        assertEquals("请填写密码", clickToast(login, R.id.mBtnLogin));
        assertTrue(MUserManager.getInstance().isNotLogin());
    }

    /** JD only: the visitor entry opens the tab asked for without an account. */
    @Test
    public void visitorEntryInJdOnly() {
        // In the default flavour the visitor entry is hidden; it appears only after useJdFlavour.
        assertEquals(View.GONE, loginFromTab(startApp(), 3).get().findViewById(R.id.mBtnVisitor).getVisibility());

        useJdFlavour();
        Activity main = startApp();
        CCLoginActivity login = loginFromTab(main, 1).get();
        assertEquals("警告:访客模式只能使用部分功能", clickToast(login, R.id.mBtnVisitor));
        assertTrue(login.isFinishing());
        assertTrue(MUserManager.getInstance().isNotLogin());
        // Tab 1 was the tab asked for, so the pager lands on it even without an account.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
