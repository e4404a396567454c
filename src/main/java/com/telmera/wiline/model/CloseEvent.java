package com.telmera.wiline.model;

/** Posted when the cover opens: the overlay closes. */
public class CloseEvent {
}
