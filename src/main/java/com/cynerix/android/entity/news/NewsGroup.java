package com.cynerix.android.entity.news;

/**
 * A VK group from the server: id is the VK owner id of its wall (negative for a group). imageUrl
 * and lastNewsText are not in the JSON; GroupsListAdapter fills them from the group's last post.
 */
public class NewsGroup {
    protected int id;
    protected String name;
    protected Integer priority;

    protected transient String imageUrl;
    protected transient String lastNewsText;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLastNewsText() {
        return lastNewsText;
    }

    public void setLastNewsText(String lastNewsText) {
        this.lastNewsText = lastNewsText;
    }
}
