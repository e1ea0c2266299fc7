/*
 * setMessages stores the given list, and getMessages returns that same reference, so whoever holds
 * it can append to it in place; it is null until set.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * One page of the inbox; the screen appends each later page's messages to the first page's list.
 */
public class Inbox {

    private List<MessageInbox> messages;

    public List<MessageInbox> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageInbox> messages) {
        this.messages = messages;
    }
}
