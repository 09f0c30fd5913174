package com.daldanix.zhongtuoleague.tribe;

import android.app.Activity;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;

import static com.daldanix.zhongtuoleague.Ui.mainOnTab;
import static com.daldanix.zhongtuoleague.Ui.tap;

/** The tribe tests' way in (signed in → main → 团队) and their filter drawer. */
class Screens {

    /** Signed in as the demo user, the main screen on its 团队 tab. */
    static Activity team() {
        return mainOnTab("13800138000", 1);
    }

    /** In the open filter drawer: taps the options in turn, then 确定; the drawer closes as the user sees it. */
    static void filter(Activity drawer, String... options) {
        for (String option : options) {
            tap(drawer.findViewById(R.id.activity_multiple_selection_rv), option);
        }
        tap(drawer, R.id.activity_multiple_selection_sure_tv);
        drawer.finish();
        StartApp.settle();
    }
}
