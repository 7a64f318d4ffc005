/*
 * Holds one notification as strings: title, description, booking id, read flag, createdAtUTS and
 * its id. Only the id has a setter, so the other fields can be set from outside only by
 * reflection, as a JSON parser does.
 */
package com.syridex.driver.Model;

public class NotificationModel {
    private String title;
    private String description;
    private String booking_id;
    private String read;
    private String createdAtUTS;
    private String notification_id;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getRead() {
        return read;
    }

    public String getCreatedAtUTS() {
        return createdAtUTS;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }
}
