/*
 * Event whose payload is a Boolean; it declares no members.
 */
package com.torvavel.sweetsleep.event;

import app.ui.BaseEvent;

public class TurnOnNotificationCancelEvent extends BaseEvent<Boolean> {

}
