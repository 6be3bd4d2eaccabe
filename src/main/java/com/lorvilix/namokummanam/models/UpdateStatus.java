/*
 * Carries a message and three flags, UpdateAvailable, Active and AllowSave, as one mutable holder
 * set by the constructor.
 */
package com.lorvilix.namokummanam.models;

public class UpdateStatus {
    public String Message;
    /**
     * The three flags are primitive booleans, so each defaults to false and cannot be null. They
     * are set independently, and nothing here stops Active being false while AllowSave is true.
     */
    public boolean UpdateAvailable;
    public boolean Active;
    public boolean AllowSave;

    public UpdateStatus(String message, boolean updateAvailable, boolean active, boolean allowSave) {
        Message = message;
        UpdateAvailable = updateAvailable;
        Active = active;
        AllowSave = allowSave;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isUpdateAvailable() {
        return UpdateAvailable;
    }

    public void setUpdateAvailable(boolean UpdateAvailable) {
        this.UpdateAvailable = UpdateAvailable;
    }

    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        this.Active = active;
    }

    public boolean isAllowSave() {
        return AllowSave;
    }

    public void setAllowSave(boolean allowSave) {
        AllowSave = allowSave;
    }
}
