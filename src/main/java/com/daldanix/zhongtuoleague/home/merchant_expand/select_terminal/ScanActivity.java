/*
 * Subclass of the zxing-android-embedded capture screen that serves as the barcode scanner UI and
 * adds nothing to the inherited onCreate.
 */
package com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
