/*
 * Event with an Object payload; SleepService posts it without a payload on ACTION_STOP.
 */
package com.torvavel.sweetsleep.event;

import app.ui.BaseEvent;

public class HideMainViewTabEvent extends BaseEvent<Object> {

}
