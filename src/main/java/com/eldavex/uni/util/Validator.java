package com.eldavex.uni.util;

import java.util.regex.Pattern;

/**
 * Format checks for the sign-in, sign-up and password recovery forms.
 */
public class Validator {

    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * Letters only, with single spaces between the words, e.g. "Asha Rao".
     */
    private static final Pattern NAME_PATTERN = Pattern
            .compile("^[A-Za-z]+( [A-Za-z]+)*$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    public static boolean isValidName(String name) {
        return name != null && NAME_PATTERN.matcher(name.trim()).matches();
    }

    /**
     * A password is 6 to 20 characters long.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }
}
