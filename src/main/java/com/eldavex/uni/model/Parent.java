/*
 * Holds both forms of the name: firstname and lastname have only getters and so are filled
 * reflectively, while name has a setter, so code builds the single name itself.
 */
package com.eldavex.uni.model;

/**
 * A parent of the user. id is the relation id (2 father, 3 mother, 4 guardian). The name is read
 * back as firstname and lastname but sent as one name.
 */
public class Parent {
    /**
     * A relation id, not a person id; an absent value reads 0, which matches no relation.
     */
    private int id;
    private String firstname;
    private String lastname;
    private String name;
    private String email;
    /**
     * A long, because a phone number can exceed the int limit of 2147483647; being a number, it
     * drops leading zeros, and an absent phone reads 0.
     */
    private long phone;
    /**
     * Kept apart from phone; an absent code reads 0.
     */
    private int country_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public int getCountry_code() {
        return country_code;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }
}
