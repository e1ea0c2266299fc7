/*
 * Five fields with a getter and setter each and no checks, so subject and message may be null or
 * empty when the object is passed on.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * A mail to send, built by the compose and reply screens. query_type_id -1 and header_id 0 mean
 * none; AppRequestBuilder.sendMail leaves such a field out.
 */
public class SendMailData {

    /**
     * The empty marker is -1, yet a fresh object reads 0 here, so a caller that means none must
     * set -1 explicitly.
     */
    private int query_type_id;
    /**
     * Here 0 is the empty marker and also the default, so leaving it unset already means none.
     */
    private int header_id;
    private String subject;
    private String message;
    /**
     * Stores the given list reference, so later changes to that list show here; null until set.
     */
    private List<Attachment> attachments;

    public int getQuery_type_id() {
        return query_type_id;
    }

    public void setQuery_type_id(int query_type_id) {
        this.query_type_id = query_type_id;
    }

    public int getHeader_id() {
        return header_id;
    }

    public void setHeader_id(int header_id) {
        this.header_id = header_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }
}
