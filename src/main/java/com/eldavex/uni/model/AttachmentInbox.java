package com.eldavex.uni.model;

/**
 * An attachment of an inbox or sent list entry. The lists only test whether a message has
 * attachments, so no field of it is read.
 */
public class AttachmentInbox {
}
