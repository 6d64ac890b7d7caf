/*
 * Walks the group-buy category page for a signed-in user who has a community. It checks the
 * first-level and second-level category lists, the goods screen of a second-level entry, and the
 * to-buy shortcut. It then changes, saves and reads back the group-buy setting. The settings
 * screen is opened twice, once from the text and once from the icon. The second visit comes after
 * the first screen is finished, so it checks that the saved choice was kept rather than still
 * shown.
 */
package com.pelnevo.modules.groupbuy;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.CCMainActivity;
import com.brivavan.CCUserTestCase;
import com.pelnevo.R;
import com.pelnevo.modules.mine.tobuy.MyToBuyListFragment;
import com.renlelix.base.MCommonActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GroupAllCategoryFragmentTest extends CCUserTestCase {

    /** Category levels, the goods of a category, the to-buy shortcut, group-buy settings saved. */
    @Test
    public void categoryLevelsGoodsShortcutsAndSettings() {
        CCMainActivity main = startWithCommunity("13930000051", 1);
        View category = main.getSupportFragmentManager().findFragmentByTag(GroupAllCategoryFragment.class.getName()).getView();
        RecyclerView levels = category.findViewById(R.id.recycler_view_one_level);
        RecyclerView subs = category.findViewById(R.id.recycler_view_two_level);
        // The second-level list gets its adapter only once data is present. idle() then lets both
        // lists lay out before their texts are read.
        waitUntil(() -> subs.getAdapter() != null);
        idle();
        assertEquals("[新鲜水果, 时令蔬菜, 肉禽蛋品, 粮油副食]", visibleTexts(levels).toString());
        assertEquals("[全部本类商品, 苹果梨, 柑橘橙柚]", visibleTexts(subs).toString());

        // Picking the second first-level entry replaces the second-level list, while the all-goods
        // entry stays first.
        row(levels, 1).findViewById(R.id.menuText).performClick();
        idle();
        assertEquals("[全部本类商品, 叶菜类, 根茎类]", visibleTexts(subs).toString());
        // Row 0 is that all-goods entry, and its screen must list both goods of the vegetables
        // category.
        row(subs, 0).performClick();
        RecyclerView goods = nextActivity().findViewById(R.id.recycler_view);
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        idle();
        assertTrue(visibleTexts(goods).containsAll(List.of("本地小青菜", "黄心土豆")));

        category.findViewById(R.id.mWaitOrderTV).performClick();
        MCommonActivity toBuy = nextActivity();
        assertTrue(toBuy.getSupportFragmentManager().findFragmentByTag(MyToBuyListFragment.class.getName()) != null);

        category.findViewById(R.id.mSettingTV).performClick();
        Activity settings = nextActivity();
        TextView description = settings.findViewById(R.id.descriptionTV);
        waitUntil(() -> description.getText().length() > 0);
        assertTrue(description.getText().toString().contains("开启团购后"));
        assertTrue(((RadioButton) settings.findViewById(R.id.mYes)).isChecked());
        // The setting starts at yes. Saving no and reopening must show no, which shows the choice
        // was stored.
        settings.findViewById(R.id.mNo).performClick();
        settings.findViewById(R.id.mBtnSave).performClick();
        waitUntil(() -> "设置成功".equals(latestToast()));
        settings.finish();

        category.findViewById(R.id.mSettingIV).performClick();
        Activity again = nextActivity();
        waitUntil(() -> ((TextView) again.findViewById(R.id.descriptionTV)).getText().length() > 0);
        assertTrue(((RadioButton) again.findViewById(R.id.mNo)).isChecked());
    }
}
