/*
 * Opens the notice list as a new user and checks the header and the newest notice. It then taps an
 * older notice and checks that a web page opens with the notice's title and file URL, and that the
 * 社区公告 badge on the main screen reads 1.
 */
package com.pelnevo.modules.pubnotice;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;
import com.renlelix.widget.webview.MWebFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PubNoticeActivityTest extends ModuleTestCase {

    /** The community's notices, newest first; opening one shows its page and marks it read (the badge drops). */
    @Test
    public void listOpensANoticeAndMarksItRead() {
        JDMainActivity main = startJd();
        PubNoticeActivity notices = openAsNewUser(main, R.string.module_pubnotice, "13940000011", PubNoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("[社区公告, 物业服务热线:0571-88810001, 物业说明 >, 端午节社区活动通知, 包粽子、猜灯谜，欢迎业主参加]",
                visibleTexts(notices.getWindow().getDecorView()).subList(0, 5).toString());

        // The tapped notice is the list's other item, outside the first five texts checked above,
        // so it is found by its title.
        tap(list, "关于小区停水检修的通知");
        Bundle web = startedArgs(MWebFragment.class);
        assertEquals("公告详情", web.getString("KEY_TITLE"));
        assertEquals(SERVER.getBaseUrl() + "files/notice1.html", web.getString("KEY_URL"));
        waitUntil(() -> badge(main, "社区公告").equals("1"));
    }
}
