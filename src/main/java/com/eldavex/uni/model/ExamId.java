/*
 * Wraps a single list of ExamData entries that starts empty rather than null.
 */
package com.eldavex.uni.model;

import java.util.ArrayList;
import java.util.List;

public class ExamId {
    public List<ExamData> getExams() {
        return exams;
    }

    public void setExams(List<ExamData> exams) {
        this.exams = exams;
    }

    /**
     * Initialised to an empty ArrayList, so getExams returns null only after setExams has been
     * given null.
     */
    private List<ExamData> exams=new ArrayList<>();
}
