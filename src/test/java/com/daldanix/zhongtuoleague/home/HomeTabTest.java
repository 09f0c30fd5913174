/*
 * Checks the home tab of the main screen against the server's seed data and where each of its
 * parts leads. The tests rely on a fixed row order in the home RecyclerView: 0 is the banner, 1
 * the module cells, 2 the month card, 3 the services and 4 the videos. The lists inside rows 3 and
 * 4 are reached with a second row lookup. A tap is checked either by the intent the main screen
 * started or by opening that screen with Ui.next and reading its texts or URL.
 */
package com.daldanix.zhongtuoleague.home;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.home.business_school.BusinessSchoolDetailActivity;
import com.daldanix.zhongtuoleague.my.myInfo.CertificationActivity;
import com.daldanix.zhongtuoleague.tribe.TribeFragment;
import com.daldanix.zhongtuoleague.web.MyTitleWebActivity;
import com.daldanix.zhongtuoleague.web.MyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

import static com.daldanix.zhongtuoleague.Ui.started;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.Ui.texts;
import static com.daldanix.zhongtuoleague.home.Steps.main;
import static com.daldanix.zhongtuoleague.home.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab: what it shows and where its banner, cells, services, videos and month card lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The home list that every row lookup in these tests starts from.
     */
    private static final int LIST = R.id.fragment_home_recyclerView;

    @Test
    public void homeTabShowsDateNameModulesAndEveryCellOpensItsScreen() {
        Activity screen = main("13800138000");
        Calendar today = Calendar.getInstance();
        // Built from today's month and day without padding, for example 3月5日 for the fifth of
        // March. Calendar months count from 0, hence the +1.
        assertEquals((today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
                Ui.text(screen, R.id.fragment_home_date_tv));
        // TestServer.get() returns the already started server, so the expected name comes from the
        // same server the app reads.
        assertEquals(TestServer.get().appName(), Ui.text(screen, R.id.fragment_home_app_name_tv));
        assertEquals(2, ((BGABanner) row(screen.getWindow().getDecorView(), LIST, 0)
                .findViewById(R.id.home_item1_bGABanne)).getItemCount());
        // month card: team size (users 2 and 3), services and videos by the names the server gives
        assertTrue(texts(row(screen.getWindow().getDecorView(), LIST, 2)).contains("2"));
        assertEquals("增值服务", texts(row(screen.getWindow().getDecorView(), LIST, 3)).get(0));
        assertTrue(texts(row(screen.getWindow().getDecorView(), LIST, 4)).contains("新手入门"));

        int[] cells = {R.id.home_item1_layout1, R.id.home_item1_layout2, R.id.home_item1_layout3,
                R.id.home_item1_layout4, R.id.home_item1_layout5, R.id.home_item1_layout6, R.id.home_item1_layout7};
        List<String> opened = new ArrayList<>();
        // started() takes the intent from the screen's queue of started activities. Each check
        // therefore sees only that cell's intent, and the simple class names are compared in cell
        // order.
        for (int cell : cells) {
            tap(row(screen.getWindow().getDecorView(), LIST, 1).findViewById(cell));
            String name = started(screen).getComponent().getClassName();
            // Keeps the part after the last dot, the simple class name.
            opened.add(name.substring(name.lastIndexOf('.') + 1));
        }
        assertEquals("[MerchantExpandActivity, MaterialPurchasActivity, TerminalManageActivity, "
                + "InvitationAllyActivity, BusinessSchoolActivity, HelpCenterActivity, MyOrderActivity]", opened.toString());
    }

    @Test
    public void bannerSlidesOpenTheWebPageAndTheSchoolArticle() {
        Activity screen = main("13800138000");
        BGABanner banner = row(screen.getWindow().getDecorView(), LIST, 0).findViewById(R.id.home_item1_bGABanne);
        // Slide 0 opens a titled web screen that shows 联盟公告 and whose URL ends in the banner's
        // image path.
        tap(banner.getItemImageView(0));
        Activity web = Ui.next(screen);
        assertEquals(MyTitleWebActivity.class, web.getClass());
        assertTrue(texts(web.getWindow().getDecorView()).contains("联盟公告"));
        assertTrue(Steps.url(web).endsWith("/img/banner1.png"));

        // The banner is moved to slide 1 before its image is tapped. That slide starts the
        // business school article with its title in the title extra, and the opened screen shows
        // the same title.
        banner.setCurrentItem(1);
        tap(banner.getItemImageView(1));
        Intent article = started(screen);
        assertEquals(BusinessSchoolDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("激活返现升级", article.getStringExtra("title"));
        assertTrue(texts(Ui.open(article).getWindow().getDecorView()).contains("激活返现升级"));
    }

    @Test
    public void serviceOpensItsPageForAVerifiedUser() {
        Activity screen = main("13800138000");
        // Row 3 holds its own RecyclerView, and its first service is tapped.
        tap(row(row(screen.getWindow().getDecorView(), LIST, 3), R.id.home_item3_rv1, 0));
        Activity web = Ui.next(screen);
        assertEquals(MyWebActivity.class, web.getClass());
        assertTrue(Steps.url(web).endsWith("/img/service1.png"));
    }

    @Test
    public void serviceAsksAnUnverifiedUserToVerifyAndOpensRealName() {
        // This mobile signs in as a user the app treats as unverified. The same tap then shows a
        // dialog instead of a page, and 确定 starts CertificationActivity.
        Activity screen = main("13700137000");
        tap(row(row(screen.getWindow().getDecorView(), LIST, 3), R.id.home_item3_rv1, 0));
        assertTrue(Steps.dialog().contains("未实名不能进行增值服务操作"));
        tap(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(CertificationActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void centredVideoOpensItsPage() {
        Activity screen = main("13800138000");
        // Row 4 holds the video list, and its first item is tapped.
        tap(row(row(screen.getWindow().getDecorView(), LIST, 4), R.id.home_item4_rv, 0));
        Activity web = Ui.next(screen);
        assertEquals(MyWebActivity.class, web.getClass());
        assertTrue(Steps.url(web).endsWith("/img/video1.png"));
    }

    @Test
    public void monthCardMovesToTheTeamTab() {
        Activity screen = main("13800138000");
        // The month card switches tabs inside the main screen instead of starting one.
        tap(row(screen.getWindow().getDecorView(), LIST, 2).findViewById(R.id.home_item5_total_transaction_layout));
        StartApp.settle();
        List<Fragment> shown = new ArrayList<>();
        // Only fragments that are visible count, and exactly one, a TribeFragment, must be
        // showing.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof TribeFragment);
    }
}
