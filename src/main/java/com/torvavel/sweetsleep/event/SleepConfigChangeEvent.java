/*
 * Event whose payload is a SleepSession; SleepService posts the reset session with it on
 * ACTION_STOP.
 */
package com.torvavel.sweetsleep.event;

import app.sleep.model.SleepSession;

import app.ui.BaseEvent;

public class SleepConfigChangeEvent extends BaseEvent<SleepSession> {

}
