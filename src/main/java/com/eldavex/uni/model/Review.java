/*
 * One review record: id, message, admission and scholarship chance, sent and expiry times and
 * status, all as strings, plus a Boolean extra_curricular_asked, lists of ExamsAsked and
 * SubjectsAsked, and a ReviewerInfo. Accessors read or replace each field with no checks or
 * copying, and toString prints every field.
 */
package com.eldavex.uni.model;

import java.util.List;

public class Review {
    private String review_id;
    private String message;
    /**
     * Both chance values are text, so no numeric range is enforced here.
     */
    private String admission_chance;
    private String scholarship_chance;
    /**
     * sent_on and expires_on are strings, so this class parses no dates and doesn't check that
     * expiry comes after sending.
     */
    private String sent_on;
    private String expires_on;
    private String status;

    public Boolean getExtra_curricular_asked() {
        return extra_curricular_asked;
    }

    public void setExtra_curricular_asked(Boolean extra_curricular_asked) {
        this.extra_curricular_asked = extra_curricular_asked;
    }

    public List<ExamsAsked> getExams_asked() {
        return exams_asked;
    }

    public void setExams_asked(List<ExamsAsked> exams_asked) {
        this.exams_asked = exams_asked;
    }

    public List<SubjectsAsked> getSubjects_asked() {
        return subjects_asked;
    }

    public void setSubjects_asked(List<SubjectsAsked> subjects_asked) {
        this.subjects_asked = subjects_asked;
    }

    /**
     * Boxed Boolean, null until set; unboxing it directly in that state throws
     * NullPointerException.
     */
    private Boolean extra_curricular_asked;
    private List<ExamsAsked> exams_asked;
    private List<SubjectsAsked> subjects_asked;
    private ReviewerInfo reviewer_info;

    public ReviewerInfo getReviewer_info() {
        return reviewer_info;
    }

    public void setReviewer_info(ReviewerInfo reviewer_info) {
        this.reviewer_info = reviewer_info;
    }

    public String getReview_id() {
        return review_id;
    }

    public void setReview_id(String review_id) {
        this.review_id = review_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAdmission_chance() {
        return admission_chance;
    }

    public void setAdmission_chance(String admission_chance) {
        this.admission_chance = admission_chance;
    }

    public String getScholarship_chance() {
        return scholarship_chance;
    }

    public void setScholarship_chance(String scholarship_chance) {
        this.scholarship_chance = scholarship_chance;
    }

    public String getSent_on() {
        return sent_on;
    }

    public void setSent_on(String sent_on) {
        this.sent_on = sent_on;
    }

    public String getExpires_on() {
        return expires_on;
    }

    public void setExpires_on(String expires_on) {
        this.expires_on = expires_on;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the Boolean, list and object fields are
        // not, so a null string prints as 'null' and a null list as bare null, e.g.
        // "Review{review_id='7', ..., exams_asked=null, ...}".
        return "Review{" +
                "review_id='" + review_id + '\'' +
                ", message='" + message + '\'' +
                ", admission_chance='" + admission_chance + '\'' +
                ", scholarship_chance='" + scholarship_chance + '\'' +
                ", sent_on='" + sent_on + '\'' +
                ", expires_on='" + expires_on + '\'' +
                ", status='" + status + '\'' +
                ", extra_curricular_asked=" + extra_curricular_asked +
                ", exams_asked=" + exams_asked +
                ", subjects_asked=" + subjects_asked +
                ", reviewer_info=" + reviewer_info +
                '}';
    }
}
