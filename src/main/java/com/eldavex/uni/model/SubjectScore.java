package com.eldavex.uni.model;

/**
 * The subjects_9 value of EducationTen. Nothing reads its contents yet.
 */
public class SubjectScore {

}
