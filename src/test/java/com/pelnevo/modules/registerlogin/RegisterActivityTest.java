/*
 * Tests the register screen opened from the login screen. One test registers with the code the
 * server sent, then logs in with the new password. The other fills the fields one at a time and
 * checks each toast, then checks that the server refuses a code it never issued.
 */
package com.pelnevo.modules.registerlogin;

import android.app.Activity;

import com.brivavan.CCLoginActivity;
import com.brivavan.UserSteps;
import com.pelnevo.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends UserSteps {

    /** The register screen, reached from the login screen's register button (password mode). */
    private Activity openRegister() {
        // The login screen finishes when it opens register, so its controller is closed before the
        // register screen is taken from the next started activity.
        ActivityController<CCLoginActivity> login = loginFromTab(startApp(), 3);
        click(login.get(), R.id.pwdLogin);
        click(login.get(), R.id.mBtnRegister);
        assertTrue(login.get().isFinishing());
        close(login);
        return nextActivity();
    }

    /** Register with an SMS code; the login screen opens with the phone, and the password logs in. */
    @Test
    public void registerThenLogInWithThePassword() {
        Activity register = openRegister();
        type(register, R.id.mPhoneET, "13920000006");
        click(register, R.id.mBtnYanZheng);
        waitUntil(() -> "剩余(60s)".equals(text(register, R.id.mBtnYanZheng)));
        type(register, R.id.mYanZhengET, SERVER.lastCode("13920000006"));
        type(register, R.id.mPWDET, "abc123");
        type(register, R.id.mPWDRET, "abc123");
        agree(register);
        click(register, R.id.mBtnRegister);
        waitUntil(register::isFinishing);
        assertEquals("注册成功", latestToast());

        // After registering, a new login screen opens with the phone already filled in. The test
        // checks that field and logs in with the same password.
        Activity login = nextActivity();
        assertEquals("13920000006", text(login, R.id.mPhoneET));
        loginByPassword(login, "13920000006", "abc123");
        assertEquals("13920000006", MUserManager.getInstance().getUser().getMobilePhone());
    }

    /** Rules: network, phone, code, password, agreement in that order; then the server's refusal. */
    @Test
    public void registerChecksComeInOrder() {
        registeredUser("13920000016", "abc123");
        Activity register = openRegister();
        network(false);
        assertEquals("网络不能连接", clickToast(register, R.id.mBtnRegister));
        assertEquals("网络不能连接", clickToast(register, R.id.mBtnYanZheng));
        network(true);
        assertEquals("请填写手机号", clickToast(register, R.id.mBtnRegister));
        assertEquals("请填写手机号", clickToast(register, R.id.mBtnYanZheng));
        // Each field filled moves the first failing check one step on, so each toast names the
        // next missing item.
        type(register, R.id.mPhoneET, "13920000016");
        assertEquals("请填写验证码", clickToast(register, R.id.mBtnRegister));
        type(register, R.id.mYanZhengET, "123456");
        assertEquals("请填写密码", clickToast(register, R.id.mBtnRegister));
        type(register, R.id.mPWDET, "abc123");
        assertEquals("请先同意用户协议", clickToast(register, R.id.mBtnRegister));

        // Switching to a phone not yet registered and agreeing leaves only the code 123456, which
        // the server never issued. The refusal is therefore 验证码错误, and the screen stays open.
        type(register, R.id.mPhoneET, "13920000026");
        agree(register);
        clickToast(register, R.id.mBtnRegister);
        assertEquals("验证码错误", awaitToast());
        assertFalse(register.isFinishing());
    }
}
