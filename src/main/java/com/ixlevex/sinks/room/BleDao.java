package com.ixlevex.sinks.room;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixlevex.sinks.entity.BleListItem;

import java.util.List;

/**
 * Internal Room操作类
 * 查询添加编辑删除数据*/
@Dao
public interface BleDao {
    /***插入*/
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertBindBle(BleListItem bleListItem);

    /***删除*/
    @Query("DELETE FROM ble WHERE mac = :mac")
    void deleteBindBle(String mac);

    /***查询列表*/
    @Nullable
    @Query("SELECT * FROM ble")
    LiveData<List<BleListItem>> selectBindBle();

    /***查询Mac地址数据*/
    @Nullable
    @Query("SELECT * FROM ble WHERE mac = :mac")
    BleListItem selectBindBleMac(String mac);

    /***查询kind和location数据*/
    @Nullable
    @Query("SELECT * FROM ble WHERE kind = :kind AND location = :location")
    BleListItem selectBindBleKindLocation(int kind,String location);

    /***查询kind和electric数据*/
    @Nullable
    @Query("SELECT * FROM ble WHERE kind = :kind AND electric = :electric")
    List<BleListItem> selectBindBleKindElectric(int kind, int electric);

    /***修改连接状态*/
    @Query("UPDATE ble SET bleStatus = :bleStatus WHERE mac = :mac")
    void updateBindBleStatus(String mac, int bleStatus);

    /***修改设备开关*/
    @Query("UPDATE ble SET deviceSwitch = :deviceSwitch WHERE mac = :mac")
    void updateBindBleSwitch(String mac, int deviceSwitch);

    /***修改设备电量*/
    @Query("UPDATE ble SET electric = :electric WHERE mac = :mac")
    void updateBindBleSynEle(String mac, int electric);

    /***修改设备电量（location）*/
    @Query("UPDATE ble SET electric = :electric WHERE location = :location")
    void updateBindBleSynEleByLocation(String location, int electric);

    /***修改设备所有信息*/
    @Query("UPDATE ble SET kind = :kind, size = :size, color = :color, location = :location, electric = :electric WHERE mac = :mac")
    void updateBindBleMes(String mac, int kind, String size, String color, String location, int electric);

    /***修改所有状态需为未连接状态*/
    @Query("UPDATE ble SET bleStatus = 1 WHERE bleStatus != 1")
    void updateAllBindBleStatus();
}
