/*
 * Plain record of a user-made sound scene. It holds the scene's name, background colour and image
 * path, the mixed sound ids and volumes kept as strings with their count, and an int completion
 * flag.
 */
package com.torvavel.sweetsleep.bean;

/**
 * 自定义配置
 */
public class SoundsSceneCustomRecordBean {

    /*自定义场景配置*/
    public int id;
    public String soundsSceneName;
    public String bgColorName;
    public String bgImageSavePath;
    public String mixItemIds;
    public String mixItemVolumes;
    public int mixItemCount;
    public int finished;/*是否完成*/

    /**
     * Prints finished under the label isFinish.
     */
    @Override
    public final String toString() {
        return "SoundsSceneCustomRecordBean{" +
                "id=" + id +
                ", soundsSceneName='" + soundsSceneName + '\'' +
                ", bgColorName='" + bgColorName + '\'' +
                ", bgImageSavePath='" + bgImageSavePath + '\'' +
                ", mixItemIds='" + mixItemIds + '\'' +
                ", mixItemVolumes='" + mixItemVolumes + '\'' +
                ", mixItemCount=" + mixItemCount +
                ", isFinish=" + finished +
                '}';
    }
}
