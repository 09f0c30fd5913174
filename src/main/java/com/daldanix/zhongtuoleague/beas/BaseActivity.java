/*
 * Base for the app's activities. On create it registers the activity with ActivityCollector, sets
 * the subclass layout, runs initView and then initData, and builds a BaseDialog that ignores
 * touches outside it. While resumed it listens for the app's CANCEL broadcast; a received message
 * is shown in that dialog and JPush tags are cleared. The dialog's confirm button calls
 * ActivityCollector.finishAll, empties the stored token and opens QuickLoginActivity. Umeng
 * analytics is told of each resume and pause.
 */
package com.daldanix.zhongtuoleague.beas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.login.quicklogin.QuickLoginActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;

public abstract class BaseActivity extends AutoLayoutActivity implements BaseDialog.OnBaseListener {

    public static Typeface typeface1;

   /**
    * Static, so all activities share it; it is incremented before each cleanTags call, so the
    * first call passes 2 and every later call passes a new value.
    */
   private static int sequence = 1;

    private BaseDialog baseDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // The layout is set before initView so that subclass bindView calls can find their views;
        // the dialog is only built after both subclass hooks have returned.
        setContentView(getLayout());
        initView();
        initData();

        baseDialog = new BaseDialog(this, R.style.dialog);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.setOnBaseListener(this);
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected <T extends View> T bindView(int id) {
        return findViewById(id);
    }

    protected void goToAty(Context context, Class<? extends Activity> activityName, Bundle bundle) {
        Intent intent = new Intent(context, activityName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void goToAty(Context context, Class<? extends Activity> activityName) { // 不传值带参跳转
        Intent intent = new Intent(context, activityName);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
    private MyReceiver receiver;

    @Override
    protected void onResume() {
        // A new receiver is registered on every resume and removed on every pause, so only a
        // resumed activity reacts; RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
        IntentFilter fliter = new IntentFilter();
        fliter.addAction("com.daldanix.zhongtuoleague.CANCEL");
        receiver = new MyReceiver();
        ContextCompat.registerReceiver(this, receiver, fliter, ContextCompat.RECEIVER_NOT_EXPORTED);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // 注销广播
        unregisterReceiver(receiver);
        // This unregisters the receiver that the latest onResume stored in the field, which keeps
        // each registration paired with one removal.
        super.onPause();
        MobclickAgent.onPause(this);

    }
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // show() must come first: the dialog's text view is created in its onCreate, which
            // runs on the first show, and before that setMessage drops the text through its null
            // check.
            baseDialog.show();
            baseDialog.setMessage(message);
            sequence ++;
            JPushInterface.cleanTags(BaseActivity.this,sequence);
        }
    }

    @Override
    public void OnBaseClick(View view, int id) {
        // Only the confirm button id is handled; the token is reset to an empty string before the
        // login screen starts.
        switch (id){
            case R.id.dialog_base_sure_tv:
                ActivityCollector.finishAll();
                GlobalCache.writeToken("");
                Intent in = new Intent(BaseActivity.this, QuickLoginActivity.class);
                startActivity(in);
                baseDialog.cancel();
                break;
        }
    }
    /**
     * super is not called, so the framework's default saving of view and fragment state does not
     * happen for these activities.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {

    }

}
