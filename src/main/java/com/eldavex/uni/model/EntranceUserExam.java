/*
 * Describes one entrance exam entry: an int id, year and overall score, text title, status and
 * joined_coaching_inst, plus a list of EntranceExamModule parts. Each accessor gets or sets one
 * field with no checks.
 */
package com.eldavex.uni.model;

import java.util.List;

public class EntranceUserExam {




    /**
     * id, exam_year and overall_score are primitive int, so an unset value reads as 0, not null; a
     * stored year or score of 0 can't be told apart from one that was never set.
     */
    private int id;
    private String title;
    private String exam_status;
    private int exam_year;
    private String joined_coaching_inst;
    private int overall_score;
    /**
     * Null until setModules is called; getModules returns this same reference, so a caller adding
     * to it changes this object.
     */
    private List<EntranceExamModule> modules;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExam_status() {
        return exam_status;
    }

    public void setExam_status(String exam_status) {
        this.exam_status = exam_status;
    }

    public int getExam_year() {
        return exam_year;
    }

    public void setExam_year(int exam_year) {
        this.exam_year = exam_year;
    }

    public String getJoined_coaching_inst() {
        return joined_coaching_inst;
    }

    public void setJoined_coaching_inst(String joined_coaching_inst) {
        this.joined_coaching_inst = joined_coaching_inst;
    }

    public int getOverall_score() {
        return overall_score;
    }

    public void setOverall_score(int overall_score) {
        this.overall_score = overall_score;
    }

    public List<EntranceExamModule> getModules() {
        return modules;
    }

    public void setModules(List<EntranceExamModule> modules) {
        this.modules = modules;
    }
}
