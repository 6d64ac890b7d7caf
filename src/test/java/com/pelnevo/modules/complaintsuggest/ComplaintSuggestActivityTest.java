/*
 * Drives the complaints-and-suggestions module end to end against the test server. A helper first
 * signs in a new user and verifies a community. The tests then file a suggestion, open and rate
 * its reply, browse the neighbours' list, and check the form's validation order. Each test uses
 * its own phone number, so the server rows it reads by that number come from that test alone.
 * Assertions compare both the texts shown on screen and the stored JSON fields, so the wording and
 * the submitted values are both pinned.
 */
package com.pelnevo.modules.complaintsuggest;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ComplaintSuggestActivityTest extends ModuleTestCase {

    /** A new user with 翠苑一区 verified by its auth code; returns the complaints menu. */
    private ComplaintSuggestActivity verifiedMenu(String phone) {
        ComplaintSuggestActivity menu = openAsNewUser(startJd(), R.string.module_suggest, phone, ComplaintSuggestActivity.class);
        // Tapping the form button while unverified is what leads into verification.
        // verifyByAuthCode completes it and hands back the main screen.
        menu.findViewById(R.id.mNeedSuggest).performClick();
        JDMainActivity main = verifyByAuthCode();
        // The menu is reopened from the home grid after verification, so the menu returned belongs
        // to the verified user.
        row(grid(main), "投诉建议").findViewById(R.id.container).performClick();
        return open(ComplaintSuggestActivity.class);
    }

    private RecyclerView list(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The count may be larger than rows. Callers then pick their row by its text, not by its
        // position.
        waitUntil(() -> list.getAdapter().getItemCount() >= rows);
        return list;
    }

    /** A suggestion filed with a photo shows in my list; its reply is rated; the neighbours' list shows theirs. */
    @Test
    public void fileWithAPhotoThenListsReplyAndSatisfaction() throws Exception {
        ComplaintSuggestActivity menu = verifiedMenu("13940000041");
        menu.findViewById(R.id.mNeedSuggest).performClick();
        Activity form = open(ComplaintFragment.class);
        form.findViewById(R.id.typeRadioSuggest).performClick();
        type(form, R.id.descET, "建议在东门增设快递柜");
        pickPicture(form.findViewById(R.id.image));
        form.findViewById(R.id.mBtnCommit).performClick();
        waitUntil(form::isFinishing);
        assertEquals("提交成功", latestToast());
        // get(0) relies on this phone having filed only the suggestion just sent.
        JsonObject sent = SERVER.rows("suggestion", "13940000041").get(0);
        // Choosing the suggestion radio stores type 1. Leaving the anonymous box and the
        // visibility radios untouched stores visibility 0.
        assertEquals(1, sent.get("suggestionType").getAsInt());
        assertEquals(0, sent.get("visiblityType").getAsInt());
        // The picked photo must end up stored as a URL under the test server's files path.
        assertTrue(sent.get("suggestionPicUrl").getAsString().startsWith(SERVER.getBaseUrl() + "files/"));

        Activity mine = open(ComplainSuggestListFragment.class);
        View row = row(list(mine, 1), "建议在东门增设快递柜");
        assertEquals("[我发起的投诉建议]", visibleTexts(mine.findViewById(R.id.mTitleBar)).toString());
        assertEquals("[建议, 投诉建议, 建议在东门增设快递柜, 查看回复]", visibleTexts(row).toString());
        // The red dot is expected on the new row before its reply has been opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.redDot).getVisibility());
        // The time label is the tap target that opens the reply screen.
        row.findViewById(R.id.mTimeTV).performClick();
        Activity reply = open(ComplainSuggestReplyFragment.class);
        // The reply text is awaited before the detail texts are checked, because it may not be on
        // screen yet when the screen opens.
        waitUntil(() -> visibleTexts(reply.getWindow().getDecorView()).contains("您的建议已收到，物业将尽快处理，感谢您的反馈。"));
        assertTrue(visibleTexts(reply.getWindow().getDecorView()).containsAll(java.util.List.of("建议详情", "建议在东门增设快递柜")));
        // Picking radio90 and committing stores satisfaction score 2, as checked below. The survey
        // then reads as already rated and the commit button is gone, so this screen offers no
        // second rating.
        reply.findViewById(R.id.radio90).performClick();
        reply.findViewById(R.id.mCommit).performClick();
        waitUntil(() -> "评价成功".equals(latestToast()));
        assertEquals("[满意度调查(已评价)]", visibleTexts(reply.findViewById(R.id.mManyiTV)).toString());
        assertEquals(View.GONE, reply.findViewById(R.id.mCommit).getVisibility());
        assertEquals(2, SERVER.rows("suggestion", "13940000041").get(0).get("satisfactionScore").getAsInt());

        // The neighbours' list reuses the same list and reply screens. Its seeded entry is already
        // rated, so radio100 shows checked and no commit button is offered.
        menu.findViewById(R.id.mLinjuSuggest).performClick();
        Activity neighbours = open(ComplainSuggestListFragment.class);
        row(list(neighbours, 1), "建议在3幢旁边增加电动车充电桩").findViewById(R.id.mTimeTV).performClick();
        assertEquals("[邻居的投诉建议]", visibleTexts(neighbours.findViewById(R.id.mTitleBar)).toString());
        Activity rated = open(ComplainSuggestReplyFragment.class);
        waitUntil(() -> visibleTexts(rated.getWindow().getDecorView()).contains("满意度调查(已评价)"));
        assertTrue(((CompoundButton) rated.findViewById(R.id.radio100)).isChecked());
        assertEquals(View.GONE, rated.findViewById(R.id.mCommit).getVisibility());
    }

    /** The verification gate: an unverified user's rows open verification. */
    @Test
    public void unverifiedRowsOpenVerification() {
        ComplaintSuggestActivity menu = openAsNewUser(startJd(), R.string.module_suggest, "13940000042", ComplaintSuggestActivity.class);
        // Each of the three menu entries must open verification instead of its own screen, so
        // started() is checked after every tap.
        for (int id : new int[]{R.id.mMySuggest, R.id.mLinjuSuggest, R.id.mNeedSuggest}) {
            menu.findViewById(id).performClick();
            assertEquals(XiaoQuRenZhengFragment.class.getName(), started());
        }
    }

    /** The form asks for its text (worded by type) and then a photo; anonymous means visible to oneself only. */
    @Test
    public void formChecksTextThenPhotoAndAnonymousIsSelfOnly() {
        verifiedMenu("13940000043").findViewById(R.id.mNeedSuggest).performClick();
        Activity form = open(ComplaintFragment.class);
        // With the default complaint type, an empty submit asks for complaint content. Switching
        // to suggestion changes both the title and that message.
        form.findViewById(R.id.mBtnCommit).performClick();
        assertEquals("请填写投诉内容", latestToast());
        form.findViewById(R.id.typeRadioSuggest).performClick();
        assertEquals("[我要建议]", visibleTexts(form.findViewById(R.id.mTitleBar)).toString());
        form.findViewById(R.id.mBtnCommit).performClick();
        assertEquals("请填写建议内容", latestToast());
        type(form, R.id.descET, "建议");
        form.findViewById(R.id.mBtnCommit).performClick();
        // Text is checked before the photo, so the photo message appears only once text has been
        // entered.
        assertEquals("请选择图片", latestToast());
        // Ticking anonymous forces the self-only visibility radio. Picking the neighbours radio
        // clears the tick again, so the two controls never disagree.
        form.findViewById(R.id.mCheckBox).performClick();
        assertTrue(((CompoundButton) form.findViewById(R.id.visibleRadioSelf)).isChecked());
        form.findViewById(R.id.visibleRadioLinju).performClick();
        assertTrue(!((CompoundButton) form.findViewById(R.id.mCheckBox)).isChecked());
    }
}
