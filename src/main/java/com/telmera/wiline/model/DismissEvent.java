package com.telmera.wiline.model;

/** Posted once the overlay service is stopped: the dummy activity finishes. */
public class DismissEvent {
}
