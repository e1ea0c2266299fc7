/*
 * Mutable title and url text; the url is stored as given with no parsing or check, so a null or
 * malformed value shows up only when used.
 */
package com.eldavex.uni.model;

/**
 * An attachment of a message in a mail thread: its file name and the URL it downloads from.
 */
public class UmailDetailAttachment {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
