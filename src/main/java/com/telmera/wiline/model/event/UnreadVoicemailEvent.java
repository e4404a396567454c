package com.telmera.wiline.model.event;

public class UnreadVoicemailEvent {
}
