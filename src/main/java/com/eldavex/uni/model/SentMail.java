/*
 * Same shape as Inbox with SentMessage entries; getMessages returns the stored list, so appending
 * to it changes this object.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * One page of sent mail; the screen appends each later page's messages to the first page's list.
 */
public class SentMail {

    private List<SentMessage> messages;

    public List<SentMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<SentMessage> messages) {
        this.messages = messages;
    }
}
