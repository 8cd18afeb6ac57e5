/*
 * Plain holder for one activity's strings (type, title, dates, image, link, status); every field
 * starts null and nothing here parses or checks the values.
 */
package com.ixdador.platform.fragment.homeorder.entity;

public class HomeTopAcitivtyModel {

    private String ActivityType;
    private String Title;
    private String StartDate;
    private String ImageUrl;
    private String LinkUrl;
    private String Status;
    private String CreateDate;
    /**
     * Has a getter but no setter, and no method here assigns it, so it stays null unless something
     * fills the field directly.
     */
    private String ImageUrls;

    public String getImageUrls() {
        return ImageUrls;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
