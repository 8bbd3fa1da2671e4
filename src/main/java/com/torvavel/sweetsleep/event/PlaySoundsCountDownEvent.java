/*
 * Event with a Long payload and no members of its own.
 */
package com.torvavel.sweetsleep.event;

import app.ui.BaseEvent;

public class PlaySoundsCountDownEvent extends BaseEvent<Long> {

}
