/*
 * Event carrying a SoundsScene payload, with no added fields or methods.
 */
package com.torvavel.sweetsleep.event;

import app.sleep.model.SoundsScene;

import app.ui.BaseEvent;

public class DeleteSoundsSceneEvent extends BaseEvent<SoundsScene> {
}
