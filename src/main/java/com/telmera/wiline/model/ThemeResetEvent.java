package com.telmera.wiline.model;

/** Asks the overlay to choose its screen again. */
public class ThemeResetEvent {
}
