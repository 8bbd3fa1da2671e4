/*
 * Event with a Long payload; the class itself declares nothing more.
 */
package com.torvavel.sweetsleep.event;

import app.ui.BaseEvent;

public class CustomTimeConfirmEvent extends BaseEvent<Long> {

}
