/*
 * Event with a SoundTrack payload plus a public float volume field.
 */
package com.torvavel.sweetsleep.event;

import app.sleep.model.SoundTrack;

import app.ui.BaseEvent;

public class SoundsMixItemChooseVolumeChangeEvent extends BaseEvent<SoundTrack> {
    public float volume;
}
