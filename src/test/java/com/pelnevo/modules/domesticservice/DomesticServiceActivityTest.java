/*
 * Checks the domestic-services screen: its title and two tab labels, then each tab's service list
 * and its dial button. Each entry in the table holds the tab's fragment class, the expected item
 * count and the expected visible texts. Both tabs must dial the same number.
 */
package com.pelnevo.modules.domesticservice;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DomesticServiceActivityTest extends ModuleTestCase {

    /** The housekeeping and tutoring tabs list their services; the phone dials. */
    @Test
    public void bothTabsListTheirServices() {
        DomesticServiceActivity services = openAsNewUser(startJd(), R.string.module_domesticservice, "13940000031", DomesticServiceActivity.class);
        // Only the first three visible texts are compared, so texts further down the screen do not
        // affect this check.
        assertEquals("[家政服务, 家政, 家教]", visibleTexts(services.findViewById(R.id.mTitleBar).getRootView()).subList(0, 3).toString());
        Object[][] tabs = {{JiaZhengFragment.class, 3, "[日常保洁, 35元/小时, 深度保洁, 8元/平米, 家电清洗, 80元/台]"},
                {JiaJiaoFragment.class, 2, "[小学数学辅导, 100元/小时, 初中英语辅导, 120元/小时]"}};
        for (Object[] tab : tabs) {
            Fragment page = (Fragment) fragment(services, (Class<?>) tab[0]);
            RecyclerView list = page.getView().findViewById(R.id.recyclerView);
            // The exact item count is awaited before the texts are compared, so the list is
            // complete when it is read.
            waitUntil(() -> list.getAdapter().getItemCount() == (int) tab[1]);
            assertEquals(tab[2], visibleTexts(list).toString());
            page.getView().findViewById(R.id.phone).performClick();
            assertEquals("android.intent.action.DIAL tel:0512-00000000", started());
        }
    }
}
