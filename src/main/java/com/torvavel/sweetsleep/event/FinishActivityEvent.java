/*
 * Event whose payload is the Class object of an Activity subclass.
 */
package com.torvavel.sweetsleep.event;

import android.app.Activity;

import app.ui.BaseEvent;

public class FinishActivityEvent extends BaseEvent<Class<? extends Activity>> {

}
