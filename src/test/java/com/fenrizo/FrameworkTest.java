package com.fenrizo;

import android.app.Activity;

import com.fenrizo.ui.dialog.MDialogMaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.daldanix.zhongtuoleague.Ui;

import static org.junit.Assert.assertEquals;

/** The framework's progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void theProgressDialogShowsItsMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MDialogMaker.showProgressDialog(activity, "加载中");
        assertEquals("加载中", Ui.dialog());
        MDialogMaker.dismissProgressDialog();
    }
}
