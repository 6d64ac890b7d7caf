/*
 * Tests cover the JD community verification screen. Its ways are a building-and-room request, a
 * community auth code, another user's family invitation code, and the photo, neighbour and staff
 * forms. Each test seeds a user with userWithCommunity, switches to the JD flavour, logs in by
 * password from a tab, and taps 认证 through openVerification. Outcomes are read from SERVER: the
 * community's isAuth flag via community, or the stored auth request row. authType reads which way
 * a form was opened for.
 */
package com.pelnevo.modules.mine.house;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brivavan.UserSteps;
import com.google.gson.JsonObject;
import com.pelnevo.R;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XiaoQuRenZhengFragmentTest extends UserSteps {

    /** JD: the user (翠苑一区, not verified) logs in from the mine tab and taps 认证; returns the ways screen. */
    private Activity openVerification(Activity main, String phone) {
        // loginFromTab with index 2 yields the login screen. The 认证 button is tapped on main once
        // the login has finished.
        loginByPassword(loginFromTab(main, 2).get(), phone, "abc123");
        click(main, R.id.mBtnRenZheng);
        return nextActivity();
    }

    private static JsonObject community(String phone, String name) {
        for (com.google.gson.JsonElement e : SERVER.user(phone).getAsJsonArray("userCommunityList")) {
            if (name.equals(e.getAsJsonObject().get("communityName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // No community with that name exists, so the error carries the name, and the failure shows
        // which one was expected.
        throw new AssertionError(name);
    }

    /** A verification request with building and room (the 2nd way), after the form's checks. */
    @Test
    public void requestWithBuildingAndRoom() {
        // In these tests the last argument 1 goes with 翠苑一区 and 2 with 文鼎苑, as the community
        // lookups show.
        userWithCommunity("13920000030", "abc123", 1);
        useJdFlavour();
        Activity ways = openVerification(startApp(), "13920000030");
        click(ways, R.id.mBtnSendCard);
        Activity form = nextActivity();
        // The building-and-room form hides pictureLayout, unlike the ID-photo form in
        // eachWayOpensItsForm.
        assertEquals(View.GONE, form.findViewById(R.id.pictureLayout).getVisibility());
        assertEquals("请选择地址", clickToast(form, R.id.mBtnCommit));

        click(form, R.id.mAddress);
        Activity address = nextActivity();
        // The room row is refused until a building is chosen.
        assertEquals("请先选择楼号", clickToast(address, R.id.selectLayout1));
        click(address, R.id.selectLayout0);
        tapRow(nextActivity().findViewById(R.id.mRecyclerView), "2幢");
        click(address, R.id.selectLayout1);
        tapRow(nextActivity().findViewById(R.id.mRecyclerView), "1单元201");
        assertTrue(address.isFinishing());
        assertEquals("2幢1单元201", text(form, R.id.mAddress));

        assertEquals("请填写姓名", clickToast(form, R.id.mBtnCommit));
        type(form, R.id.mName, "李明");
        assertEquals("请填写手机号", clickToast(form, R.id.mBtnCommit));
        type(form, R.id.mPhone, "13920000030");
        click(form, R.id.mBtnCommit);
        waitUntil(form::isFinishing);
        assertEquals("提交成功", latestToast());

        JsonObject request = SERVER.rows("auth", null).stream()
                .filter(a -> "13920000030".equals(a.get("userPhone").getAsString())).findFirst().get();
        // The fields are joined into one bracketed string to assert them together. This way is
        // stored as authType 2.
        assertEquals("[2幢, 1单元201, 2, 李明]", "[" + request.get("buildingNo").getAsString() + ", " + request.get("roomAddress").getAsString()
                + ", " + request.get("authType").getAsInt() + ", " + request.get("userName").getAsString() + "]");
        // Submitting this request is enough to set the community's isAuth to 1.
        assertEquals(1, community("13920000030", "翠苑一区").get("isAuth").getAsInt());
    }

    /** The community's auth code (认证码) verifies; an empty or wrong code does not. */
    @Test
    public void verifyByAuthCode() {
        userWithCommunity("13920000031", "abc123", 1);
        useJdFlavour();
        Activity ways = openVerification(startApp(), "13920000031");
        assertEquals("请输入认证码", clickToast(ways, R.id.mBtnRenZhengSubmit));
        type(ways, R.id.mRenZhengMa, "RZ0");
        // The click's own toast is ignored here. The verdict comes later from the server and is
        // read with awaitToast, and a wrong code leaves isAuth at 0.
        clickToast(ways, R.id.mBtnRenZhengSubmit);
        assertEquals("认证码错误", awaitToast());
        assertEquals(0, community("13920000031", "翠苑一区").get("isAuth").getAsInt());

        // SERVER.authCode(1) gives the valid code of community 1.
        type(ways, R.id.mRenZhengMa, SERVER.authCode(1));
        clickToast(ways, R.id.mBtnRenZhengSubmit);
        assertEquals("认证成功", awaitToast());
        assertEquals(1, community("13920000031", "翠苑一区").get("isAuth").getAsInt());
    }

    /** The invitation code from another user's invite-family screen joins that user's community, verified. */
    @Test
    public void verifyByFamilyInvitationCode() {
        // The inviter is in community 2 and already verified there, while the invitee starts
        // unverified in community 1.
        verifiedByAuthCode(userWithCommunity("13920000033", "abc123", 2), 2);
        userWithCommunity("13920000032", "abc123", 1);
        useJdFlavour();
        Activity main = startApp();
        loginByPassword(loginFromTab(main, 3).get(), "13920000033", "abc123");
        click(main, R.id.mInviteFamilyLayout);
        Activity invite = nextActivity();
        waitUntil(() -> text(invite, R.id.editText).contains("家庭邀请码"));
        // The regex captures the word characters after 家庭邀请码 and its full-width colon. It waits
        // first because that text appears only once loaded.
        Matcher code = Pattern.compile("家庭邀请码：(\\w+)").matcher(text(invite, R.id.editText));
        assertTrue(code.find());
        // Logging out lets the second user log in on the same main activity.
        click(main, R.id.mBtnLogout);

        Activity ways = openVerification(main, "13920000032");
        assertEquals("请输入邀请码", clickToast(ways, R.id.mBtnYaoQingSubmit));
        type(ways, R.id.mYaoQingMa, code.group(1));
        clickToast(ways, R.id.mBtnYaoQingSubmit);
        assertEquals("认证成功", awaitToast());
        // The invitee now holds the inviter's community, 文鼎苑, as verified.
        assertEquals(1, community("13920000032", "文鼎苑").get("isAuth").getAsInt());
    }

    /** The other ways: an ID photo (its picker shown, required), neighbour help and property staff, each its own type. */
    @Test
    public void eachWayOpensItsForm() {
        userWithCommunity("13920000034", "abc123", 1);
        useJdFlavour();
        Activity ways = openVerification(startApp(), "13920000034");
        click(ways, R.id.mBtnZhengJian);
        Activity photo = nextActivity();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.pictureLayout).getVisibility());
        assertEquals("请填写选择证件照片", clickToast(photo, R.id.mBtnCommit));
        // Every way's form is opened from the same ways screen. The photo form is type 1,
        // neighbour help 3 and property staff 5; type 2 is the building-and-room way.
        assertEquals(1, authType(photo));
        click(ways, R.id.mBtnLinJuHelp);
        assertEquals(3, authType(nextActivity()));
        click(ways, R.id.mBtnWorkerOK);
        assertEquals(5, authType(nextActivity()));
    }

    private static int authType(Activity form) {
        // The type is taken from the first fragment's arguments. A form without fragments or
        // arguments throws and fails the test.
        return ((FragmentActivity) form).getSupportFragmentManager().getFragments().get(0).getArguments().getInt("authType");
    }
}
