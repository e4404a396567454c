package com.telmera.wiline.model;

/** Asks the notification listener to push the active notifications again. */
public class CallMissedEvent {
}
