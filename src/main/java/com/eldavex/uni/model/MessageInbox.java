/*
 * One inbox message: an int header_id, text sender, query type, receive time, status and subject,
 * plus a list of AttachmentInbox. Each accessor reads or replaces one field directly; declaring
 * the last three fields after the accessors does not change behavior.
 */
package com.eldavex.uni.model;

import java.util.List;

public class MessageInbox {
    /**
     * Primitive int, so an unset header_id reads as 0.
     */
    private int header_id;
    private String from;
    private String query_type;
    /**
     * The receive time is kept as a String; no date parsing or format check happens here.
     */
    private String received_on;

    public int getHeader_id() {
        return header_id;
    }

    public void setHeader_id(int header_id) {
        this.header_id = header_id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getQuery_type() {
        return query_type;
    }

    public void setQuery_type(String query_type) {
        this.query_type = query_type;
    }

    public String getReceived_on() {
        return received_on;
    }

    public void setReceived_on(String received_on) {
        this.received_on = received_on;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<AttachmentInbox> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentInbox> attachments) {
        this.attachments = attachments;
    }

    private String status;
    private String subject;
    /**
     * Null until set, and getAttachments returns the stored list itself, so callers must check for
     * null before iterating.
     */
    private List<AttachmentInbox> attachments;

}
