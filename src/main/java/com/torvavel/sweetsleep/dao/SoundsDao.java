package com.torvavel.sweetsleep.dao;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

import java.util.ArrayList;

/**
 * Storage for scene item configs and custom records. Item configs can be read and deleted by
 * recordId; insertAll writes the stored ids back into the beans.
 */
public interface SoundsDao {
    /**
     * Saves item configs: a bean with id 0 becomes a new row and gets its new id; a bean with any
     * other id replaces the row with that id, or is added under it.
     */
    void insertAll(SoundsSceneItemConfigBean[] orders);

    void insertCustomRecord(SoundsSceneCustomRecordBean... orders);

    void updateItemConfigs(SoundsSceneItemConfigBean... orders);

    void updateCustomRecords(SoundsSceneCustomRecordBean order);

    ArrayList<SoundsSceneItemConfigBean> getAllItemConfigs();

    /** Every item config; the same as getAllItemConfigs. */
    default ArrayList<SoundsSceneItemConfigBean> getAll() {
        return getAllItemConfigs();
    }

    ArrayList<SoundsSceneCustomRecordBean> getAllCustomRecords();

    /** The custom record with this id, in a list that is empty when there is none. */
    ArrayList<SoundsSceneCustomRecordBean> getCustomRecordById(int id);

    /** The custom record with this id: the name LoadSceneRecordTask uses for getCustomRecordById. */
    default ArrayList<SoundsSceneCustomRecordBean> getItemConfigs(int id) {
        return getCustomRecordById(id);
    }

    ArrayList<SoundsSceneItemConfigBean> getItemsByRecordId(int recordId);

    void deleteAllItemConfigs();

    /** Deletes the custom records whose isFinish is not 1, that is, mixes left unfinished. */
    void cleanUp();

    void deleteCustomRecord(int id);

    void deleteItemConfigs(int parentId);

    /** Deletes the item config row with this bean's id. */
    void delete(SoundsSceneItemConfigBean order);
}
