/*
 * Holds the bound BLE device list as LiveData taken from the app database. The query is obtained
 * once in the constructor, and the same LiveData is returned on every call, so observers
 * reattached after a configuration change share it without a new query.
 */
package com.ixlevex.sinks.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ixlevex.sinks.entity.BleListItem;
import com.ixlevex.sinks.room.AppDatabase;

import java.util.List;

public class DeviceViewModel extends AndroidViewModel {

    private AppDatabase appDatabase;

    private LiveData<List<BleListItem>> liveDataDeviceList;

    public DeviceViewModel(Application application) {
        super(application);

        appDatabase = AppDatabase.getInstance(application);

        liveDataDeviceList = appDatabase.bleDao().selectBindBle();
    }

    public LiveData<List<BleListItem>> getLiveDataDeviceList() {
        return liveDataDeviceList;
    }

}
