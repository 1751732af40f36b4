/*
 * Runs the main control screen for BLE items bound as left and right. It observes
 * DeviceViewModel's device list to show each side's connection state. It turns slider, switch and
 * checkbox changes into byte frames written through MyApplication, with right-side frames delayed
 * by Handler timers after left-side ones. It also updates widgets from EventBus MessageEvents. The
 * shared flags viewPress and switchPress are set true by onTouch and false by incoming events, and
 * they decide whether a change callback writes frames. curTimeMillis marks the last user change so
 * that notifications arriving soon after it are ignored. onCreate calls initData before setEvent,
 * and onDestroy unregisters from EventBus and tears down the BLE manager.
 */
package com.ixlevex.sinks;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.clj.fastble.data.BleDevice;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.ixlevex.blelib.activity.BleLibPermissionBtActivity;
import com.ixlevex.sinks.application.MyApplication;
import com.ixlevex.sinks.entity.BleKinds;
import com.ixlevex.sinks.entity.BleListItem;
import com.ixlevex.sinks.entity.BleStatus;
import com.ixlevex.sinks.eventbus.MessageEvent;
import com.ixlevex.sinks.room.AppDatabase;
import com.ixlevex.sinks.utils.ByteUtil;
import com.ixlevex.sinks.utils.CFUtil;
import com.ixlevex.sinks.utils.SPUtil;
import com.ixlevex.sinks.viewModel.DeviceViewModel;
import com.ixlevex.sinks.widget.DialProgress;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnTouchListener so that touches on the switch buttons, both sliders and cbTime
 * re-enable writing before those widgets report their changes.
 */
public class MainActivity extends BleLibPermissionBtActivity implements View.OnTouchListener {
    @BindView(R.id.cb_item_left)
    CheckBox cbItemLeft;

