/*
 * Holds a sent message summary: an int header id, four text fields and a list of AttachmentInbox
 * entries, each stored and returned as given with no checks.
 */
package com.eldavex.uni.model;

import java.util.List;

public class SentMessage {

    /**
     * header_id is a primitive int, so an unset value reads as 0 rather than null, unlike the
     * Integer ids in UmailDetailMessage.
     */
    private int header_id;
    private String recipient, query_type, received_on, subject;
    /**
     * The attachments list is kept by reference, so a caller that changes the returned list
     * changes this object's state.
     */
    private List<AttachmentInbox> attachments;

    public int getHeader_id() {
        return header_id;
    }

    public void setHeader_id(int header_id) {
        this.header_id = header_id;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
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
}
