// Stand-in for AutoLayout's AutoLayoutActivity (com.zhy.autolayout), not served by the registry:
// the activity base of the app's BaseActivity. It scales no layouts; the app's layouts use dp.
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
