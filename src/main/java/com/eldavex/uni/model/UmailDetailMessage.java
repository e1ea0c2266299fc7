/*
 * Holds one detailed message: two Integer ids, sender, recipient, received time as text, subject,
 * body and a list of UmailDetailAttachment entries. Fields are stored as given. toString prints
 * all of them, quoting the strings and leaving the ids and the attachment list unquoted.
 */
package com.eldavex.uni.model;

import java.util.List;

public class UmailDetailMessage {

    /**
     * The ids are Integer rather than int, so an absent id stays null instead of becoming 0.
     * Unboxing a null id into an int throws NullPointerException.
     */
    private Integer message_id;
    private Integer header_id;
    private String from;
    private String to;
    private String received_on;
    private String subject;
    private String body;
    /**
     * The attachment list is kept and returned by reference, not copied.
     */
    private List<UmailDetailAttachment> attachments;

    public Integer getMessage_id() {
        return message_id;
    }

    public void setMessage_id(Integer message_id) {
        this.message_id = message_id;
    }

    public Integer getHeader_id() {
        return header_id;
    }

    public void setHeader_id(Integer header_id) {
        this.header_id = header_id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<UmailDetailAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<UmailDetailAttachment> attachments) {
        this.attachments = attachments;
    }

    @Override
    public String toString() {
        // The body is printed in full, so a long message produces an equally long string here.
        return "UmailDetailMessage{" +
                "message_id=" + message_id +
                ", header_id=" + header_id +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", received_on='" + received_on + '\'' +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", attachments=" + attachments +
                '}';
    }
}
