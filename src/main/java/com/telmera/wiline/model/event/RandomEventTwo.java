package com.telmera.wiline.model.event;

/** Demo event: heard as an unread message. */
public class RandomEventTwo extends UnreadMessageEvent {
}
