/*
 * Covers the goods list on the search screen: filtering by typed text, listing a sub-category
 * picked on the category page, and paging with load-more and refresh. Lists load asynchronously.
 * Each check first waits for the adapter count and then idles the looper, so rows are bound before
 * their visible texts are read.
 */
package com.brivavan;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.modules.groupbuy.GroupAllCategoryFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CCGoodsSearchListFragmentTest extends CCUserTestCase {

    /** The search box lists all goods, then the typed text's; a sub-category lists its own. */
    @Test
    public void searchListsGoodsByTextAndBySubCategory() {
        CCMainActivity main = startWithCommunity("13930000001", 1);
        Activity search = openSearch(main);
        RecyclerView list = search.findViewById(com.pelnevo.R.id.recycler_view);
        ((EditText) search.findViewById(com.pelnevo.R.id.searchTextET)).setText("苹果");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The count changes before the rows are laid out; idling binds them so visibleTexts sees
        // the new row.
        idle();
        assertEquals("[烟台红富士苹果, 29.9元, 5斤/箱]", visibleTexts(list).toString());

        View category = main.getSupportFragmentManager().findFragmentByTag(GroupAllCategoryFragment.class.getName()).getView();
        RecyclerView subs = category.findViewById(com.pelnevo.R.id.recycler_view_two_level);
        row(subs, 2).performClick(); // 柑橘橙柚, after the header
        RecyclerView inCategory = nextActivity().findViewById(com.pelnevo.R.id.recycler_view);
        waitUntil(() -> inCategory.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("[赣南脐橙, 39.9元, 5斤/箱, ￥9.9]", visibleTexts(inCategory).toString());
    }

    /** Paging: a load-more past the last page says so and adds nothing; a refresh starts again. */
    @Test
    public void loadMorePastTheLastPageSaysNoMore() {
        Activity search = openSearch(startWithCommunity("13930000002", 1));
        RecyclerView list = search.findViewById(com.pelnevo.R.id.recycler_view);
        View spring = search.findViewById(com.pelnevo.R.id.spring_view);
        // Fetching row 8 makes sure the whole first page of nine rows is bound before the pull.
        row(list, 8);
        // A negative pull drags the spring view upward to ask for more; a positive pull drags it
        // down to refresh.
        pull(spring, -400);
        waitUntil(() -> "没有更多数据了".equals(latestToast()));
        assertEquals(9, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        idle();
        pull(spring, 400);
        // A refresh empties the list at once and then reloads the first page, so the count reads
        // zero before the wait brings back nine.
        assertEquals(0, list.getAdapter().getItemCount());
        waitUntil(() -> list.getAdapter().getItemCount() == 9);
    }
}
