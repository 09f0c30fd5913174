/*
 * Base activity with shared helpers for subclasses: navigation with a fade transition, optional
 * access gating, toasts, soft keyboard control, and a broadcast that can close it. Every goTo and
 * goToForResult variant fills an Intent, sets the target class, starts it and applies the same
 * fade, and finish reuses that fade. The gated variants ask an Accessible first; if it refuses,
 * they call doAfter(false) and start nothing.
 */
package com.fenrizo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrizo.content.MBroadCastReceiver;
import com.fenrizo.ui.MToast;
import com.fenrizo.ui.StatusBarCompat;
import com.fenrizo.ui.dialog.MProgressDialog;

public abstract class BaseActivity extends AppCompatActivity implements IBindReceiver,
		IActivity {
	private MProgressDialog ld;
	/**
	 * Stays null until registerShutdownBroadcastReceiver runs; onDestroy uses that null to decide
	 * whether to unregister.
	 */
	private MBroadCastReceiver shutdownActReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 *触发shutdownActReceiver这个receiver的广播就会finish掉本Activity
	 */
	protected void registerShutdownBroadcastReceiver() {
		// The receiver keeps this activity and calls its finish, which for a BaseActivity also
		// runs the fade override.
		this.shutdownActReceiver = new MBroadCastReceiver(this);
		registerReceiver(shutdownActReceiver, new IntentFilter(
				MBroadCastReceiver.SHUTDOWN_ACTIVITY_ACTION));
	}

	/**
	 * 发送shutdown广播
	 */
	protected void sendShutdownBroadcast() {
		// No package or component is set, so each activity that has registered its shutdown
		// receiver finishes, this one too if it did.
		Intent intent = new Intent(MBroadCastReceiver.SHUTDOWN_ACTIVITY_ACTION);
		this.sendBroadcast(intent);
	}

	/**
	 * The translucent flag is set only on API 19 and above, but StatusBarCompat.compat is called
	 * on every API level with a fixed color.
	 */
	protected void makeStatusBarTranslucent() {
		// 使得状态栏半透明效果
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow()
					.setFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		StatusBarCompat.compat(this, Color.parseColor("#0eac4e"));
	}

	/**
	 * overridePendingTransition has to come right after startActivity to replace the default
	 * animation for that launch.
	 */
	protected void goTo(Class<? extends Activity> des) {
		Intent intent = new Intent();
		intent.setClass(this, des);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * Reuses the caller's Intent, so extras added beforehand go along; its target class is
	 * replaced by des.
	 */
	protected void goTo(Class<? extends Activity> des, Intent intent) {
		intent.setClass(this, des);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * When access is refused, doAfter(false) is called and nothing starts; when access is granted,
	 * doAfter is not called at all.
	 */
	protected void goTo(Class<? extends Activity> des, Accessible accessible) {
		if (!accessible.isAccessible()) {
			accessible.doAfter(false);
			return;
		}
		goTo(des);
	}

	protected void goTo(Class<? extends Activity> des, Intent intent,
			Accessible accessible) {
		if (!accessible.isAccessible()) {
			accessible.doAfter(false);
			return;
		}
		goTo(des, intent);
	}

	protected void goToForResult(Class<? extends Activity> des, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, des);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	protected void goToForResult(Class<? extends Activity> des, Intent intent,
			int requestCode) {
		intent.setClass(this, des);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * Gated form that passes what as the int extra "what"; refusal works as in the other gated
	 * goTo methods.
	 */
	protected void goTo(Class<? extends Activity> des, int what,
			Accessible accessible) {
		if (!accessible.isAccessible()) {
			accessible.doAfter(false);
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("what", what);
		intent.setClass(this, des);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

	}

	protected void goTo(Class<? extends Activity> des, int what) {

		Intent intent = new Intent();
		intent.putExtra("what", what);
		intent.setClass(this, des);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

	}

	/**
	 * Posted through runOnUiThread so it can be called from a worker thread; 2000 is passed as
	 * MToast's duration argument.
	 */
	protected void showToast(final String text) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MToast.showToast(getBaseContext(), text, 2000);
			}
		});
	}

	protected void showToast(final int resId) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MToast.showToast(getBaseContext(), resId, 2000);
			}
		});
	}

	/**
	 * Every finish, including the one triggered by the shutdown broadcast, gets the same fade as
	 * navigation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	protected void log(String str) {
	}

	/**
	 * Toggles the keyboard for the whole window; the EditText only supplies the Context.
	 */
	protected void toggleInput(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void showInput(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Takes any View because hiding needs only its window token.
	 */
	protected void hideInput(View editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skips the unregister call when no receiver was registered, since unregisterReceiver
		// throws IllegalArgumentException for an unknown receiver.
		if(this.shutdownActReceiver!=null)
			unregisterReceiver(shutdownActReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Puts name, hint and content as string extras under those keys; the caller still chooses the
	 * target, for example through goTo(des, intent).
	 */
	protected Intent makeIntent(String name, String hint, String content){
		Intent i=new Intent();
		i.putExtra("name", name);
		i.putExtra("hint", hint);
		i.putExtra("content", content);
		return i;

	}


}
