/*
 * Row contract for notification items that reports through isSection whether each is a section.
 */
package com.ixrizo.aldyb.Models;

public interface INotificationListItem {
    boolean isSection();
}
