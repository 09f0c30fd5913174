/*
 * Broadcast receiver that, when built with an activity, finishes that activity with a fade on
 * SHUTDOWN_ACTIVITY_ACTION. The other two action constants are only declared here.
 */
package com.fenrizo.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MBroadCastReceiver extends BroadcastReceiver {

	public static final String SHUTDOWN_ACTIVITY_ACTION = "co.bangcai.buy.shutdown";

	public static final String ALERT_DIALOG_ACTION = "co.bangcai.buy.alert";

	public static final String REFRESH_ACTIVITY_ACTION = "co.bangcai.buy.refresh";

	/**
	 * 和BaseActivity搭配使用,要求在onDestroy处调用unregisterReceiver
	 */
	private Activity activity;

	public MBroadCastReceiver(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Without an activity, every intent is ignored, including the shutdown action.
	 */
	public MBroadCastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(SHUTDOWN_ACTIVITY_ACTION)) {
			if (activity != null) {
				this.activity.finish();
                // Set right after finish so it replaces the default closing animation.
                this.activity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
			}
		}
	}
}
