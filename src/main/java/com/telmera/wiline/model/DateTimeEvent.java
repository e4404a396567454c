package com.telmera.wiline.model;

/** The clock ticked or the time was set. */
public class DateTimeEvent {
}
