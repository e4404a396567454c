package com.telmera.wiline.model.event;

/** Demo event: heard as an unread voicemail. */
public class RandomEventThree extends UnreadVoicemailEvent {
}
