/*
 * Event carrying a BreathExercise payload, declared as its own type with no extra members.
 */
package com.torvavel.sweetsleep.event;

import app.sleep.model.BreathExercise;

import app.ui.BaseEvent;

public class BreathModeClickEvent extends BaseEvent<BreathExercise> {

}
