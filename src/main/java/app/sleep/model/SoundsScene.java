/*
 * Serializable description of a sounds scene: its identity, tips, item configs and visual
 * resources. Built-in scenes carry background resource ids, while custom ones carry an image file
 * path. Calling markCustomer makes SleepPlayback.bindSceneImage load bgResFilePath instead of
 * bgResId. The customer flag has no setter and, once set, is never cleared.
 */
package app.sleep.model;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

import java.io.Serializable;
import java.util.List;

public final class SoundsScene implements Serializable {
    // 记录 ID
    private int recordId;

    // 提示文字
    private String tips;

    // sound item 配置列表
    private List<SoundsSceneItemConfigBean> itemConfigBeanList;

    // sound 名称
    private String name;

    private int playerBgResId;

    // 背景图资源 ID
    private int bgResId;

    // 背景遮罩资源 ID
    private int bgMaskResId;

    private String colorStr;

    // 自定义场景的背景图文件路径
    private String bgResFilePath;

    // 是否为用户自定义场景
    private boolean isCustomer;

    // 获取 sound item 配置列表
    public final List<SoundsSceneItemConfigBean> getItemConfigBeanList() {
        // Returns the stored reference itself, so callers share the same list.
        return itemConfigBeanList;
    }

    // 获取名称
    public final String getName() {
        return name;
    }

    public final int getRecordId() {
        return recordId;
    }

    public final String getTips() {
        return tips;
    }

    public final void setBgMaskResId(final int value) {
        bgMaskResId = value;
    }

    public final String getColorStr() {
        return colorStr;
    }

    public final void setBgResFilePath(final String value) {
        bgResFilePath = value;
    }

    public final void setColorStr(final String value) {
        colorStr = value;
    }

    public final void setPlayerBgResId(final int value) {
        playerBgResId = value;
    }

    public final void setName(final String value) {
        name = value;
    }

    public final void setRecordId(final int value) {
        recordId = value;
    }

    public final void setBgResId(final int value) {
        bgResId = value;
    }

    public final void setTips(final String value) {
        tips = value;
    }

    /**
     * The caller's list reference is kept, so later changes to that list show through here.
     */
    public final void setItemConfigBeanList(final List<SoundsSceneItemConfigBean> value) {
        itemConfigBeanList = value;
    }

    /**
     * True only after markCustomer. From then on bindSceneImage uses the file path and ignores
     * bgResId.
     */
    public final boolean isCustomer() {
        return isCustomer;
    }

    public final int getPlayerBgResId() {
        return playerBgResId;
    }

    /**
     * One-way switch: no member resets isCustomer to false.
     */
    public final void markCustomer() {
        isCustomer = true;
    }


    public final int getBgResId() {
        return bgResId;
    }


    public final int getBgMaskResId() {
        return bgMaskResId;
    }


    public final String getBgResFilePath() {
        return bgResFilePath;
    }
}
