/*
 * Event type whose payload is a BreathExercise; adds no members to BaseEvent.
 */
package com.torvavel.sweetsleep.event;

import app.sleep.model.BreathExercise;

import app.ui.BaseEvent;

public class BreathModeChooseEvent extends BaseEvent<BreathExercise> {

}
