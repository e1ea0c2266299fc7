/*
 * Wraps a list of UmailDetailMessage objects; toString prints the list through each message's own
 * toString, or null if no list was set.
 */
package com.eldavex.uni.model;

import java.util.List;

public class UmailDetailMessages {

    private List<UmailDetailMessage> messages;

    public List<UmailDetailMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<UmailDetailMessage> messages) {
        this.messages = messages;
    }

    @Override
    public String toString() {
        return "UmailDetailMessages{" +
                "messages=" + messages +
                '}';
    }
}
