/*
 * Event carrying a SoundsScene payload; declares no further members.
 */
package com.torvavel.sweetsleep.event;

import app.sleep.model.SoundsScene;

import app.ui.BaseEvent;

public class SoundsSceneItemClickEvent extends BaseEvent<SoundsScene> {
}
