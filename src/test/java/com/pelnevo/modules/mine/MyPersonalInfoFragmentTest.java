/*
 * Tests reach the personal info screen through the CC mine tab after an SMS login, then save
 * names, upload a head picture and add a house address. The results are checked against SERVER's
 * user record. The helpers chain in order. personalInfo opens the screen, and addressForm goes
 * from its 添加地址 button through the verification ways to the staff-confirmed form. pickAddress then
 * chooses a building and room through two SingleChoiceFragment lists via choose. save clicks the
 * title bar's 保存 entry, and both tests use it.
 */
package com.pelnevo.modules.mine;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.CCCommunityAddFragment;
import com.brivavan.CCMineFragment;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayoutV2;
import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;
import com.pelnevo.modules.mine.house.AddAddressFragment;
import com.pelnevo.modules.mine.house.SingleChoiceFragment;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengCommitFragment;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;
import com.renlelix.util.httpclient.okhttp.MOkHttp3Client;

import org.junit.Test;

import java.util.ArrayList;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyPersonalInfoFragmentTest extends ModuleTestCase {

    /** CC's mine tab (logging in by SMS), then its personal info row. */
    private Activity personalInfo(String phone) {
        Activity main = startApp();
        ((SmartTabLayoutV2) main.findViewById(R.id.viewpagertab)).getTabAt(4).performClick();
        loginBySmsOnNextScreen(phone);
        fragment(main, CCMineFragment.class).getView().findViewById(R.id.mPersonInfoLayout).performClick();
        return open(MyPersonalInfoFragment.class);
    }

    /** 添加地址 on personal info with a community not yet verified: the staff-confirmed way's form. */
    private Activity addressForm(Activity info) {
        info.findViewById(R.id.mBtnRenZheng).performClick();
        Activity renZheng = open(XiaoQuRenZhengFragment.class);
        assertEquals("[添加地址]", visibleTexts(renZheng.findViewById(R.id.mTitleBar)).toString());
        // mBtnWorkerOK picks the staff-confirmed way, and the screen it opens is the commit form
        // returned here.
        renZheng.findViewById(R.id.mBtnWorkerOK).performClick();
        return open(XiaoQuRenZhengCommitFragment.class);
    }

    private void choose(String text) {
        Activity choice = open(SingleChoiceFragment.class);
        RecyclerView list = choice.findViewById(R.id.mRecyclerView);
        // The choice list fills only after loading, so the test waits for at least one row before
        // tapping one by its text.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        tap(list, text);
    }

    /** The building and room picker, from the form's address row. */
    private void pickAddress(Activity form) {
        form.findViewById(R.id.mAddress).performClick();
        Activity address = open(AddAddressFragment.class);
        // The building must be picked before the room, since selectLayout1 alone is refused with
        // 请先选择楼号. Picking the room closes the picker, which is asserted below.
        address.findViewById(R.id.selectLayout0).performClick();
        choose("1幢");
        address.findViewById(R.id.selectLayout1).performClick();
        choose("1单元101");
        assertTrue(address.isFinishing());
    }

    /** The title bar's button that reads 保存. */
    private static void save(Activity info) {
        ArrayList<View> words = new ArrayList<>();
        // findViewsWithText collects the views whose text is 保存. The click goes to the first
        // match's parent, not to the text view itself. get(0) throws if the title bar has no such
        // text.
        info.findViewById(R.id.mTitleBar).findViewsWithText(words, "保存", View.FIND_VIEWS_WITH_TEXT);
        ((View) words.get(0).getParent()).performClick();
    }

    /** Names saved, a head picture uploaded, then a house address added through the building and room picker. */
    @Test
    public void namesHeadPictureAndAnAddress() throws Exception {
        Activity info = personalInfo("13940000051");
        // The screen asks for the user's details as it opens; their answer comes first, as it would for a person typing.
        Dispatcher calls = MOkHttp3Client.getInstance().getOkHttpClient().dispatcher();
        // Both running and queued OkHttp calls are counted, so the wait ends only when neither
        // remains.
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
        assertEquals("13940000051", ((android.widget.TextView) info.findViewById(R.id.mPhoneTV)).getText().toString());
        // The default nickname 用户0051 ends in the phone's last four digits, 0051.
        assertEquals("用户0051", ((android.widget.TextView) info.findViewById(R.id.mNickNameTV)).getText().toString());
        type(info, R.id.mNameTV, "王小明");
        type(info, R.id.mNickNameTV, "小明");
        save(info);
        waitUntil(() -> "保存成功".equals(latestToast()));
        pickPicture(info.findViewById(R.id.mAvatarLayout));
        waitUntil(() -> "上传头像成功".equals(latestToast()));
        // The typed nickname is still shown after the save and the avatar upload.
        assertEquals("小明", ((android.widget.TextView) info.findViewById(R.id.mNickNameTV)).getText().toString());
        JsonObject user = SERVER.user("13940000051");
        assertEquals("王小明 小明", user.get("userName").getAsString() + " " + user.get("nickName").getAsString());
        // The uploaded picture is stored under the server's files/ path, so headPic must begin
        // with that URL.
        assertTrue(user.get("headPic").getAsString().startsWith(SERVER.getBaseUrl() + "files/"));

        assertEquals("[添加地址]", visibleTexts(info.findViewById(R.id.mBtnRenZheng)).toString());
        info.findViewById(R.id.mBtnRenZheng).performClick();
        addCommunity();
        Activity form = addressForm(info);
        pickAddress(form);
        assertEquals("[1幢1单元101]", visibleTexts(form.findViewById(R.id.mAddress)).toString());
        type(form, R.id.mName, "王小明");
        type(form, R.id.mPhone, "13940000051");
        form.findViewById(R.id.mBtnCommit).performClick();
        waitUntil(form::isFinishing);
        assertEquals("提交成功", latestToast());
        JsonObject house = SERVER.user("13940000051").getAsJsonArray("userCommunityList").get(0).getAsJsonObject()
                .getAsJsonArray("communityAddressList").get(0).getAsJsonObject();
        // The address and authStatus are joined so one assertion covers both. The expected value
        // is the picked 1幢1单元101 with authStatus 1.
        assertEquals("1幢1单元101 1", house.get("communityAddress").getAsString() + " " + house.get("authStatus").getAsInt());
    }

    /** Saving nothing new, the address row without a community, the address form's checks, and a stale session. */
    @Test
    public void saveAndAddressChecks() {
        Activity info = personalInfo("13940000052");
        save(info);
        // A save with no edits is answered locally with 没有任何更改.
        assertEquals("没有任何更改", latestToast());
        info.findViewById(R.id.mAddNewAddressLayout).performClick();
        // The add-address row refuses to open while the user has no community.
        assertEquals("你尚未添加小区", latestToast());
        addCommunity();

        Activity form = addressForm(info);
        // The form checks its fields in order: address, then name, then phone, each with its own
        // toast.
        form.findViewById(R.id.mBtnCommit).performClick();
        assertEquals("请选择地址", latestToast());
        form.findViewById(R.id.mAddress).performClick();
        Activity address = open(AddAddressFragment.class);
        address.findViewById(R.id.selectLayout1).performClick();
        assertEquals("请先选择楼号", latestToast());
        // Backing out of the picker returns to the form, which still has no address, before the
        // full pick is made.
        address.onBackPressed();
        pickAddress(form);
        form.findViewById(R.id.mBtnCommit).performClick();
        assertEquals("请填写姓名", latestToast());
        type(form, R.id.mName, "王小明");
        form.findViewById(R.id.mBtnCommit).performClick();
        assertEquals("请填写手机号", latestToast());

        expireSession();
        type(info, R.id.mNameTV, "王小明");
        save(info);
        // After the session expires the save is rejected with code 2, and the server's userName
        // keeps its empty value.
        waitUntil(() -> "您还没有登录\n请重新登录 : 2".equals(latestToast()));
        assertEquals("", SERVER.user("13940000052").get("userName").getAsString());
    }
}
