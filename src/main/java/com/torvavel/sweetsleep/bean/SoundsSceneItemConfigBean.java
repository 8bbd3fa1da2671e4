/*
 * Serializable configuration for one sound within a scene, with a getter and setter for each
 * field. copyFrom fills the sound fields from a SoundResource, and three match methods compare
 * either the item id or mixId, which holds the source sound's id.
 */
package com.torvavel.sweetsleep.bean;

import app.sleep.model.SoundResource;
import app.sleep.model.SoundTrack;

import java.io.Serializable;

/**
 * 声音场景中，每个声音列表对应的配置
 */
public class SoundsSceneItemConfigBean implements Serializable {

    /*标记声音id，场景名称，场景声音图标资源id，场景声音名称，场景声音资源id，场景声音默认大小*/
    private int id;
    private String soundsSceneName;
    private String name;
    private int resId;
    /**
     * Stays at 0.5 until copyFrom or setVolume replaces it.
     */
    private float volume = 0.5f;
    private int iconResId;
    /**
     * Id of the SoundResource this item was copied from, which matchesMix and matchesMixId compare
     * against.
     */
    private int mixId;
    private int recordId;

    /**
     * Leaves id, soundsSceneName and recordId unchanged, so those must be set separately; the
     * resource's id goes to mixId, not to id.
     */
    public final void copyFrom(SoundResource soundResource) {
        name = soundResource.name;
        iconResId = soundResource.iconResId;
        resId = soundResource.rawResId;
        volume = soundResource.defaultVolume;
        mixId = soundResource.id;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * Compares only id, so items with different sounds but the same id match; a null bean throws
     * NullPointerException.
     */
    public final boolean isSameItem(SoundsSceneItemConfigBean bean) {
        return id == bean.id;
    }

    /**
     * Matches when the track's sound has this item's mixId.
     */
    public final boolean matchesMix(SoundTrack bean) {
        return mixId == bean.sound.id;
    }

    public final boolean matchesMixId(SoundResource bean) {
        return mixId == bean.id;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getSoundsSceneName() {
        return soundsSceneName;
    }

    public final void setSoundsSceneName(String soundsSceneName) {
        this.soundsSceneName = soundsSceneName;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getResId() {
        return resId;
    }

    public final void setResId(int resId) {
        this.resId = resId;
    }

    public final float getVolume() {
        return volume;
    }

    public final void setVolume(float volume) {
        this.volume = volume;
    }

    public final int getMixId() {
        return mixId;
    }

    public final void setMixId(int soundId) {
        this.mixId = soundId;
    }

    public final int getRecordId() {
        return recordId;
    }

    public final void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public final String toString() {
        return "SoundsSceneItemConfigBean{" +
                "id=" + id +
                ", soundsSceneName='" + soundsSceneName + '\'' +
                ", name='" + name + '\'' +
                ", resId=" + resId +
                ", volume=" + volume +
                ", iconResId=" + iconResId +
                ", mixId=" + mixId +
                ", recordId=" + recordId +
                '}';
    }
}
