/*
 * Event with a BreathSettings payload; adds nothing to BaseEvent.
 */
package com.torvavel.sweetsleep.event;

import app.sleep.model.BreathSettings;

import app.ui.BaseEvent;

public class NeedUpdateBreathPageStatusEvent extends BaseEvent<BreathSettings> {

}
