package com.brivavan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnevo.R;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;
import com.pelnevo.modules.registerlogin.MUserManager;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CCCommunityMineFragmentTest extends UserSteps {

    /** My community from the mine tab (logged in by password); returns the screen. */
    private Activity openMyCommunity(int tab, String phone) {
        Activity main = startApp();
        loginByPassword(loginFromTab(main, tab).get(), phone, "abc123");
        click(main, R.id.mSheQuListayout);
        return nextActivity();
    }

    /** The shown row (the default community), once it shows this pick-up point and the name in this colour. */
    private View row(Activity mine, String pickUpAddress, int nameColor) {
        ListView list = mine.findViewById(R.id.mListView);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() > 0 && visibleTexts(list.getChildAt(0)).contains(pickUpAddress)
                    && ((TextView) list.getChildAt(0).findViewById(R.id.textName)).getCurrentTextColor() == nameColor;
        });
        return list.getChildAt(0);
    }

    /**
     * The default community 翠苑一区 while 文鼎苑 is current (verified there by its auth code): the row
     * shows the default with the current pick-up point; tapping its name switches to it.
     */
    @Test
    public void switchToTheDefaultCommunity() {
        verifiedByAuthCode(userWithCommunity("13920000018", "abc123", 1), 2);
        Activity mine = openMyCommunity(4, "13920000018");
        View row = row(mine, "文鼎苑3幢架空层自提点", Color.BLACK);
        assertEquals("[翠苑一区, 文鼎苑3幢架空层自提点, 默认小区]", visibleTexts(row).toString());
        assertEquals("更换自提点", text(mine, R.id.mBtnAddXiaoQu));

        row.findViewById(R.id.textName).performClick();
        row(mine, "翠苑一区北门便民服务站", Color.parseColor("#029ae8"));
        assertEquals("翠苑一区", SERVER.user("13920000018").get("tmpCurrentCommunityName").getAsString());
        assertEquals("翠苑一区", MUserManager.getInstance().getTmpCurrentCommunityName());
    }

    /** JD only: the row offers verification of an unverified community; the button adds another community. */
    @Test
    public void jdRowOpensVerification() {
        userWithCommunity("13920000028", "abc123", 1);
        useJdFlavour();
        Activity mine = openMyCommunity(3, "13920000028");
        View row = row(mine, "翠苑一区北门便民服务站", Color.parseColor("#029ae8"));
        TextView verify = row.findViewById(R.id.btnRenZheng);
        assertEquals(View.VISIBLE, verify.getVisibility());
        assertEquals("认证", verify.getText().toString());

        verify.performClick();
        FragmentActivity ways = nextActivity();
        assertTrue(ways.getSupportFragmentManager().getFragments().get(0) instanceof XiaoQuRenZhengFragment);
        click(mine, R.id.mBtnAddXiaoQu);
        assertTrue(((FragmentActivity) nextActivity()).getSupportFragmentManager().getFragments().get(0) instanceof CCCommunityAddFragment);
    }
}
