// Stand-in for zxinglibrary (com.yzq.zxinglibrary): no camera; finishes at once returning the text from its "codedContent" extra or from setScanResult.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {

    private static String scanResult;

    /** The text the next scan "reads" (what the camera would decode). */
    public static void setScanResult(String text) {
        scanResult = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(Constant.CODED_CONTENT);
        if (text == null) {
            text = scanResult;
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(Constant.CODED_CONTENT, text);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
