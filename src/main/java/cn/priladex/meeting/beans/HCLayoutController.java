/*
 * Holds mutable layout state: a type code, the list of user ids to show, one user id for a small
 * view on the screen, a gallery model code and a small-video location code, all through plain
 * getters and setters with no checks.
 */
package cn.priladex.meeting.beans;

import java.util.ArrayList;
import java.util.List;

public class HCLayoutController {

    private int type = 0;
    /**
     * The getter returns the list object itself and the setter stores the caller's list by
     * reference, so callers share and can change the same list; passing null leaves a null list.
     */
    private List<String> showUserIds = new ArrayList<>();
    /**
     * Starts as an empty string rather than null, so reading it before any set never returns null.
     */
    private String screenSmallViewUserId = "";
    private int galleryModel = 2;
    private int smallVideoLocation = 4;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getShowUserIds() {
        return showUserIds;
    }

    public void setShowUserIds(List<String> showUserIds) {
        this.showUserIds = showUserIds;
    }

    public String getScreenSmallViewUserId() {
        return screenSmallViewUserId;
    }

    public void setScreenSmallViewUserId(String screenSmallViewUserId) {
        this.screenSmallViewUserId = screenSmallViewUserId;
    }

    public int getGalleryModel() {
        return galleryModel;
    }

    public void setGalleryModel(int galleryModel) {
        this.galleryModel = galleryModel;
    }

    public int getSmallVideoLocation() {
        return smallVideoLocation;
    }

    public void setSmallVideoLocation(int smallVideoLocation) {
        this.smallVideoLocation = smallVideoLocation;
    }
}
