/*
 * Immutable header entry for the notification list that holds only a label; isSection reports
 * true.
 */
package com.ixrizo.aldyb.Models;

public class NotificationListItemSection implements INotificationListItem {
    private final String displayAs;

    public NotificationListItemSection(String displayAs) {
        this.displayAs = displayAs;
    }

    public String getDisplayAs() {
        return displayAs;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
