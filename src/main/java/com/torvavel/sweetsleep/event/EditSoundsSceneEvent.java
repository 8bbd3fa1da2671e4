/*
 * Event whose payload is a SoundsScene; it adds no members to BaseEvent.
 */
package com.torvavel.sweetsleep.event;

import app.sleep.model.SoundsScene;

import app.ui.BaseEvent;

public class EditSoundsSceneEvent extends BaseEvent<SoundsScene> {
}
