/*
 * Mutable holder for a notification's title, subtitle and description. The no-argument constructor
 * leaves all three null.
 */
package com.telmera.wiline.animation;

public class NotificationText {
    private String title;
    private String subtitle;
    private String description;

    public NotificationText() {
    }

    public NotificationText(String title, String subtitle, String description) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter returns this, so values can be chained, as in new
     * NotificationText().setTitle(a).setSubtitle(b).
     */
    public NotificationText setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public NotificationText setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public NotificationText setDescription(String description) {
        this.description = description;
        return this;
    }
}
