package com.brivavan;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppTestCase;
import com.ogaclejapan.smarttablayout.SmartTabLayoutV2;
import com.pelnevo.modules.groupbuy.GroupAllCategoryFragment;

import static org.robolectric.Shadows.shadowOf;

/** Runs of a user who logged in by SMS and added a community, as the app asks a new user to. */
public abstract class CCUserTestCase extends AppTestCase {

    /**
     * Starts CC, taps the main tab (a login gate), logs in by SMS, then adds 翠苑一区 (杭州) on the
     * add-community screen the app opens. Returns the main screen, showing that tab.
     */
    protected CCMainActivity startWithCommunity(String phone, int tab) {
        CCMainActivity main = (CCMainActivity) startApp();
        ((SmartTabLayoutV2) main.findViewById(com.pelnevo.R.id.viewpagertab)).getTabAt(tab).performClick();
        loginBySmsOnNextScreen(phone);
        addCommunityOnNextScreen();
        shadowOf(app()).getNextStartedActivity(); // the main screen again (singleTask: the same one)
        return main;
    }

    /** On the add-community screen the app just opened: city 杭州, then community 翠苑一区. */
    protected void addCommunityOnNextScreen() {
        Activity add = nextActivity();
        add.findViewById(com.pelnevo.R.id.mCityListLayout).performClick();
        Activity city = nextActivity();
        RecyclerView cities = city.findViewById(com.pelnevo.R.id.mRecyclerView);
        waitUntil(() -> cities.getChildCount() > 0);
        tapRow(cities, 0);
        waitUntil(city::isFinishing);
        add.findViewById(com.pelnevo.R.id.mXiaoQuListLayout).performClick();
        Activity village = nextActivity();
        RecyclerView villages = village.findViewById(com.pelnevo.R.id.mRecyclerView);
        waitUntil(() -> villages.getChildCount() > 0);
        tapRow(villages, 0);
        waitUntil(add::isFinishing);
    }

    /**
     * Starts JD and taps the home grid's 社区集采 (group buy): login by SMS, then the community the app
     * asks for. Returns the group-buy home (CCHomeFragment) that then opens.
     */
    protected Activity startJdGroupBuy(String phone) {
        useJdFlavour();
        Activity main = startApp();
        RecyclerView grid = main.findViewById(com.pelnevo.R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (visibleTexts(grid.getChildAt(i)).contains("社区集采")) {
                grid.getChildAt(i).findViewById(com.pelnevo.R.id.container).performClick();
            }
        }
        loginBySmsOnNextScreen(phone);
        addCommunityOnNextScreen();
        shadowOf(app()).getNextStartedActivity(); // the main screen again
        return nextActivity();
    }

    /** The category tab's search box: the goods list with all 9 goods loaded. */
    protected Activity openSearch(CCMainActivity main) {
        View category = main.getSupportFragmentManager().findFragmentByTag(GroupAllCategoryFragment.class.getName()).getView();
        category.findViewById(com.pelnevo.R.id.searchLayout).performClick();
        Activity search = nextActivity();
        RecyclerView list = search.findViewById(com.pelnevo.R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 9);
        return search;
    }

    /** A new user's cart screen, opened from the goods list after adding goods (list positions) there. */
    protected Activity cartWith(String phone, int... positions) {
        return cartWith(startWithCommunity(phone, 1), phone, positions);
    }

    /** The same, from a main screen the user already logged in on. */
    protected Activity cartWith(CCMainActivity main, String phone, int... positions) {
        Activity search = openSearch(main);
        RecyclerView list = search.findViewById(com.pelnevo.R.id.recycler_view);
        for (int i = 0; i < positions.length; i++) {
            int lines = i + 1;
            row(list, positions[i]).findViewById(com.pelnevo.R.id.shop_car).performClick();
            waitUntil(() -> SERVER.cartLines(phone).size() == lines);
        }
        search.findViewById(com.pelnevo.R.id.shoppingCarIV).performClick();
        Activity cart = nextActivity();
        RecyclerView lines = cart.findViewById(com.pelnevo.R.id.recyclerView);
        waitUntil(() -> lines.getAdapter().getItemCount() == positions.length);
        idle();
        return cart;
    }

    /** The screen's own view of that id, not one in a list row. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T own(Activity activity, int id) {
        return (T) own(activity.getWindow().getDecorView(), id);
    }

    private static View own(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = own(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row view of a list position, scrolled into view. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on a list row (rows that listen through an item touch listener). */
    protected static void tapRow(RecyclerView list, int position) {
        tap(list, list.getChildAt(position));
    }

    /** A finger pull over a list: up (dy < 0) loads more, down refreshes. */
    protected static void pull(View springView, float dy) {
        float x = springView.getWidth() / 2f;
        float y = springView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        springView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            springView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        springView.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
