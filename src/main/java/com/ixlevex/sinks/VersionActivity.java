/*
 * Shows the installed version name and whether MyApplication's latestVersionCode differs from its
 * nowVersionCode. Both codes are read once in onCreate, so a screen that is already open does not
 * change when a later check updates them.
 */
package com.ixlevex.sinks;

import android.os.Bundle;
import android.widget.TextView;

import com.ixlevex.blelib.activity.BleLibPermissionBtActivity;
import com.ixlevex.sinks.application.MyApplication;

/**
 * 版本信息：当前版本号，以及服务器上是否有其他版本
 */
public class VersionActivity extends BleLibPermissionBtActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        TextView tvVersion = findViewById(R.id.tv_version);
        TextView tvUpdate = findViewById(R.id.tv_update);
        tvVersion.setText(getString(R.string.version) + " " + BuildConfig.VERSION_NAME);
        // Any difference counts as a new version, including a server code lower than the installed
        // one.
        if (MyApplication.getInstance().latestVersionCode == MyApplication.getInstance().nowVersionCode) {
            tvUpdate.setText(getString(R.string.version_latest));
        } else {
            tvUpdate.setText(getString(R.string.version_new));
        }
    }

    @Override
    protected boolean isEnableWorkBleLibBluetoothActivity() {
        return true;
    }
}
