/*
 * Holds a list of ApiError entries under validation_errors; the list is null until set and is
 * returned without copying.
 */
package com.eldavex.uni.model;

import java.util.List;

public class ValidationErrors {

    private List<ApiError> validation_errors;

    public List<ApiError> getValidation_errors() {
        return validation_errors;
    }

    public void setValidation_errors(List<ApiError> validation_errors) {
        this.validation_errors = validation_errors;
    }
}
