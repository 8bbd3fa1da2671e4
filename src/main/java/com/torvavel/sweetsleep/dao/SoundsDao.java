package com.torvavel.sweetsleep.dao;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

import java.util.ArrayList;

/**
 * Storage for scene item configs and custom records. Item configs can be read and deleted by
 * parentId; only insertItemConfig returns a value.
 */
public interface SoundsDao {
    long insertItemConfig(SoundsSceneItemConfigBean order);

    void insertCustomRecord(SoundsSceneCustomRecordBean order);

    void updateItemConfigs(SoundsSceneItemConfigBean... orders);

    void updateCustomRecords(SoundsSceneCustomRecordBean... orders);

    ArrayList getAllItemConfigs();

    ArrayList getAllCustomRecords();

    ArrayList getItemConfigs(int parentId);

    ArrayList getCustomRecords(int name);

    void deleteAllItemConfigs();

    void deleteAllCustomRecords();

    void deleteCustomRecord(int id);

    void deleteItemConfigs(int parentId);
}
