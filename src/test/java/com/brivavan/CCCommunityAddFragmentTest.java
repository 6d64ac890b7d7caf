/*
 * Follows a new user's first community choice end to end: reaching the login screen through tab 3,
 * logging in by SMS, choosing a city, filtering the community list by one typed character and
 * picking the single result. The outcome is then checked in the toast, on the add screen's button,
 * in the user manager's temporary community, in the user record the server keeps, and by the main
 * screen being started next.
 */
package com.brivavan;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.R;
import com.pelnevo.modules.registerlogin.MUserManager;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CCCommunityAddFragmentTest extends UserSteps {

    /** After a new user's SMS login CC asks for a community: the city, then a search in its list, then add. */
    @Test
    public void newUserAddsACommunity() {
        gatedTab(startApp(), 3);
        loginBySmsOnNextScreen("13920000019");
        Activity add = nextActivity();
        click(add, R.id.mCityListLayout);
        Activity cities = nextActivity();
        // Choosing a city closes the city list and writes the city back onto the add screen.
        tapRow(cities.findViewById(R.id.mRecyclerView), "杭州");
        assertTrue(cities.isFinishing());
        assertEquals("杭州", text(add, R.id.mCityList));

        click(add, R.id.mXiaoQuListLayout);
        Activity villages = nextActivity();
        RecyclerView list = villages.findViewById(R.id.mRecyclerView);
        List<String> all = rows(list);
        assertTrue(all.contains("翠苑一区") && all.contains("文鼎苑"));
        type(villages, R.id.searchTextET, "文");
        // The same list is read again right after typing, so the filter runs in place without a
        // new screen.
        assertEquals("[文鼎苑]", rows(list).toString());
        tapRow(list, "文鼎苑");
        // Adding waits on the server's answer, which arrives on another thread, so the looper is
        // run until the add screen closes.
        waitUntil(add::isFinishing);

        assertEquals("添加成功", latestToast());
        assertEquals("文鼎苑", text(add, R.id.mXiaoQuChoiceBtn));
        assertEquals("文鼎苑", MUserManager.getInstance().getTmpCurrentCommunityName());
        assertEquals("文鼎苑", SERVER.user("13920000019").get("defaultCommunityName").getAsString());
        assertEquals(CCMainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
