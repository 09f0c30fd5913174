/*
 * Robolectric tests of the business school screen, opened from the home list's second row. The
 * first test checks the tab titles from the server, the web tab's loaded page, load-more on an
 * article list, the article detail with its view count, and a link article that opens a web
 * screen. The second checks that closing the school leaves no receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS behind.
 */
package com.daldanix.zhongtuoleague.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.home.business_school.BusinessSchoolActivity;
import com.daldanix.zhongtuoleague.home.business_school.BusinessSchoolDetailActivity;
import com.daldanix.zhongtuoleague.web.MyWebActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.home.Steps.row;
import static com.daldanix.zhongtuoleague.home.Steps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business school: tabs from the server, the web tab, article lists with load-more, article detail. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    @Test
    public void schoolShowsWebTabThenPagedArticlesThatOpen() {
        Activity main = Steps.main("13800138000");
        // Row 1 of the home list holds the entry home_item1_layout5, which opens the school.
        tap(row(main.getWindow().getDecorView(), R.id.fragment_home_recyclerView, 1).findViewById(R.id.home_item1_layout5));
        Activity school = next(main);
        assertEquals(BusinessSchoolActivity.class, school.getClass());
        View tabs = school.findViewById(R.id.activity_business_school_slidingTabLayout);
        assertEquals("[推荐, 展业技巧, 产品知识]", Ui.texts(tabs).toString());
        ViewPager pager = school.findViewById(R.id.activity_business_school_vp);
        View web = page(pager, 0);
        // The first tab is a web page rather than a list; its web view is expected to have loaded
        // the banner image.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.fragment_business_school_webView)).getLastLoadedUrl()
                .endsWith("/img/banner1.png"));

        // Taps the view holding the tab title, found by its text, to switch the pager.
        tap((View) Ui.find(tabs, "展业技巧").getParent());
        View list = page(pager, 1);
        assertEquals(4, rows(list, R.id.fragment_business_school_rv).size());
        ((RefreshLayout) list.findViewById(R.id.fragment_business_school_refreshLayout)).autoLoadMore();
        StartApp.settle();
        List<String> articles = rows(list, R.id.fragment_business_school_rv);
        assertEquals(5, articles.size());
        assertTrue(articles.get(4).contains("团队带新经验"));

        tap(row(list, R.id.fragment_business_school_rv, 4));
        Activity detail = next(school);
        assertEquals(BusinessSchoolDetailActivity.class, detail.getClass());
        // The detail renders the article through loadDataWithBaseURL, and opening it raises the
        // article's view count in colleges row 4 to 1.
        assertTrue(shadowOf(Steps.find(detail.getWindow().getDecorView(), WebView.class))
                .getLastLoadDataWithBaseURL().data.contains("团队带新经验"));
        assertEquals(1, StateForTests.rows("colleges").get(4).getAsJsonObject().get("views").getAsInt());

        tap((View) Ui.find(tabs, "产品知识").getParent());
        // The first article of 产品知识 is a link, so it opens MyWebActivity on the banner address
        // instead of the detail screen.
        tap(row(page(pager, 2), R.id.fragment_business_school_rv, 0));
        Activity link = next(school);
        assertEquals(MyWebActivity.class, link.getClass());
        assertTrue(Steps.url(link).endsWith("/img/banner1.png"));
    }

    @Test
    public void leavingTheSchoolReleasesItsHomeKeyReceiver() {
        Activity main = Steps.main("13800138000");
        tap(row(main.getWindow().getDecorView(), R.id.fragment_home_recyclerView, 1).findViewById(R.id.home_item1_layout5));
        Activity school = next(main);
        tap(school.findViewById(R.id.activity_business_school_return_layout));
        // Drives the school through pause, stop and destroy, so any receiver it registered must be
        // gone by the check.
        Ui.controller(school).pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }

    private static View page(ViewPager pager, int i) {
        // Reads the page through the pager's FragmentPagerAdapter and returns that fragment's
        // view.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }
}
