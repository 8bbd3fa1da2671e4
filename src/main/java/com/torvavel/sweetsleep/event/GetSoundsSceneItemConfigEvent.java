/*
 * Event whose payload is a custom record bean, with a public sceneItemConfigs list of item config
 * beans sent alongside it.
 */
package com.torvavel.sweetsleep.event;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

import java.util.List;

import app.ui.BaseEvent;

public class GetSoundsSceneItemConfigEvent extends BaseEvent<SoundsSceneCustomRecordBean> {
    public List<SoundsSceneItemConfigBean> sceneItemConfigs;
}
