/*
 * Scans a paper's QR code with a ZBar scanner view placed in scan_container and returns the
 * decoded text through the inherited callback. onResume starts the camera when CAMERA permission
 * is held and otherwise asks for it; onPause drops any pending retry and stops the camera.
 * handleResult passes a non-null result's contents to callback and finishes. A null result instead
 * schedules another frame after 2000 ms on the shared handler.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.szx.simplescanner.zbar.Result;
import cn.szx.simplescanner.zbar.ZBarScannerView;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.utils.PermissionUtils;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.errorbook.layout.ViewFinderView;

/**
 * 批改试卷Activity
 */

public class ScanActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    private ZBarScannerView zBarScannerView;
    /**
     * Main-thread handler used only for delayed frame retries, so onPause can cancel them all at
     * once.
     */
    private Handler handler = new Handler();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_errorbook_scan_activity);
        ButterKnife.bind(this);
        ViewGroup parent = (ViewGroup) findViewById(R.id.scan_container);
        zBarScannerView = new ZBarScannerView(getContext(), new ViewFinderView(getContext()), this);

        zBarScannerView.setShouldAdjustFocusArea(true);
        parent.addView(zBarScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 申请相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            // 已经获取权限
            zBarScannerView.startCamera();
        } else {
            //申请权限
            requestPermissions();
        }
    }

    /**
     * 请求相机权限
     */
    private void requestPermissions() {
        // Below Android M nothing is requested, because install-time permissions mean
        // checkSelfPermission already reports CAMERA as granted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    101,
                    "扫描试卷二维码需要相机功能",
                    new PermissionUtils.OnPermissionResult() {
                        @Override
                        public void granted(int requestCode) {
                            zBarScannerView.startCamera();
                        }

                        @Override
                        public void denied(int requestCode) {
                            // Refusing camera access closes the screen without calling callback.
                            finish();
                        }
                    });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        //停止扫描线程
        handler.removeCallbacksAndMessages(null);
        // The retry queue is cleared just above, so no delayed getOneMoreFrame fires after the
        // camera stops.
        zBarScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        if (rawResult != null) {
            callback.onCallback(rawResult.getContents());
            finish();
        } else {
            // 无结果
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Asks the scanner for one more frame once the 2000 ms delay has passed,
                    // keeping the scan going after an empty result.
                    zBarScannerView.getOneMoreFrame();
                }
            }, 2000);
        }
    }


    @Override
    protected String getActivityStringTitle() {
        return "批改试卷";
    }

}
