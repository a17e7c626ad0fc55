/*
 * A notification list row pairing a label with a channel and an on/off flag. Unlike the section
 * entries it is not a header, and the flag can be changed after construction through setIsOn.
 */
package com.ixrizo.aldyb.Models;

public class NotificationListItem implements INotificationListItem {
    private String displayAs;
    private String channel;
    private boolean isOn;

    public NotificationListItem(String displayAs, String channel, boolean isOn) {
        this.displayAs = displayAs;
        this.channel = channel;
        this.isOn =  isOn;

    }

    public String getDisplayAs() {
        return displayAs;
    }

    public String getChannel() { return channel; }

    public boolean getIsOn() {
        return isOn;
    }

    public void setIsOn(boolean isOn) {
        this.isOn = isOn;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
