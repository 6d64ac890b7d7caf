/*
 * Tests the repair-help module. The price and phone tabs list the server's entries, a phone row
 * dials, and the title bar opens my repairs. The form sends a repair with a photo, which then
 * shows in my repairs and on the server. The second test covers a device with no dialer and the
 * form's field checks before anything is sent. The list helper waits for a tab's RecyclerView to
 * reach a row count.
 */
package com.pelnevo.modules.repairhelp;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;
import com.renlelix.widget.titlebar.MTitleBar;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepairHelpActivityTest extends ModuleTestCase {

    /**
     * Finds the tab's fragment in the repair screen and waits until its adapter holds exactly rows
     * items. The fragment must already have a view, or getView() returns null.
     */
    private RecyclerView list(Activity repair, Class<? extends Fragment> tab, int rows) {
        RecyclerView list = fragment(repair, tab).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Price and phone lists, a repair sent with a photo, then my repairs list it. */
    @Test
    public void listsThenSubmitWithAPhotoShowsItInMyRepairs() throws Exception {
        RepairHelpActivity repair = openAsNewUser(startJd(), R.string.module_repairhelper, "13940000021", RepairHelpActivity.class);
        assertEquals("[更换水龙头, 人工费30元/个，材料另计, 疏通下水道, 人工费50元起, 更换灯具, 人工费20元/盏]",
                visibleTexts(list(repair, RepairHelpPriceFragment.class, 3)).toString());
        RecyclerView phones = list(repair, RepairHelpPhonesFragment.class, 2);
        assertEquals("[物业维修中心, 0571-88820001, 水电维修师傅, 0571-88820002]", visibleTexts(phones).toString());
        // Clicking the number starts a DIAL intent with a tel: URI for that number, which
        // started() reports as action and data.
        row(phones, "0571-88820001").findViewById(R.id.value).performClick();
        assertEquals("android.intent.action.DIAL tel:0571-88820001", started());
        ((MTitleBar) repair.findViewById(R.id.mTitleBar)).right0BgView.performClick();
        assertEquals(MyRepairHelpOrdersFragment.class.getName(), started());

        repair.findViewById(R.id.mCommitRepairHelp).performClick();
        Activity form = open(CommitRepairHelpFragment.class);
        // The photo is picked first, because the form refuses to submit without one.
        pickPicture(form.findViewById(R.id.addImage));
        type(form, R.id.repairET, "水管漏水");
        type(form, R.id.repairAddressET, "1幢1单元101");
        form.findViewById(R.id.mBtnCommit).performClick();
        waitUntil(form::isFinishing);
        assertEquals("提交成功", latestToast());

        Activity mine = open(MyRepairHelpOrdersFragment.class);
        RecyclerView orders = mine.findViewById(R.id.recyclerView);
        waitUntil(() -> orders.getAdapter().getItemCount() == 1);
        assertEquals("[水管漏水, 未处理, 1幢1单元101]", visibleTexts(orders).subList(0, 3).toString());
        JsonObject sent = SERVER.rows("repair", "13940000021").get(0);
        assertEquals("水管漏水", sent.get("repairType").getAsString());
        // The uploaded photo comes back as a URL under the server's files/ path, so only that
        // prefix is checked.
        assertTrue(sent.get("repairPicture").getAsString().startsWith(SERVER.getBaseUrl() + "files/"));
    }

    /** The form asks for a photo, a type and an address in turn; no dialer, a toast. */
    @Test
    public void submitChecksItsFieldsInTurn() throws Exception {
        RepairHelpActivity repair = openAsNewUser(startJd(), R.string.module_repairhelper, "13940000022", RepairHelpActivity.class);
        // With checkActivities on, Robolectric throws when no activity resolves the dial intent,
        // and the app shows its no-dialer toast. The flag is turned off again so the form screen
        // can open.
        shadowOf(app()).checkActivities(true);
        row(list(repair, RepairHelpPhonesFragment.class, 2), "0571-88820002").findViewById(R.id.value).performClick();
        assertEquals("没有可以打电话的应用哦", latestToast());
        shadowOf(app()).checkActivities(false);

        repair.findViewById(R.id.mCommitRepairHelp).performClick();
        Activity form = open(CommitRepairHelpFragment.class);
        form.findViewById(R.id.mBtnCommit).performClick();
        assertEquals("请选择图片", latestToast());
        pickPicture(form.findViewById(R.id.addImage));
        form.findViewById(R.id.mBtnCommit).performClick();
        assertEquals("请填写类型", latestToast());
        type(form, R.id.repairET, "水管漏水");
        form.findViewById(R.id.mBtnCommit).performClick();
        assertEquals("请填写地址", latestToast());
        // None of the refused submits reaches the server, so no repair row exists for this phone.
        assertEquals(List.of(), SERVER.rows("repair", "13940000022"));
    }
}