    @BindView(R.id.cb_item_right)
    CheckBox cbItemRight;
    @BindView(R.id.cb_kind_1)
    CheckBox cbKind1;
    @BindView(R.id.cb_kind_2)
    CheckBox cbKind2;
    @BindView(R.id.cb_kind_3)
    CheckBox cbKind3;
    @BindView(R.id.cb_time)
    CheckBox cbTime;
    @BindView(R.id.cb_lock)
    CheckBox cbLock;
    @BindView(R.id.dp_temp)
    DialProgress dpTemp;
    @BindView(R.id.ib_set)
    ImageButton ibSet;
    @BindView(R.id.ib_set_new)
    ImageButton ibSetNew;
    @BindView(R.id.iv_ele_left)
    ImageView ivEleLeft;
    @BindView(R.id.iv_ele_right)
    ImageView ivEleRight;
    @BindView(R.id.iv_left_con)
    ImageView ivLeftCon;
    @BindView(R.id.iv_right_con)
    ImageView ivRightCon;
    @BindView(R.id.ll_bind_socks)
    LinearLayout llBindSocks;
    @BindView(R.id.sb_temp)
    RangeSeekBar sbTemp;
    @BindView(R.id.sb_time)
    RangeSeekBar sbTime;
    @BindView(R.id.sbg_switch)
    SegmentedButtonGroup sbgSwitch;
    @BindView(R.id.sbg_temp_unit)
    SegmentedButtonGroup sbgTempUnit;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_temp_max)
    TextView tvTempMax;
    @BindView(R.id.tv_temp_min)
    TextView tvTempMin;
    /**
     * Holds the left connecting animation taken from ivLeftCon's background so that setSockLeft
     * can restart it.
     */
    AnimationDrawable animLeft;
    AnimationDrawable animRight;
    /**
     * Starts true, is set true by onTouch, and is set false when BT_AUTO_CONNECTED or
     * BT_NOTIFY_MESSAGE arrives, so widget changes made by those events do not write frames until
     * the user touches a control again.
     */
    boolean viewPress = true;

    /**
     * Same role as viewPress but checked only by the sbgSwitch listener, so sbgSwitch.setPosition
     * calls made from notifications do not write on or off frames.
     */
    boolean switchPress = true;
    /**
     * Time of the last user change. The slider and cbTime listeners store now minus 1700 ms and
     * sbgSwitch stores now, so BT_NOTIFY_MESSAGE, which ignores events within 3000 ms of this
     * value, is muted for about 1300 ms or 3000 ms respectively.
     */
    long curTimeMillis = 0;




    /**
     * Restarts scanning every time the screen returns to the foreground, but only when the
     * application already holds a bleManager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().bleManager != null) {
            MyApplication.getInstance().startScan();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Drops any existing connections before listening for events, so connection state is
        // rebuilt from scratch on this screen.
        MyApplication.getInstance().bleManager.disconnectAllDevice();
        EventBus.getDefault().register(this);
        AppDatabase.getInstance(MainActivity.this).bleDao().updateAllBindBleStatus();


        // initData checks cbKind1 before setEvent attaches cbKind1's listener, so that first check
        // leaves the layout's background and llBindSocks visibility unchanged; swapping these two
        // calls would run that listener.
        initData();
        setEvent();

        // Position 1 selects the Fahrenheit branch of the unit listener attached in setEvent; the
        // sliders themselves always hold Celsius values.
        sbgTempUnit.setPosition(1, true);

    }


    /**
     * Resets both sides to the disconnected look and makes their checkboxes unclickable before
     * each observer pass reapplies every bound item; it does not change the checkboxes' checked
     * state.
     */
    private void setDefaultView() {
        cbKind1.setBackground(getDrawable(R.drawable.img_back_ble_0));
        cbKind1.setText(getString(R.string.default_kind));
        ivLeftCon.setBackgroundResource(R.mipmap.ic_phone_0);
        cbItemLeft.setClickable(false);

        ivRightCon.setBackgroundResource(R.mipmap.ic_phone_0);
        cbItemRight.setClickable(false);
    }

    /**
     * A connected item shows its color and size on cbKind1 and restarts the connecting animation;
     * calling stop() before start() makes the animation restart from its first frame. A
     * non-connected item unchecks the left checkbox and stores byteToEle(0) under the key "1" plus
     * the localized left string, which sbgSwitch and notification handling later read back as the
     * icon level.
     */
    private void setSockLeft(BleListItem bleListItem) {
        if (bleListItem.getBleStatus() == BleStatus.CONNECTED) {
            cbKind1.setBackground(getDrawable(R.drawable.img_back_ble));
            cbKind1.setText(bleListItem.getColor() + "_" + bleListItem.getSize());
            ivLeftCon.setBackgroundResource(R.drawable.anim_coning);
            animLeft = (AnimationDrawable) ivLeftCon.getBackground();
            animLeft.stop();
            animLeft.start();
            cbItemLeft.setClickable(true);
        } else {
            ivLeftCon.setBackgroundResource(R.mipmap.ic_phone_0);
            cbItemLeft.setChecked(false);
            cbItemLeft.setClickable(false);
            SPUtil.setElectric(getApplicationContext(), "1" + getString(R.string.left), ByteUtil.byteToEle((byte) 0x00));
        }
    }

    /**
     * Mirrors setSockLeft for the right side, but it also rewrites cbKind1's label, so whichever
     * connected item the observer loop processes last decides that label.
     */
    private void setSockRight(BleListItem bleListItem) {
        if (bleListItem.getBleStatus() == BleStatus.CONNECTED) {
            cbKind1.setBackground(getDrawable(R.drawable.img_back_ble));
            cbKind1.setText(bleListItem.getColor() + "_" + bleListItem.getSize());
            ivRightCon.setBackgroundResource(R.drawable.anim_coning);
            animRight = (AnimationDrawable) ivRightCon.getBackground();
            animRight.stop();
            animRight.start();
            cbItemRight.setClickable(true);
        } else {
            ivRightCon.setBackgroundResource(R.mipmap.ic_phone_0);
            cbItemRight.setChecked(false);
            cbItemRight.setClickable(false);
            SPUtil.setElectric(getApplicationContext(), "1" + getString(R.string.right), ByteUtil.byteToEle((byte) 0x00));
        }
    }

    /**
     * Sends a countdown frame followed by a temperature frame to each checked side, only while
     * cbKind1 is checked. Timings from the call are: left countdown at 0 ms, right countdown at
     * 150 ms, left temperature at 950 ms and right temperature at 1250 ms (150 + 1100). The
     * temperature byte is read from MyApplication.temp when each Runnable runs, not when it is
     * scheduled.
     */
    private void setCountdownTime() {
        // The slider counts minutes and the variable holds seconds. For example, progress 2.4
        // rounds to 2, giving 120, and the first two bytes from ByteUtil.intToByte(120) go into
        // positions 5 and 6 of the frame.
        int minute = Math.round(sbTime.getLeftSeekBar().getProgress()) *60;
        byte[] secondByte = ByteUtil.intToByte(minute);
        if (cbKind1.isChecked()){
            if (cbItemLeft.isChecked()){
                // Every frame here starts with 0xbc and ends with 0xbb, and position 4 is 0x01 in
                // the left branch and 0x02 in the right branch.
                MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x03
                        , (byte) 0x08, (byte) 0x01, 0x01,secondByte[0], secondByte[1], (byte) 0xbb});
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02
                                , (byte) 0x07, (byte) 0x01, 0x01, (byte)MyApplication.getInstance().temp, (byte) 0xbb});
                    }
                }, 950);
            }
            if (cbItemRight.isChecked()){
                // The right countdown is posted 150 ms later so it goes out apart from the left
                // one when both sides are checked.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x03
                                , (byte) 0x08, (byte) 0x01, 0x02,secondByte[0], secondByte[1], (byte) 0xbb});
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02
                                        , (byte) 0x07, (byte) 0x01, 0x02,(byte) MyApplication.getInstance().temp, (byte) 0xbb});
                            }
                        }, 1100);
                    }
                }, 150);

            }
        }


    }


    /**
     * Each emission of the device list resets the views and then applies every SOCKS item. An item
     * whose location equals the right string goes to setSockRight, and any other location,
     * including unexpected values, is treated as left. The observer is tied to this activity's
     * lifecycle.
     */
    private void initData() {
        //默认选中一代
        cbKind1.setChecked(true);
        // Shows the countdown slider's indicator as a whole number, matching the rounding used
        // when minutes are sent.
        sbTime.setIndicatorTextDecimalFormat("0");
        DeviceViewModel viewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);
        viewModel.getLiveDataDeviceList().observe(this, new Observer<List<BleListItem>>() {
            @Override
            public void onChanged(List<BleListItem> binds) {
                setDefaultView();
                for (BleListItem bleListItem : binds) {
                    if (bleListItem.getKind() == BleKinds.SOCKS) {
                        if (bleListItem.getLocation().equals(getString(R.string.right))) { //右边
                            setSockRight(bleListItem);
                        } else {
                            setSockLeft(bleListItem);
                        }
                    }

                }
            }
        });
    }

    /**
     * Wires every listener. Touch listeners are registered first so that a user touch sets
     * viewPress and switchPress true before the matching change callback runs.
     */
    private void setEvent() {
        sbgSwitch.getButton(0).setOnTouchListener(this);
        sbgSwitch.getButton(1).setOnTouchListener(this);
        sbTemp.setOnTouchListener(this);
        sbTime.setOnTouchListener(this);
        cbTime.setOnTouchListener(this);
        // Runs on both check and uncheck and ignores isChecked. Each connected device that is
        // bound gets sendGetMes: immediately if byte 13 of its scan record maps to the left
        // string, otherwise after 200 ms. Reaching a connected device that is not bound ends the
        // whole callback, so devices after it in the list are not queried. Indexing byte 13
        // requires a scan record of at least 14 bytes.
        cbItemLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<BleDevice> allConnectedDevice = MyApplication.getInstance().bleManager.getAllConnectedDevice();
                for (BleDevice bleDevice : allConnectedDevice) {
                    if (AppDatabase.getInstance(getApplicationContext()).bleDao().selectBindBleMac(bleDevice.getMac()) != null) {
                        if (ByteUtil.byteToLocation(getApplicationContext(), bleDevice.getScanRecord()[13]).equals(getString(R.string.left))) {
                            MyApplication.getInstance().sendGetMes(bleDevice);
                        }else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.getInstance().sendGetMes(bleDevice);
                                }
                            },200);
                        }
                    } else {
                        return;
                    }
                }

            }
        });
        // Mirror of the left listener: devices whose scan record maps to the right string are
        // queried immediately and others after 200 ms. The first unbound connected device also
        // ends the callback here.
        cbItemRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<BleDevice> allConnectedDevice = MyApplication.getInstance().bleManager.getAllConnectedDevice();
                for (BleDevice bleDevice : allConnectedDevice) {

                    if (AppDatabase.getInstance(getApplicationContext()).bleDao().selectBindBleMac(bleDevice.getMac()) != null) {
                        if (ByteUtil.byteToLocation(getApplicationContext(), bleDevice.getScanRecord()[13]).equals(getString(R.string.right))) {
                            MyApplication.getInstance().sendGetMes(bleDevice);
                        }else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.getInstance().sendGetMes(bleDevice);
                                }
                            },200);
                        }

                    } else {
                        return;
                    }
                }

            }
        });
        // onRangeChanged updates the dial and text for every change, including the setProgress
        // calls made from notifications. Celsius is rounded here, and Fahrenheit is whatever
        // CFUtil.cToF returns for the raw value.
        sbTemp.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                dpTemp.setValue(leftValue);
                if (sbgTempUnit.getPosition() == 0) {  //摄氏度  0
                    tvTemp.setText(Math.round(leftValue) + getString(R.string.c));

                } else {
                    tvTemp.setText(CFUtil.cToF(leftValue) + getString(R.string.f));

                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            // Only the end of a drag writes a temperature. The rounded value is saved in
            // MyApplication.temp, which the delayed temperature frames in setCountdownTime and in
            // the cbTime listener read later. Frames go out only when viewPress is true and
            // cbKind1 is checked, left at once and right 120 ms later.
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Backdating by 1700 ms means BT_NOTIFY_MESSAGE ignores notifications for about
                // 1300 ms after the drag ends, not the full 3000 ms.
                curTimeMillis = System.currentTimeMillis()-1700;
                Log.d("tempValue",Math.round(sbTemp.getLeftSeekBar().getProgress())+"");
                int tempValue = Math.round(sbTemp.getLeftSeekBar().getProgress());
                MyApplication.getInstance().temp = tempValue;
                if (viewPress){
                    if (cbKind1.isChecked()){
                        if (cbItemLeft.isChecked()){
                            MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02, (byte) 0x07, (byte) 0x01, 0x01, (byte) MyApplication.getInstance().temp, (byte) 0xbb});
                        }
                        if (cbItemRight.isChecked()){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02, (byte) 0x07, (byte) 0x01, 0x02, (byte) MyApplication.getInstance().temp, (byte) 0xbb});
                                }
                            },120);
                        }
                    }

                }



            }
        });

        // When the countdown slider rounds to 0 minutes, cbTime unchecks itself and becomes
        // unclickable. Checking it sends the countdown through setCountdownTime. Unchecking it
        // resets the slider and sends, for each checked side, a frame with 0xff 0xff in the time
        // positions followed by a temperature frame. This uses the same 0/950 ms left and 150/1250
        // ms right timing as setCountdownTime. BT_NOTIFY_MESSAGE treats 0xFF 0xFF in bytes 7 and 8
        // as no countdown.
        cbTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                curTimeMillis = System.currentTimeMillis()-1700;
                if (viewPress){
                    if (Math.round(sbTime.getLeftSeekBar().getProgress())*60==0){
                        cbTime.setChecked(false);
                        cbTime.setClickable(false);
                    }
                    if (b) {
                        setCountdownTime();
                    } else {
                        //第一个
                        sbTime.setProgress(0);
                        if (cbKind1.isChecked()){
                            if (cbItemLeft.isChecked()){
                                MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x03, (byte) 0x08, (byte) 0x01, 0x01, (byte) 0xff, (byte) 0xff, (byte) 0xbb});
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02
                                                , (byte) 0x07, (byte) 0x01, 0x01, (byte) MyApplication.getInstance().temp, (byte) 0xbb});
                                    }
                                }, 950);                        }
                            if (cbItemRight.isChecked()){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x03, (byte) 0x08, (byte) 0x01, 0x02, (byte) 0xff, (byte) 0xff, (byte) 0xbb});
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02
                                                        , (byte) 0x07, (byte) 0x01, 0x02, (byte) MyApplication.getInstance().temp, (byte) 0xbb});
                                            }
                                        }, 1100);
                                    }
                                }, 150);
                            }
                        }
                    }
                }

            }
        });


        // On release, the slider value is truncated by (int), while setCountdownTime rounds. For
        // example, progress 0.6 counts as zero here and disables cbTime, although rounding would
        // give 1 minute. For a nonzero value, an already checked cbTime resends the countdown. If
        // cbTime was unchecked, setChecked(true) changes its state and fires its listener, which
        // calls setCountdownTime, so the countdown is sent once either way.
        sbTime.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {


            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {


            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                Log.d("timeValue",""+sbTime.getLeftSeekBar().getProgress());
                curTimeMillis = System.currentTimeMillis()-1700;
                if (viewPress){
                    if ((int) view.getLeftSeekBar().getProgress() == 0) {
                        cbTime.setChecked(false);
                        cbTime.setClickable(false);
                    } else {
                        if (cbTime.isChecked()){
                            setCountdownTime();
                        }
                        cbTime.setChecked(true);
                        cbTime.setClickable(true);
                    }
                }




            }
        });

        // Stores the exact current time, so notifications are ignored for the full 3000 ms after a
        // switch change. Selecting position 1 clears the checked sides' icons even when the change
        // came from a notification; every other step runs only when switchPress is true.
        sbgSwitch.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {

                curTimeMillis = System.currentTimeMillis();
                if (cbKind1.isChecked()){
                    if (position==1){
                        if (cbItemLeft.isChecked()){
                            ivEleLeft.getBackground().setLevel(0);
                        }
                        if (cbItemRight.isChecked()){
                            ivEleRight.getBackground().setLevel(0);
                        }
                    }
                }

                if (switchPress){
                    // Turning on sets each checked side's icon from its stored level and writes a
                    // frame whose data byte is 0x01, left at once and right after 150 ms. It then
                    // queries connected devices so that stored levels get refreshed.
                    if (position == 0) {
                        if (cbKind1.isChecked()){
                            if (cbItemLeft.isChecked()){
                                ivEleLeft.getBackground().setLevel(SPUtil.getElectric(getApplicationContext(),"1"+getString(R.string.left)));
                                MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02, (byte) 0x06, (byte) 0x01, 0x01, 0x01, (byte) 0xbb});
                            }
                            if (cbItemRight.isChecked()){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivEleRight.getBackground().setLevel(SPUtil.getElectric(getApplicationContext(),"1"+getString(R.string.right)));
                                        MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02, (byte) 0x06, (byte) 0x01, 0x02, 0x01, (byte) 0xbb});
                                    }
                                },150);
                            }

                            List<BleDevice> bleDeviceList = MyApplication.getInstance().bleManager.getAllConnectedDevice();
                            if (bleDeviceList !=null && bleDeviceList.size() !=0){  //未传值时进行探测

                                // With two or more connected devices, only the first two are
                                // queried, at 300 ms and 450 ms. Both icons are then re-read from
                                // storage at 800 ms and 1000 ms, after the replies have had time
                                // to update the stored levels. With exactly one device, it is
                                // queried immediately.
                                if (bleDeviceList.size()>=2){
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MyApplication.getInstance().sendGetMes(bleDeviceList.get(0));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MyApplication.getInstance().sendGetMes(bleDeviceList.get(1));
                                                }
                                            },150);
                                        }
                                    },300);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivEleLeft.getBackground().setLevel(SPUtil.getElectric(getApplicationContext(),"1"+getString(R.string.left)));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivEleRight.getBackground().setLevel(SPUtil.getElectric(getApplicationContext(),"1"+getString(R.string.right)));
                                                }
                                            },200);
                                        }
                                    },800);
                                }else {
                                    MyApplication.getInstance().sendGetMes(bleDeviceList.get(0));
                                }
                            }
                        }
                    } else {
                        // Turning off resets temperature to 30 and the countdown to 0, then writes
                        // 0x00 frames, left at once and right after 150 ms. MyApplication.temp is
                        // assigned only in sbTemp's onStopTrackingTouch, so it is not reset to 30
                        // here.
                        if (cbKind1.isChecked()){
                            sbTemp.setProgress(30);
                            sbTime.setProgress(0);
                            // If cbTime was checked, this fires its listener, which sends
                            // countdown-cancel frames when viewPress is true.
                            cbTime.setChecked(false);
                            if (cbItemLeft.isChecked()){
                                MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02, (byte) 0x06, (byte) 0x01, 0x01, 0x00, (byte) 0xbb});
                            }
                            if (cbItemRight.isChecked()){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02, (byte) 0x06, (byte) 0x01, 0x02, 0x00, (byte) 0xbb});
                                    }
                                }, 150);
                            }
                        }

                    }
                }


            }
        });

        // Changes only the labels. The slider stays in Celsius, and both the temperature written
        // to devices and the Fahrenheit text are derived from it.
        sbgTempUnit.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if (position == 0) { // 摄氏度
                    tvTempMin.setText(getString(R.string.c_min));
                    tvTempMax.setText(getString(R.string.c_max));
                    tvTemp.setText(Math.round(sbTemp.getLeftSeekBar().getProgress()) + getString(R.string.c));
                } else { // 华氏度
                    tvTempMin.setText(getString(R.string.f_min));
                    tvTempMax.setText(getString(R.string.f_max));
                    tvTemp.setText(CFUtil.cToF(sbTemp.getLeftSeekBar().getProgress()) + getString(R.string.f));

                }
            }
        });

        // cbKind1 can be tapped only while cbLock is checked.
        cbLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbKind1.setClickable(true);
                } else {
                    cbKind1.setClickable(false);
                }
            }
        });


        // The three kind checkboxes are mutually exclusive, because checking one unchecks the
        // other two. Only cbKind1 shows llBindSocks, and every write call in this class requires
        // cbKind1 to be checked, so choosing kind 2 or 3 stops all frame writes from this screen.
        cbKind1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbKind1.setBackground(getDrawable(R.drawable.img_back_bind_select));
                    cbKind2.setChecked(false);
                    cbKind3.setChecked(false);
                    llBindSocks.setVisibility(View.VISIBLE);
                } else {
                    cbKind1.setBackground(getDrawable(R.drawable.img_back_ble));
                    llBindSocks.setVisibility(View.INVISIBLE);
                }

            }
        });

        cbKind2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbKind2.setBackground(getDrawable(R.drawable.img_back_bind_select));
                    cbKind1.setChecked(false);
                    cbKind3.setChecked(false);
                } else {
                    cbKind2.setBackground(getDrawable(R.drawable.img_back_ble));
                }

            }
        });

        cbKind3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbKind3.setBackground(getDrawable(R.drawable.img_back_bind_select));
                    cbKind2.setChecked(false);
                    cbKind1.setChecked(false);
                } else {
                    cbKind3.setBackground(getDrawable(R.drawable.img_back_ble));
                }

            }
        });
    }


    /**
     * Both buttons open BleActivity; onMessageEvent keeps only one of them visible at a time.
     */
    @OnClick({R.id.ib_set, R.id.ib_set_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_set:
            case R.id.ib_set_new:
                Intent intent = new Intent(MainActivity.this, BleActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Runs on the main thread, so widgets can be changed directly. Connect events make the side's
     * checkbox clickable and checked, which fires that checkbox's listener and queries devices
     * through sendGetMes. Disconnect events also empty the side's icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case IS_NEW_VERSION:
                ibSet.setVisibility(View.VISIBLE);
                ibSetNew.setVisibility(View.INVISIBLE);
                break;
            case IS_OLD_VERSION:
                ibSet.setVisibility(View.INVISIBLE);
                ibSetNew.setVisibility(View.VISIBLE);
                break;
            case BT_CONNECTED_SOCK_LEFT:
                cbItemLeft.setClickable(true);
                cbItemLeft.setChecked(true);
                break;
            case BT_DISCONNECTED_SOCK_LEFT:
                cbItemLeft.setClickable(false);
                cbItemLeft.setChecked(false);
                ivEleLeft.getBackground().setLevel(0);
                break;
            case BT_CONNECTED_SOCK_RIGHT:
                cbItemRight.setClickable(true);
                cbItemRight.setChecked(true);
                break;
            case BT_DISCONNECTED_SOCK_RIGHT:
                cbItemRight.setClickable(false);
                cbItemRight.setChecked(false);
                ivEleRight.getBackground().setLevel(0);
                break;
            // Clearing viewPress keeps widget changes from later notifications from writing
            // frames. After 750 ms, the current slider temperature is resent to each checked side,
            // left first and right at 900 ms. This path reads the value from sbTemp directly
            // rather than from MyApplication.temp.
            case BT_AUTO_CONNECTED:
                viewPress = false;
                // 自动重连后重新下发当前温度
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cbKind1.isChecked()){
                            if (cbItemLeft.isChecked()){
                                MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02
                                        , (byte) 0x07, (byte) 0x01, 0x01, (byte) Math.round(sbTemp.getLeftSeekBar().getProgress()), (byte) 0xbb});
                            }
                            if (cbItemRight.isChecked()){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02
                                                , (byte) 0x07, (byte) 0x01, 0x02, (byte) Math.round(sbTemp.getLeftSeekBar().getProgress()), (byte) 0xbb});
                                    }
                                }, 150);
                            }
                        }
                    }
                }, 750);
                break;
            // Reads the notification bytes by index: 3 and 4 pick the side (4 is 1 for left and 2
            // for right), 5 is compared with 1 and 0, 6 is the temperature progress, and 7 and 8
            // are the countdown. Stored levels are read before the 3000 ms quiet-period check, and
            // everything after that check is skipped during the quiet period.
            case BT_NOTIFY_MESSAGE:
                viewPress = false;
                int ele_left = SPUtil.getElectric(getApplicationContext(), "1" + getString(R.string.left));
                int ele_right = SPUtil.getElectric(getApplicationContext(), "1" + getString(R.string.right));
                if (System.currentTimeMillis() - curTimeMillis <= 3000){
                     return;
                }
                int tempTime = 0;
                // A value of 1 at index 5 sets the switch on without writing, because switchPress
                // is cleared, and refreshes one icon, then goes on to parse temperature and time.
                // Any value other than 0 or 1 skips both branches and also goes on to parse.
                if (event.getBytesInfo()[5] == 1) {

                    switchPress = false;
                    sbgSwitch.setPosition(0,true);
                    if (event.getBytesInfo()[4] == 1) { //左
                        ivEleLeft.getBackground().setLevel(ele_left);
                    } else if (event.getBytesInfo()[4] == 2) { //右
                        ivEleRight.getBackground().setLevel(ele_right);

                    }
                } else if (event.getBytesInfo()[5] == 0) {
                    if (event.getBytesInfo()[4] == 1) { //左
                        ivEleLeft.getBackground().setLevel(0);
                    } else if (event.getBytesInfo()[4] == 2) { //右
                        ivEleRight.getBackground().setLevel(0);
                    }
                    //都是off
                    if (ele_left == 0 && ele_right == 0) {
                        switchPress = false;
                        sbgSwitch.setPosition(1,true);
                        sbTemp.setProgress(30);
                        sbTime.setProgress(0);
                        cbTime.setChecked(false);
                        cbTime.setClickable(false);
                    }
                    return;
                }
                tempTime = ByteUtil.byteToInt(new byte[]{event.getBytesInfo()[7], event.getBytesInfo()[8]});

                //倒计时为奇数 ，数据不馋数,抛弃当前数据
                if (tempTime % 2 != 0 && (event.getBytesInfo()[7] != (byte) 0xFF || event.getBytesInfo()[8] != (byte) 0xFF)) {
                    return;
                }

                // These checks apply only when index 3 is 1. Notifications from an unchecked side
                // are dropped, and when both sides are checked right-side notifications are
                // dropped, so only the left side drives the sliders.
                if (!cbItemRight.isChecked() && event.getBytesInfo()[3] == 1 && event.getBytesInfo()[4] == 2) {
                    return;
                }
                if (!cbItemLeft.isChecked() && event.getBytesInfo()[3] == 1 && event.getBytesInfo()[4] == 1) {
                    return;
                }

                if (cbItemLeft.isChecked() && cbItemRight.isChecked() && event.getBytesInfo()[3] == 1 && event.getBytesInfo()[4] == 2) {
                    return;
                }

                Log.d("同步的通知消息",""+ByteUtil.byteToString(event.getBytesInfo()));
                //温度
                sbTemp.setProgress(event.getBytesInfo()[6]);
                if (event.getBytesInfo()[7] == (byte) 0xFF && event.getBytesInfo()[8] == (byte) 0xFF) {
                    sbTime.setProgress(0);
                    tempTime = 0;
                } else {
                    // Rounds seconds up to whole minutes: 120 gives (120 + 59) / 60 = 2, and 150
                    // gives 209 / 60 = 3.
                    sbTime.setProgress((tempTime + 59) / 60);
                }
                //倒计时不为0，且不是 ff ff, 显示对勾
                if (tempTime == 0 || (event.getBytesInfo()[7] == (byte) 0xFF && event.getBytesInfo()[8] == (byte) 0xFF)) {
                    cbTime.setChecked(false);
                    cbTime.setClickable(false);
                } else {
                    cbTime.setChecked(true);
                    cbTime.setClickable(true);
                }

                break;
        }
    }


    /**
     * Both press and release re-enable writing, and other actions such as moves are ignored.
     * Returning false lets each view handle the touch normally, so its change listeners still fire
     * after this.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                viewPress =true; //可操作
                switchPress = true;
                Log.i("info","down");
                break;
            case MotionEvent.ACTION_UP:
                viewPress =true; //可操作
                switchPress = true;
                Log.i("info","");
                break;
        }
        return false;
    }


    /**
     * Stops receiving events first, then disconnects every device and destroys the shared
     * bleManager that onResume and the listeners use.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().bleManager.disconnectAllDevice();
        MyApplication.getInstance().bleManager.destroy();

    }

    /**
     * Returns true for the hook that BleLibPermissionBtActivity queries.
     */
    @Override
    protected boolean isEnableWorkBleLibBluetoothActivity() {
        return true;
    }
}
