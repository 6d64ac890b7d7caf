/*
 * Tests the password-reset screen reached from the login screen's password mode. One test
 * completes a reset with the SMS code the server issued and logs in with the new password. The
 * other fills the fields one at a time and checks the toast each missing field gives, ending with
 * a mismatched confirmation.
 */
package com.pelnevo.modules.registerlogin;

import android.app.Activity;

import com.brivavan.CCLoginActivity;
import com.brivavan.UserSteps;
import com.pelnevo.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ForgetPwdFragmentTest extends UserSteps {

    /** Reset the password from the login screen, then log in with the new one. */
    @Test
    public void resetThenLogInWithTheNewPassword() {
        registeredUser("13920000007", "abc123");
        CCLoginActivity login = loginFromTab(startApp(), 3).get();
        click(login, R.id.pwdLogin);
        click(login, R.id.mForgetPwd);
        Activity reset = nextActivity();
        type(reset, R.id.mPhoneET, "13920000007");
        click(reset, R.id.mBtnYanZheng);
        // The button turning to 剩余(60s) shows a code was requested. Only then does the server hold
        // a code for lastCode to read back.
        waitUntil(() -> "剩余(60s)".equals(text(reset, R.id.mBtnYanZheng)));
        type(reset, R.id.mYanZhengET, SERVER.lastCode("13920000007"));
        type(reset, R.id.pwdET1, "new456");
        type(reset, R.id.pwdET2, "new456");
        click(reset, R.id.mBtnCommit);
        waitUntil(reset::isFinishing);
        assertEquals("密码修改成功", latestToast());

        loginByPassword(login, "13920000007", "new456");
        assertFalse(MUserManager.getInstance().isNotLogin());
    }

    /** Rules: network, phone, code, new and repeated password in order; the server's refusal. */
    @Test
    public void resetChecksComeInOrder() {
        registeredUser("13920000017", "abc123");
        CCLoginActivity login = loginFromTab(startApp(), 3).get();
        click(login, R.id.pwdLogin);
        click(login, R.id.mForgetPwd);
        Activity reset = nextActivity();
        network(false);
        // With the network off, both buttons stop at the network check before any field is read.
        assertEquals("网络不能连接", clickToast(reset, R.id.mBtnCommit));
        assertEquals("网络不能连接", clickToast(reset, R.id.mBtnYanZheng));
        network(true);
        assertEquals("请填写手机号", clickToast(reset, R.id.mBtnCommit));
        assertEquals("请填写手机号", clickToast(reset, R.id.mBtnYanZheng));
        type(reset, R.id.mPhoneET, "13920000027");
        assertEquals("请填写验证码", clickToast(reset, R.id.mBtnCommit));
        type(reset, R.id.mYanZhengET, "123456");
        assertEquals("请填写新密码", clickToast(reset, R.id.mBtnCommit));
        type(reset, R.id.pwdET1, "new456");
        assertEquals("请确认密码", clickToast(reset, R.id.mBtnCommit));

        // Switching to the registered phone and entering a different confirmation leaves only the
        // mismatch. Its toast is read with awaitToast rather than from clickToast, and the screen
        // stays open.
        type(reset, R.id.mPhoneET, "13920000017");
        type(reset, R.id.pwdET2, "new457");
        clickToast(reset, R.id.mBtnCommit);
        assertEquals("两次输入的密码不一致", awaitToast());
        assertFalse(reset.isFinishing());
    }
}
