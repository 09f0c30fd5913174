package com.daldanix.zhongtuoleague;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.home.HomeFragment;
import com.daldanix.zhongtuoleague.login.quicklogin.QuickLoginActivity;
import com.daldanix.zhongtuoleague.main.MainActivity;
import com.daldanix.zhongtuoleague.main.bottom.BottomBar;
import com.daldanix.zhongtuoleague.request.GlobalCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: splash, then the login screen or, signed in, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutATokenTheSplashLeadsToTheSmsLoginShowingTheServersAppName() {
        Activity screen = StartApp.launch();
        assertEquals(QuickLoginActivity.class, screen.getClass());
        TextView appName = screen.findViewById(R.id.activity_quick_login_app_name_tv);
        assertEquals(", 欢迎来到" + TestServer.get().appName(), appName.getText().toString());
    }

    @Test
    public void withATokenTheSplashLeadsToTheMainScreenWithTheServersFourTabs() {
        TestServer.get();
        GlobalCache.writeToken(TestServer.get().signIn("13800138000"));
        Activity screen = StartApp.launch();
        assertEquals(MainActivity.class, screen.getClass());
        BottomBar bar = screen.findViewById(R.id.bottomBar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(texts(bar.getItem(i)).get(0));
        }
        assertEquals("[首页, 团队, 收益, 我的]", titles.toString());
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HomeFragment);
        // the home tab shows what the server's index holds (this month's trade)
        assertTrue(texts(shown.get(0).getView()).contains("12880.00"));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
