/*
 * Shows a startup advertisement image passed in by the launching intent, then opens MainActivity
 * after a three-second countdown. Tapping the image opens AdvertisementWebActivity with the
 * intent's url instead, and tapping the countdown text skips straight to MainActivity. Each exit
 * path passes the "splashActivity" key, which SplashActivity registers under, to
 * MyApplication.destoryActivity and then finishes this screen.
 */
package com.daldanix.zhongtuoleague.welcome;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.main.MainActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.web.AdvertisementWebActivity;

public class AdvertisementActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Link for the advertisement, read from the intent in initData and forwarded to the web screen
     * on an image tap; getStringExtra gives null when the extra is absent.
     */
    private String url = "";
    private CountDownTimer countDownTimer;
    private ImageView imageView;
    private TextView timeTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false,0.2f)
                .init();
        imageView = (ImageView) bindView(R.id.activity_advertisement_iv);
        timeTv = (TextView) bindView(R.id.activity_advertisement_time_tv);
        imageView.setOnClickListener(this);
        timeTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String img_path = intent.getStringExtra("img_path");
        url = intent.getStringExtra("url");
        Picasso.with(this).load(img_path).into(imageView);
        // Three seconds with one-second ticks; integer division truncates, so a tick with 2999 ms
        // left shows "跳过 2".
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTv.setText("跳过 " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                MyApplication.destoryActivity("splashActivity");
                goToAty(AdvertisementActivity.this,MainActivity.class);
                finish();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_advertisement_iv:
                // Cancelled first so onFinish cannot also launch MainActivity after the web screen
                // has opened.
                countDownTimer.cancel();
                MyApplication.destoryActivity("splashActivity");
                Intent intent = new Intent();
                intent.putExtra("url",url);
                intent.setClass(this, AdvertisementWebActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.activity_advertisement_time_tv:
                countDownTimer.cancel();
                MyApplication.destoryActivity("splashActivity");
                goToAty(AdvertisementActivity.this,MainActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData has created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
