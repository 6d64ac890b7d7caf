/*
 * Plays calls that the Flutter home makes through the bridge plugin's callPlatform method,
 * checking each reply and its effect on the native side. Every call goes through call(), which
 * sends the list [command, arguments...] from the screen kept in mMain. open() wraps a page path
 * and its arguments as one list behind the command "open". Screens the app starts are read off
 * Robolectric's started-activity list and rendered by screen() as short text.
 */
package com.pelnevo.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.ShadowCrashReport;
import com.codesdancing.flutter.addtoapp.bridge.FlutterAddtoappBridgePlugin;
import com.codesdancing.flutter.addtoapp.bridge.FlutterAddtoappBridgePlugin.Reply;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevo.R;
import com.pelnevo.modules.registerlogin.MUserManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Flutter home's calls to the native side (callPlatform), played from the Dart side. */
public class BaseApplicationTest extends AppTestCase {

    /**
     * The main screen each test starts; call() sends every command from it, so a test sets it
     * before its first call.
     */
    private Activity mMain;

    /** The Flutter home opens a goods and adds it to the cart, which first asks for login. */
    @Test
    public void flutterHomeOpensGoodsAndAddsItToTheCart() {
        mMain = startApp();
        // Sends ["open", ["native/goodsDetail", [1, 1001]]]; the "0" reply comes back while the
        // detail screen still loads the goods from the server.
        assertEquals("0", open("native/goodsDetail", list(1, 1001)).getSuccess());
        Activity detail = nextActivity();
        String name = SERVER.rows("goods", null).get(0).get("goodsName").getAsString();
        waitUntil(() -> name.equals(((TextView) detail.findViewById(R.id.goodNameTV)).getText().toString()));

        assertEquals("0", open("native/addGoodsCar", list(1, 1001)).getSuccess());
        loginBySmsOnNextScreen("13910000021");

        // The cart line appears only after the SMS login, and its goodsId is the first number
        // passed, 1.
        waitUntil(() -> SERVER.cartLines("13910000021").size() == 1);
        assertEquals(1, SERVER.cartLines("13910000021").get(0).get("goodsId").getAsInt());
    }

    /** Replies of the commands that open nothing; logout; notImplemented for the rest. */
    @Test
    public void commandsAnswerAsWrittenAndOthersAreNotImplemented() {
        mMain = startApp();
        assertEquals(Build.VERSION.RELEASE, call("getPlatformVersion").getSuccess());
        Reply name = call("native/currentCommunityName");
        // Unlike getPlatformVersion, this reply arrives later, so the test waits for it.
        waitUntil(name::isReplied);
        assertEquals("菜仓默认", name.getSuccess());

        HashMap<String, String> error = new HashMap<>();
        error.put("exception", "boom");
        error.put("stackTrace", "#0 main (main.dart:1)");
        assertEquals("0", call("native/flutterErrorReport", error).getSuccess());
        assertTrue(ShadowCrashReport.POSTED.contains("Flutter Exception: boom"));

        // The search bar sits behind the login gate, which gives the test a logged-in session to
        // read.
        open("native/searchBar");
        loginBySmsOnNextScreen("13910000022");
        JsonObject info = JsonParser.parseString((String) call("native/requestInfo").getSuccess()).getAsJsonObject();
        assertEquals(2, info.get("platform").getAsInt());
        assertEquals(MUserManager.getInstance().getToken(), info.get("token").getAsString());
        assertEquals("0", call("native/logout").getSuccess());
        assertTrue(MUserManager.getInstance().isNotLogin());

        assertTrue(call("native/unknown").isNotImplemented());
        assertTrue(open("native/unknown").isNotImplemented());
        // A callPlatform whose argument is not a list, and any method other than callPlatform, are
        // not implemented either.
        assertTrue(FlutterAddtoappBridgePlugin.callFromFlutter(mMain, "callPlatform", "getPlatformVersion").isNotImplemented());
        assertTrue(FlutterAddtoappBridgePlugin.callFromFlutter(mMain, "getPlatformVersion", list("getPlatformVersion")).isNotImplemented());
    }

    /** The "open" commands: toasts, rule texts, and the pages behind the login gate. */
    @Test
    public void openCommandsShowToastsAndOpenTheirPages() {
        mMain = startApp();
        open("toast", "已加入购物车");
        assertEquals("已加入购物车", latestToast());
        open("native/message");
        assertEquals("暂时没有消息", latestToast());
        assertEquals("MCommonShowTextFragment{requestType=6}", nextScreen(open("native/usage")));
        assertEquals("MCommonShowTextFragment{requestType=7}", nextScreen(open("native/privacy")));

        open("native/location");
        assertEquals("此功能只有注册认证用户可以使用", latestToast());
        loginBySmsOnNextScreen("13910000023");
        // started() drains the whole list, so the nextScreen checks below see only screens started
        // afterwards.
        assertTrue(started().contains("CCCommunityAddFragment"));
        assertEquals("请添加您居住的社区", latestToast());

        assertEquals("CCGoodsSearchListFragment{}", nextScreen(open("native/searchBar")));
        // The number after goToCategory becomes the page's parentCategoryId argument.
        assertEquals("CCGoodsSearchListFragment{parentCategoryId=1}", nextScreen(open("native/goToCategory", list(1))));
    }

    private Reply call(String cmd, Object... more) {
        ArrayList<Object> args = list(cmd);
        args.addAll(Arrays.asList(more));
        return FlutterAddtoappBridgePlugin.callFromFlutter(mMain, "callPlatform", args);
    }

    private Reply open(Object... url) {
        // The path and its arguments travel as one nested list, e.g. open("native/goToCategory",
        // list(1)) sends ["open", ["native/goToCategory", [1]]].
        return call("open", list(url));
    }

    private static ArrayList<Object> list(Object... items) {
        // Copies into an ArrayList so call() can add to it; the fixed-size list from Arrays.asList
        // throws on addAll.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The page of the screen the app started last (its fragment and arguments), after a reply "0". */
    private String nextScreen(Reply reply) {
        assertEquals("0", reply.getSuccess());
        return screen(shadowOf(app()).getNextStartedActivity());
    }

    /** The pages of every screen the app has asked to start and not yet opened, newest first. */
    private List<String> started() {
        List<String> screens = new ArrayList<>();
        for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity()) {
            // Cuts everything from the first brace, leaving only the class name, e.g.
            // "CCCommunityAddFragment".
            screens.add(screen(i).replaceAll("\\{.*", ""));
        }
        return screens;
    }

    private static String screen(Intent intent) {
        // A page hosted by a common activity names its fragment in this extra; otherwise the
        // activity's class stands for the screen.
        String cls = intent.hasExtra("KEY_FRAGMENT_CLASS") ? intent.getStringExtra("KEY_FRAGMENT_CLASS")
                : intent.getComponent().getClassName();
        android.os.Bundle args = intent.getBundleExtra("KEY_FRAGMENT_ARGS");
        StringBuilder text = new StringBuilder(cls.substring(cls.lastIndexOf('.') + 1)).append('{');
        if (args != null) {
            // Keys are sorted so the text does not depend on the bundle's order. The first key
            // gets no comma because the text still ends in '{', and with no arguments the result
            // is just "Name{}".
            for (String key : new java.util.TreeSet<>(args.keySet())) {
                text.append(text.charAt(text.length() - 1) == '{' ? "" : ", ").append(key).append('=').append(args.get(key));
            }
        }
        return text.append('}').toString();
    }
}
