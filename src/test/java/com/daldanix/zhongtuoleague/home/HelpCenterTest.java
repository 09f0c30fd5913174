/*
 * Walks the help centre from the home tab's layout6 cell: the class list, a class's entries, an
 * entry's article in a WebView, the 有用 vote, and a related entry. Each step opens the screen the
 * previous tap started with Ui.next, and the vote is checked both on screen and in the server
 * state read through StateForTests.
 */
package com.daldanix.zhongtuoleague.home;

import android.app.Activity;
import android.webkit.WebView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.home.help_center.HelpCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.home.Steps.row;
import static com.daldanix.zhongtuoleague.home.Steps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help centre: classes, their entries, an entry's article, the 有用 vote, related entries. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    @Test
    public void helpClassesLeadToEntriesArticleVoteAndRelatedEntry() {
        Activity main = Steps.main("13800138000");
        tap(row(main.getWindow().getDecorView(), R.id.fragment_home_recyclerView, 1).findViewById(R.id.home_item1_layout6));
        Activity classes = next(main);
        assertEquals(HelpCenterActivity.class, classes.getClass());
        // Rows come back in list order, so comparing the bracketed string also checks the order.
        assertEquals("[新手指南, 收益结算]", rows(classes.getWindow().getDecorView(), R.id.activity_help_center_rv).toString());

        tap(row(classes.getWindow().getDecorView(), R.id.activity_help_center_rv, 0));
        Activity entries = next(classes);
        assertEquals("[如何注册, 如何拓展商户]", rows(entries.getWindow().getDecorView(), R.id.activity_help_center_next_rv).toString());

        tap(row(entries.getWindow().getDecorView(), R.id.activity_help_center_next_rv, 1));
        Activity article = next(entries);
        assertEquals("如何拓展商户", Ui.text(article, R.id.activity_help_center_detail_title_tv));
        // The article body reaches the WebView through loadDataWithBaseURL, and the shadow keeps
        // the data of the last such call.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.activity_help_center_detail_directions_webview))
                .getLastLoadDataWithBaseURL().data.contains("选择终端并填写商户信息"));
        assertEquals("[如何注册]", rows(article.getWindow().getDecorView(), R.id.activity_help_center_detail_rv).toString());

        // Tapping the 有用 icon disables the other vote icon and raises useful to 1 on the server's
        // helps row at index 1.
        tap(article.findViewById(R.id.activity_help_center_detail_iv1));
        assertFalse(article.findViewById(R.id.activity_help_center_detail_iv2).isEnabled());
        assertEquals(1, StateForTests.rows("helps").get(1).getAsJsonObject().get("useful").getAsInt());

        // The related entry is shown on the same article screen rather than a new one. Its title
        // and related list swap, and the vote icon is enabled again for the new entry.
        tap(row(article.getWindow().getDecorView(), R.id.activity_help_center_detail_rv, 0));
        assertEquals("如何注册", Ui.text(article, R.id.activity_help_center_detail_title_tv));
        assertEquals("[如何拓展商户]", rows(article.getWindow().getDecorView(), R.id.activity_help_center_detail_rv).toString());
        assertTrue(article.findViewById(R.id.activity_help_center_detail_iv1).isEnabled());
    }
}
