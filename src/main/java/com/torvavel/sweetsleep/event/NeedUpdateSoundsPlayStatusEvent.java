/*
 * Event whose payload is a SleepPlayback; declares no members of its own.
 */
package com.torvavel.sweetsleep.event;

import app.sleep.model.SleepPlayback;

import app.ui.BaseEvent;

public class NeedUpdateSoundsPlayStatusEvent extends BaseEvent<SleepPlayback> {

}
