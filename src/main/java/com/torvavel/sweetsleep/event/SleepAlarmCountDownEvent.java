/*
 * Event whose payload is a Long; nothing is added to BaseEvent.
 */
package com.torvavel.sweetsleep.event;

import app.ui.BaseEvent;

public class SleepAlarmCountDownEvent extends BaseEvent<Long> {

}
