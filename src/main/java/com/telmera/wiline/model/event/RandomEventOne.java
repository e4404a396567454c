package com.telmera.wiline.model.event;

/** Demo event: heard as a missed call. */
public class RandomEventOne extends MissedCallEvent {
}
