/*
 * Event with a Long payload, adding nothing to BaseEvent.
 */
package com.torvavel.sweetsleep.event;

import app.ui.BaseEvent;

public class TimerDurationConfirmEvent extends BaseEvent<Long> {

}
