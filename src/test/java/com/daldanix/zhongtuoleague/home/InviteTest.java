/*
 * Opens the invite-poster screen from the home tab's layout4 cell, checks that the pager holds two
 * posters, moves to the second and taps save. Storage read and write permissions are granted
 * first. The outcome is a toast, which TestServer.await polls for while running the main looper,
 * failing after 10 s.
 */
package com.daldanix.zhongtuoleague.home;

import android.Manifest;
import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.home.invitation_ally.InvitationAllyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.home.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Invite posters: one page per poster of the server; 保存海报 saves the shown one. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void postersPageAndTheShownOneIsSaved() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Steps.main("13800138000");
        tap(row(main.getWindow().getDecorView(), R.id.fragment_home_recyclerView, 1).findViewById(R.id.home_item1_layout4));
        Activity invite = next(main);
        assertEquals(InvitationAllyActivity.class, invite.getClass());
        ViewPager pager = invite.findViewById(R.id.activity_invitation_ally_vp);
        // One page for each poster the server returns.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);

        tap(invite.findViewById(R.id.activity_invitation_ally_download_layout));
        // The toast is awaited rather than read right after the tap. await returns as soon as any
        // toast has been shown, and the next line checks its text.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
    }
}
