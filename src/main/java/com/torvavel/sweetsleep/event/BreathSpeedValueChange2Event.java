/*
 * Event with an Integer payload and no members beyond BaseEvent.
 */
package com.torvavel.sweetsleep.event;

import app.ui.BaseEvent;

public class BreathSpeedValueChange2Event extends BaseEvent<Integer> {

}
