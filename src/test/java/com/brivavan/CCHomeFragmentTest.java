/*
 * Checks the group-buy home screen that startJdGroupBuy opens. Recommend categories appear as
 * tabs, and selecting a tab reloads the goods list for that category. Tapping a goods row opens
 * CCGoodsDetailFragment inside an MCommonActivity.
 */
package com.brivavan;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renlelix.base.MCommonActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CCHomeFragmentTest extends CCUserTestCase {

    /** The group-buy home (JD's 社区集采): recommend categories as tabs, each with its goods. */
    @Test
    public void recommendCategoriesShowTheirGoods() {
        Activity home = startJdGroupBuy("13930000061");
        TabLayout tabs = home.findViewById(com.pelnevo.R.id.tab_layout);
        RecyclerView goods = home.findViewById(com.pelnevo.R.id.recommend_rv);
        // The first tab's goods arrive asynchronously; four rows mark that its answer is in.
        waitUntil(() -> goods.getAdapter().getItemCount() == 4);
        idle();
        assertEquals("[今日特价, 新人专享, 当季鲜果]", visibleTexts(tabs).toString());
        assertEquals("烟台红富士苹果", ((TextView) row(goods, 0).findViewById(com.pelnevo.R.id.name)).getText().toString());

        tabs.getTabAt(1).select();
        // Selecting the second tab replaces the list, which then holds a single row.
        waitUntil(() -> goods.getAdapter().getItemCount() == 1);
        idle();
        assertTrue(visibleTexts(goods).containsAll(java.util.List.of("赣南脐橙", "39.9", "￥9.9")));
        row(goods, 0).performClick();
        MCommonActivity detail = nextActivity();
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag(CCGoodsDetailFragment.class.getName()) != null);
    }
}
