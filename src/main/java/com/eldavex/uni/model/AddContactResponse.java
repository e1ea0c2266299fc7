/*
 * Wraps the added contact in a nested type whose only readable value is its int id, which reads 0
 * when absent.
 */
package com.eldavex.uni.model;

/**
 * Answer to adding a contact number: the stored contact with its new id.
 */
public class AddContactResponse {

    private AddedContact contact;

    public AddedContact getContact() {
        return contact;
    }

    public static class AddedContact {

        private int id;

        public int getId() {
            return id;
        }
    }
}
