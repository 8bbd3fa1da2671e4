/*
 * Event whose payload is a SoundsSceneItemConfigBean; the body is empty.
 */
package com.torvavel.sweetsleep.event;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

import app.ui.BaseEvent;

public class SoundsSceneItemConfigVolumeChangeEvent extends BaseEvent<SoundsSceneItemConfigBean> {

}
