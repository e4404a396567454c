package com.telmera.wiline.model.event;

public class MissedCallEvent {
}
