/*
 * Shows the Bluetooth screen: a horizontal list of scanned, unconnected devices, two panels for a
 * left and right sock, and settings rows that open version or PDF pages. onCreate binds views,
 * registers with EventBus, then runs init and initData in that order. init sets up the list and
 * the update badge, and initData observes the bound device list from DeviceViewModel. Scan
 * progress and list refreshes arrive as MessageEvent posts, which rebuild bleList in place from
 * the application's unconnected-device map, and the adapter holds that same list object. A
 * connected sock panel's disconnect text opens a confirmation sheet that writes a command,
 * disconnects and deletes the bind record.
 */
package com.ixlevex.sinks;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.data.BleDevice;
import com.ixlevex.blelib.activity.BleLibPermissionBtActivity;
import com.ixlevex.sinks.adapter.ScanListAdapter;
import com.ixlevex.sinks.application.MyApplication;
import com.ixlevex.sinks.entity.BleKinds;
import com.ixlevex.sinks.entity.BleListItem;
import com.ixlevex.sinks.entity.BleStatus;
import com.ixlevex.sinks.eventbus.MessageEvent;
import com.ixlevex.sinks.room.AppDatabase;
import com.ixlevex.sinks.viewModel.DeviceViewModel;
import com.marcoscg.dialogsheet.DialogSheet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleActivity extends BleLibPermissionBtActivity {
    @BindView(R.id.rv_scan)
    RecyclerView rvScan;

    /**
     * Built in init over bleList, so it shows whatever bleList holds at the time it is notified.
     */
    ScanListAdapter scanAdapter;
    @BindView(R.id.rl_set_0)
    RelativeLayout rlSet0;
    @BindView(R.id.rl_set_1)
    RelativeLayout rlSet1;
    @BindView(R.id.rl_set_2)
    RelativeLayout rlSet2;
    @BindView(R.id.rl_set_3)
    RelativeLayout rlSet3;
    @BindView(R.id.rl_set_4)
    RelativeLayout rlSet4;
    @BindView(R.id.ib_cancel)
    ImageButton ibCancel;
    @BindView(R.id.ib_scan)
    ImageButton ibScan;

    /**
     * Backing list shared with scanAdapter; it is only cleared and refilled in place, never
     * replaced, so the adapter keeps reading this same object.
     */
    private List<BleListItem> bleList = new ArrayList<>();
    @BindView(R.id.ll_ble_socks)
    LinearLayout llBleSocks;
    @BindView(R.id.iv_sock_left)
    ImageView ivSockLeft;
    @BindView(R.id.tv_sock_size_left)
    TextView tvSockSizeLeft;
    @BindView(R.id.tv_sock_color_left)
    TextView tvSockColorLeft;
    @BindView(R.id.iv_sock_ele_left)
    ImageView ivSockEleLeft;
    @BindView(R.id.tv_con_dis_left)
    TextView tvConDisLeft;
    @BindView(R.id.iv_sock_right)
    ImageView ivSockRight;
    @BindView(R.id.tv_sock_size_right)
    TextView tvSockSizeRight;
    @BindView(R.id.tv_sock_color_right)
    TextView tvSockColorRight;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.iv_sock_ele_right)
    ImageView ivSockEleRight;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.tv_con_dis_right)
    TextView tvConDisRight;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Starts a new scan each time the screen comes back to the front; skipped while the
     * application's bleManager is null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().bleManager != null) {
            MyApplication.getInstance().startScan();
        }
    }

    /**
     * Ignores the requested resid and always applies one of two bottom dialog styles, chosen by
     * whether the API level is above 28.
     */
    @Override
    public void setTheme(int resid) {
        if (Build.VERSION.SDK_INT > 28) {
            super.setTheme(R.style.MyDialogStyleBottom);
        } else {
            super.setTheme(R.style.MyDialogStyleBottom8);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble);
        // Binding must come after setContentView so the views exist, and before init, which uses
        // rvScan, ivUpdate and ibCancel.
        ButterKnife.bind(this);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        initData();
    }

    /**
     * Resets both sock panels to the placeholder image, default text, drawable level 0 and a
     * non-clickable disconnect text.
     */
    private void setDefaultView() {
        ivSockLeft.setBackground(getDrawable(R.mipmap.ic_socks));
        tvSockSizeLeft.setText(getString(R.string.default_mes));
        tvSockColorLeft.setText(getString(R.string.default_mes));
        ivSockEleLeft.getBackground().setLevel(0);
        tvConDisLeft.setClickable(false);

        ivSockRight.setBackground(getDrawable(R.mipmap.ic_socks));
        tvSockSizeRight.setText(getString(R.string.default_mes));
        tvSockColorRight.setText(getString(R.string.default_mes));
        ivSockEleRight.getBackground().setLevel(0);
        tvConDisRight.setClickable(false);
    }

    /**
     * Fills the left panel from one item: any status other than CONNECTED gives the same
     * placeholder view as setDefaultView. CONNECTED shows the selected image, size and color text,
     * and the item's electric value as the drawable level.
     */
    private void setSockLeft(BleListItem bleListItem) {
        if (bleListItem.getBleStatus() != BleStatus.CONNECTED) {
            ivSockLeft.setBackground(getDrawable(R.mipmap.ic_socks));
            tvSockSizeLeft.setText(getString(R.string.default_mes));
            tvSockColorLeft.setText(getString(R.string.default_mes));
            ivSockEleLeft.getBackground().setLevel(0);
            tvConDisLeft.setClickable(false);
        } else {
            ivSockLeft.setBackground(getDrawable(R.mipmap.ic_socks_select));
            // The label and value are joined with no separator added here, so a size of 38 shows
            // as the size label followed directly by 38.
            tvSockSizeLeft.setText(getString(R.string.size) + bleListItem.getSize());
            tvSockColorLeft.setText(getString(R.string.color) + bleListItem.getColor());
            ivSockEleLeft.getBackground().setLevel(bleListItem.getElectric());
            tvConDisLeft.setClickable(true);
            // The listener captures this item, and each redraw of a connected sock replaces the
            // previous listener.
            tvConDisLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is matched back to a scanned BleDevice; when none is found the
                    // click does nothing.
                    BleDevice device = MyApplication.getInstance().findDeviceFromScan(bleListItem);
                    if (device != null) {
                        showDisConDialog(device);
                    }
                }
            });
        }
    }

    /**
     * Same logic as setSockLeft, applied to the right-hand views.
     */
    private void setSockRight(BleListItem bleListItem) {
        if (bleListItem.getBleStatus() != BleStatus.CONNECTED) {
            ivSockRight.setBackground(getDrawable(R.mipmap.ic_socks));
            tvSockSizeRight.setText(getString(R.string.default_mes));
            tvSockColorRight.setText(getString(R.string.default_mes));
            ivSockEleRight.getBackground().setLevel(0);
            tvConDisRight.setClickable(false);
        } else {
            ivSockRight.setBackground(getDrawable(R.mipmap.ic_socks_select));
            tvSockSizeRight.setText(getString(R.string.size) + bleListItem.getSize());
            tvSockColorRight.setText(getString(R.string.color) + bleListItem.getColor());
            ivSockEleRight.getBackground().setLevel(bleListItem.getElectric());
            tvConDisRight.setClickable(true);
            tvConDisRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BleDevice device = MyApplication.getInstance().findDeviceFromScan(bleListItem);
                    if (device != null) {
                        showDisConDialog(device);
                    }
                }
            });
        }
    }

    /**
     * 断开连接前弹出确认对话框
     */
    private void showDisConDialog(BleDevice result) {
        // Only the title and confirm texts are replaced; the cancel text keeps whatever the layout
        // defines.
        View layout = View.inflate(this, R.layout.layout_dialog, null);
        TextView titleView = layout.findViewById(R.id.tv_dialog_title);
        TextView sureView = layout.findViewById(R.id.tv_sure);
        TextView cancelView = layout.findViewById(R.id.tv_cancel);

        titleView.setText(getResources().getString(R.string.dialog_content_dis));

        sureView.setText(getResources().getString(R.string.confirm_dis));

        // The sheet is not cancelable, so it closes only through its two buttons, each of which
        // dismisses it first.
        final DialogSheet dialogSheet = new DialogSheet(this, false);
        dialogSheet.setView(layout)
                .setCancelable(false)
                .show();

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
                //发送断开指令后断开设备并删除绑定记录
                MyApplication.getInstance().writeToDevice(result, new byte[]{(byte) 0xbc, (byte) 0xc2, (byte) 0x05, (byte) 0xc2, (byte) 0xbb});
                // Disconnect comes after the write because the write needs the open connection.
                MyApplication.getInstance().bleManager.disconnect(result);
                // The bind record is removed by the MAC address of the scanned device.
                AppDatabase.getInstance(getApplicationContext()).bleDao().deleteBindBle(result.getMac());
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
            }
        });
    }

    private void initData() {
        // Observing with this activity as lifecycle owner means updates stop after destroy and the
        // latest list is delivered again when the activity becomes active.
        DeviceViewModel deviceViewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);
        deviceViewModel.getLiveDataDeviceList().observe(this, new Observer<List<BleListItem>>() {
            @Override
            public void onChanged(List<BleListItem> binds) {
                // Reset first because the loop below only touches panels for socks present in
                // binds, so a sock missing from the list falls back to the placeholder.
                setDefaultView();
                for (BleListItem item : binds) {
                    if (item.getKind() == BleKinds.SOCKS) {//分左右脚设备
                        // Only SOCKS items are drawn. Location text equal to the left string
                        // resource goes left and anything else goes right, and with two left
                        // entries the later one wins.
                        if (item.getLocation().equals(getString(R.string.left))) {
                            setSockLeft(item);
                        } else {
                            setSockRight(item);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up the horizontal scan list over bleList, the update badge and the close button.
     */
    private void init() {
        scanAdapter = new ScanListAdapter(this, bleList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvScan.setLayoutManager(manager);
        rvScan.setAdapter(scanAdapter);
        // Any difference between the two version codes counts as new, so 35 against 36 and 36
        // against 35 both show the new-version icon and label.
        if (MyApplication.getInstance().latestVersionCode == MyApplication.getInstance().nowVersionCode) {
            ivUpdate.setBackground(getDrawable(R.mipmap.ic_set_0));
            // INVISIBLE keeps the label's space, unlike GONE, so the row layout does not shift.
            tvNewVersion.setVisibility(View.INVISIBLE);
        } else {
            ivUpdate.setBackground(getDrawable(R.mipmap.ic_set_0_new));
            tvNewVersion.setVisibility(View.VISIBLE);
        }

        ibCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One handler serves all five settings rows and the scan button, switching on the clicked
     * view's id.
     */
    @OnClick({R.id.rl_set_1, R.id.rl_set_2, R.id.rl_set_3, R.id.rl_set_4, R.id.ib_scan, R.id.rl_set_0})
    public void onViewClicked(View view) {
        // Built up front but used only by the four PDF rows; the version row starts its own
        // intent.
        Intent intent = new Intent(this, PDFActivity.class);
        switch (view.getId()) {
            case R.id.rl_set_0:
                startActivity(new Intent(this, VersionActivity.class));
                break;
            case R.id.rl_set_1:
                intent.putExtra("pdfIndex", 1);
                startActivity(intent);
                break;
            case R.id.rl_set_2:
                intent.putExtra("pdfIndex", 2);
                startActivity(intent);
                break;
            case R.id.rl_set_3:
                // rl_set_3 sends index 4 here and rl_set_4 below sends index 3, so the row order
                // and the index differ for these two.
                intent.putExtra("pdfIndex", 4);
                startActivity(intent);
                break;
            case R.id.rl_set_4:
                intent.putExtra("pdfIndex", 3);
                startActivity(intent);
                break;
            case R.id.ib_scan:
                // Manual rescan, with the same bleManager guard as onResume.
                if (MyApplication.getInstance().bleManager != null) {
                    MyApplication.getInstance().startScan();
                }
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the view and list changes below run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case BT_START_SCAN:
                //清除设备列表
                bleList.clear();
                // The adapter is told right after clearing so it does not keep reading positions
                // that no longer exist.
                scanAdapter.notifyDataSetChanged();
                pbLoading.setVisibility(View.VISIBLE);
                break;
            case BT_END_SCAN:
                // Only the spinner is hidden; the list keeps the entries from the last update.
                pbLoading.setVisibility(View.INVISIBLE);
                break;
            case BT_UPDATE_SCAN:
            // Both cases fall through to the same refresh.
            case BT_CONNECTED:
                // Since this already runs on the main thread, runOnUiThread runs the block at once
                // rather than posting it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //用未连接的设备刷新扫描列表
                        bleList.clear();
                        // Only the map's keys are shown, in the map's iteration order, and the
                        // list is rebuilt from scratch each time rather than merged.
                        for (BleListItem b : MyApplication.getInstance().bleDeviceHashMapNoCon.keySet()) {
                            bleList.add(b);
                        }
                        scanAdapter.notifyDataSetChanged();
                        Log.d("设备列表", "刷新设备");
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so EventBus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true for the base class's hook of this name.
     */
    @Override
    protected boolean isEnableWorkBleLibBluetoothActivity() {
        return true;
    }
}
