package com.pelnevo.modules.mine;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;
import com.pelnevo.modules.setting.MSettingsManager;
import com.renlelix.widget.wheelview.base.MWheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends ModuleTestCase {

    /** Messages: the new user's welcome message is listed, and reading it clears the red dot. */
    @Test
    public void messagesAreListedAndReadingThemClearsTheRedDot() {
        JDMainActivity main = startJd();
        View mine = mineTab(main, "13950000031");
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(0).performClick();
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(2).performClick();
        // The red dot is checked only after the test leaves the tab for tab 0 and comes back to
        // tab 2. The wait then expects VISIBLE, because the welcome message is still unread.
        waitUntil(() -> mine.findViewById(R.id.mMsgRedDotView).getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.mMessageLayout).performClick();
        RecyclerView list = open(MyMsgListFragment.class).findViewById(R.id.recyclerView);
        // A new user has exactly one message, so the row lookup by title that follows cannot match
        // two rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View message = row(list, "系统消息");
        assertTrue(((TextView) message.findViewById(R.id.mMsgDescTV)).getText().toString().startsWith("欢迎加入"));
        // Opening the list is the only step taken, and it clears the dot. The view held in mine is
        // rechecked, and the dot becomes INVISIBLE rather than GONE.
        waitUntil(() -> mine.findViewById(R.id.mMsgRedDotView).getVisibility() == View.INVISIBLE);
    }

    /**
     * To-do items: the reminder switch goes to the server both ways; the time wheel opens on this
     * year; an item added with a time is listed, its alarm's notification opens the list and marks
     * it reminded; a long press deletes it.
     */
    @Test
    public void todoIsAddedRemindedByItsAlarmAndDeleted() throws Exception {
        JDMainActivity main = startJd();
        mineTab(main, "13950000032").findViewById(R.id.mDaiBanLayout).performClick();
        Activity todo = open(MyTodoListFragment.class);
        CompoundButton remind = todo.findViewById(R.id.mToastInfoSwitchButton);
        assertTrue(remind.isChecked());
        // The server flag is the inverse of the switch. Unchecked means ReceivePropertyMessage 1,
        // and checked means 0, as the next assertions show.
        remind.performClick();
        waitUntil(() -> "设置成功".equals(latestToast()));
        assertFalse(remind.isChecked());
        assertEquals(1, user("13950000032").get("ReceivePropertyMessage").getAsInt());
        remind.performClick();
        // Turning reminders back on is confirmed by the flag returning to 0 rather than by a
        // toast.
        waitUntil(() -> user("13950000032").get("ReceivePropertyMessage").getAsInt() == 0);
        assertTrue(remind.isChecked());

        type(todo, R.id.labelET, "交物业费");
        todo.findViewById(R.id.timeTV).performClick();
        MWheelView years = ShadowDialog.getLatestDialog().findViewById(R.id.mWheelViewYear);
        // The selected row of the year wheel is read by rendering it through the wheel's adapter.
        // Its text must be the current year followed by 年.
        View year = years.getAdapter().getView(years.getSelectedItemPosition(), null, years);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", ((TextView) year).getText().toString());
        // Nothing is chosen in the picker, yet the commit below succeeds. Dismissing the dialog
        // therefore leaves a time in timeTV, which is captured as date.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        String date = ((TextView) todo.findViewById(R.id.timeTV)).getText().toString();
        todo.findViewById(R.id.mBtnCommit).performClick();
        ListView list = todo.findViewById(R.id.mListView);
        waitUntil(() -> list.getChildCount() == 1);
        // The row shows the label first and the time second, and the label field is emptied after
        // a successful add.
        assertEquals(List.of("交物业费", date), visibleTexts(list.getChildAt(0)));
        assertEquals("", ((TextView) todo.findViewById(R.id.labelET)).getText().toString());
        assertEquals(date, SERVER.todos("13950000032").get(0).get("date").getAsString());

        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        // fireAlarm delivers the next scheduled alarm at once, so no clock has to move for the
        // reminder to run.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        Notification notification = app().getSystemService(NotificationManager.class).getActiveNotifications()[0].getNotification();
        // The notification text is the label, one space, then the same date string, for example
        // "交物业费 " + date.
        assertEquals("交物业费 " + date, notification.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content intent opens the to-do list again. Afterwards the server's isRemind
        // flag for the item must turn to 1.
        notification.contentIntent.send();
        open(MyTodoListFragment.class);
        waitUntil(() -> SERVER.todos("13950000032").get(0).get("isRemind").getAsInt() == 1);

        // A long press on the row's rootView opens the confirmation dialog. Its positive button
        // deletes the item on the server, and 删除成功 is then shown.
        list.getChildAt(0).findViewById(R.id.rootView).performLongClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除该待办事项", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> SERVER.todos("13950000032").isEmpty());
        waitUntil(() -> "删除成功".equals(latestToast()));
    }

    /** Each to-do given a time gets its own alarm. */
    @Test
    public void eachTodoGetsItsOwnAlarm() {
        JDMainActivity main = startJd();
        mineTab(main, "13950000034").findViewById(R.id.mDaiBanLayout).performClick();
        Activity todo = open(MyTodoListFragment.class);
        ListView list = todo.findViewById(R.id.mListView);
        List<String> labels = List.of("交物业费", "交水费");
        for (int i = 0; i < labels.size(); i++) {
            // count is a final copy of i + 1 because the lambda can only capture effectively final
            // locals. It expects 1 row after the first pass and 2 after the second.
            int count = i + 1;
            type(todo, R.id.labelET, labels.get(i));
            todo.findViewById(R.id.timeTV).performClick();
            // As in the previous test, dismissing the picker is enough to give the item a time.
            ShadowDialog.getLatestDialog().dismiss();
            idle();
            todo.findViewById(R.id.mBtnCommit).performClick();
            waitUntil(() -> list.getChildCount() == count);
        }
        // Both adds carried a time, and neither alarm replaced the other, so exactly two are
        // scheduled.
        assertEquals(2, shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    /** The to-do form asks for a title, then a time; offline, the reminder switch only says so. */
    @Test
    public void todoFormAndReminderSwitchChecks() {
        JDMainActivity main = startJd();
        mineTab(main, "13950000033").findViewById(R.id.mDaiBanLayout).performClick();
        Activity todo = open(MyTodoListFragment.class);
        View commit = todo.findViewById(R.id.mBtnCommit);
        // The commit checks the title before the time. An empty form gets 请输入标题, and a titled form
        // without a time gets 请选择时间.
        commit.performClick();
        assertEquals("请输入标题", latestToast());
        type(todo, R.id.labelET, "交物业费");
        commit.performClick();
        assertEquals("请选择时间", latestToast());

        // Clearing the active network info makes the app see no connection for the rest of the
        // test.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The local setting is recorded before the tap so the test can show that an offline tap
        // leaves it unchanged.
        boolean was = MSettingsManager.getInstance().isOpenTodoListRemindInfo();
        todo.findViewById(R.id.mToastInfoSwitchButton).performClick();
        assertEquals("网络不能连接", latestToast());
        assertEquals(was, MSettingsManager.getInstance().isOpenTodoListRemindInfo());
        // The server flag stays 0 (reminders on), and no to-do was saved, because both commits
        // above were refused.
        assertEquals(0, user("13950000033").get("ReceivePropertyMessage").getAsInt());
        assertTrue(SERVER.todos("13950000033").isEmpty());
    }

    /** Collect and money: no server behind them, the collect page says so, money and score open the same empty account. */
    @Test
    public void collectSaysItHasNoServerAndMoneyAndScoreOpenTheAccount() {
        JDMainActivity main = startJd();
        View mine = mineTab(main, "13950000034");
        mine.findViewById(R.id.mCollectLayout).performClick();
        Activity collect = open(MyCollectFragment.class);
        // The collect page's loading frame shows 缺少接口 instead of a list.
        assertTrue(visibleTexts(collect.findViewById(R.id.mJDFrameLoading)).contains("缺少接口"));
        mine.findViewById(R.id.mMoneyLayout).performClick();
        assertEquals(0, ((RecyclerView) open(MyMoneyFragment.class).findViewById(R.id.mOrderRecyclerView)).getAdapter().getItemCount());
        mine.findViewById(R.id.mScoreLayout).performClick();
        // The score row is only required to open the same MyMoneyFragment screen that the money
        // row opens.
        open(MyMoneyFragment.class);
    }

    private static JsonObject user(String phone) {
        // Every user row is scanned for a matching mobileNo. get() throws NoSuchElementException
        // when none matches, which fails the test.
        return SERVER.rows("user", null).stream().filter(u -> phone.equals(u.get("mobileNo").getAsString())).findFirst().get();
    }

    /** The Mine tab asks for a login first (by SMS); returns the tab's page. */
    private View mineTab(JDMainActivity main, String phone) {
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(2).performClick();
        // The tab tap itself is refused with this toast until the SMS login completes.
        assertEquals("此功能只有注册认证用户可以使用", latestToast());
        loginBySmsOnNextScreen(phone);
        // MineFragment is found by type among the activity's fragments; get() fails the test if it
        // is absent.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get().getView();
    }
}
