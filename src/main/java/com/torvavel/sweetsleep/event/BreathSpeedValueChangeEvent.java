/*
 * Event whose payload is an Integer; it declares nothing of its own.
 */
package com.torvavel.sweetsleep.event;

import app.ui.BaseEvent;

public class BreathSpeedValueChangeEvent extends BaseEvent<Integer> {

}
