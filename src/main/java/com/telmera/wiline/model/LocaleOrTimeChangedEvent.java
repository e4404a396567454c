package com.telmera.wiline.model;

/** The time zone, the time or the locale changed. */
public class LocaleOrTimeChangedEvent {
}
