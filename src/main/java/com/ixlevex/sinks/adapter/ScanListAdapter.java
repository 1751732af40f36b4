/*
 * Lists scanned Bluetooth devices and, when a row is tapped, connects to the matching device and
 * asks the user to confirm binding it. Each row shows the item's name and MAC, a label joined from
 * getColor and getSize, and a level drawable. Confirming stores the item in the Room database,
 * replacing a bound item with the same kind and location, and marks it connected. It then sends a
 * fixed command, followed for socks by a side-specific one. Cancelling sends a different fixed
 * command and disconnects. All Bluetooth calls go through the shared MyApplication instance.
 */
package com.ixlevex.sinks.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.ixlevex.sinks.R;
import com.ixlevex.sinks.application.MyApplication;
import com.ixlevex.sinks.entity.BleKinds;
import com.ixlevex.sinks.entity.BleListItem;
import com.ixlevex.sinks.entity.BleStatus;
import com.ixlevex.sinks.entity.ConKinds;
import com.ixlevex.sinks.room.AppDatabase;
import com.marcoscg.dialogsheet.DialogSheet;

import java.util.List;

public class ScanListAdapter extends RecyclerView.Adapter<ScanListAdapter.ItemHolder> {

    /**
     * Held by reference, not copied, so the caller's later changes to the list appear after a
     * notify call.
     */
    private List<BleListItem> mItems;
    private Context mContext;

    public ScanListAdapter(Context mContext, List<BleListItem> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final BleListItem mItem = mItems.get(position);
        holder.name.setText(mItem.getName());
        holder.mac.setText(mItem.getMac());
        // For example, colour "Red" and size "M" give the label "Red_M".
        holder.rbScanItem.setText(mItem.getColor() + "_" + mItem.getSize());
        // The level comes from getElectric only while getDeviceSwitch is 1. Any other value resets
        // the drawable to level 0.
        holder.ivEle.getBackground().setLevel(mItem.getElectric());
        if (mItem.getDeviceSwitch() != 1) {
            holder.ivEle.getBackground().setLevel(0);
        }
        holder.llScanItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the tapped row back to a BleDevice from the scan results. Null means it
                // is no longer among them, so a refresh_scan toast is shown instead.
                BleDevice result = MyApplication.getInstance().findDeviceFromScan(mItem);
                if (result != null) {
                    if (MyApplication.getInstance().bleManager.getAllConnectedDevice().contains(result)) {
                        Toast.makeText(mContext, mContext.getString(R.string.already_connected), Toast.LENGTH_SHORT).show();
                    } else {
                        // The connection is started before the dialog opens, so it can progress
                        // while the sheet waits for an answer.
                        MyApplication.getInstance().connect(result, ConKinds.MANUALCON);
                        showChooseDialog(mItem, result);
                    }
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.refresh_scan), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showChooseDialog(BleListItem mItem, BleDevice result) {
        View view = View.inflate(mContext, R.layout.layout_dialog, null);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        // The sheet cannot be cancelled, so it closes only through one of the two buttons below.
        DialogSheet dialogSheet = new DialogSheet(mContext, false);
        dialogSheet.setView(view).setCancelable(false).show();

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
                // An already bound MAC skips the insert. Otherwise, any bound item with the same
                // kind and location is disconnected and deleted first, so the new item takes its
                // place.
                if (AppDatabase.getInstance(mContext).bleDao().selectBindBleMac(result.getMac()) == null) {
                    BleListItem item = AppDatabase.getInstance(mContext).bleDao().selectBindBleKindLocation(mItem.getKind(), mItem.getLocation());
                    if (item != null) {
                        MyApplication.getInstance().bleManager.disconnect(MyApplication.getInstance().findDeviceFromScan(item));
                        AppDatabase.getInstance(mContext).bleDao().deleteBindBle(item.getMac());
                    }
                    AppDatabase.getInstance(mContext).bleDao().insertBindBle(mItem);
                }
                // Runs for both new and already bound MACs.
                AppDatabase.getInstance(mContext).bleDao().updateBindBleStatus(mItem.getMac(), BleStatus.CONNECTED);
                // If the device is not yet in the connected set, the command is sent after 2000 ms
                // instead of now.
                if (MyApplication.getInstance().bleManager.getAllConnectedDevice().contains(result)) {
                    sendManConInstruction(mItem, result);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendManConInstruction(mItem, result);
                        }
                    }, 2000);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
                // Sends a fixed five-byte command to this device before disconnecting it.
                MyApplication.getInstance().writeToDevice(result, new byte[]{(byte) 0xbc, (byte) 0xc2, (byte) 0x05, (byte) 0xc2, (byte) 0xbb});
                MyApplication.getInstance().bleManager.disconnect(result);
            }
        });
    }

    private void sendManConInstruction(BleListItem mItem, BleDevice result) {
        // Writes a fixed command to this device. After 500 ms it sends, for socks only, a
        // seven-byte command through write, which takes no device argument. Its fifth byte is 0x01
        // when the location equals the left string and 0x02 otherwise.
        MyApplication.getInstance().writeToDevice(result, new byte[]{(byte) 0xbc, (byte) 0xc1, (byte) 0x04, (byte) 0xc1, (byte) 0xbb});
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mItem.getKind() == BleKinds.SOCKS) {
                    if (mItem.getLocation().equals(mContext.getString(R.string.left))) {
                        MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02, (byte) 0x06, (byte) 0x01, 0x01, 0x01, (byte) 0xbb});
                    } else {
                        MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02, (byte) 0x06, (byte) 0x01, 0x02, 0x01, (byte) 0xbb});
                    }
                }
            }
        }, 500);
    }


    @Override
    public ScanListAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached, because RecyclerView
        // adds the view itself.
        return new ScanListAdapter.ItemHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.device_scan_item, parent, false));
    }

    /**
     * Looks up the row's views once per holder, so binding a recycled row reuses them without
     * searching the layout again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {


        LinearLayout llScanItem;
        TextView name;
        TextView mac;
        RadioButton rbScanItem;
        ImageView ivEle;

        ItemHolder(View item) {
            super(item);
            llScanItem = item.findViewById(R.id.ll_ble_item);
            name = item.findViewById(R.id.name);
            mac = item.findViewById(R.id.mac);
            rbScanItem = item.findViewById(R.id.rb_scan_item);
            ivEle = item.findViewById(R.id.iv_ele);
        }
    }
}
