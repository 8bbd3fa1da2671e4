/*
 * Event carrying a SoundsScene payload; the class body is empty.
 */
package com.torvavel.sweetsleep.event;

import app.sleep.model.SoundsScene;

import app.ui.BaseEvent;

public class NewSoundsSceneEvent extends BaseEvent<SoundsScene> {
}
