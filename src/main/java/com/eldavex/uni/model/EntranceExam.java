/*
 * Groups three parts under fixed names: an ExamId under ui_elements, a UserEntrance under user and
 * an EntranceInfo under entrance. Each part is null until set and is replaced whole.
 */
package com.eldavex.uni.model;

public class EntranceExam {
    /**
     * Named ui_elements but typed ExamId, whose exams list starts as an empty ArrayList.
     */
    private ExamId ui_elements;
    private UserEntrance user;
    private EntranceInfo entrance;

    public ExamId getUi_elements() {
        return ui_elements;
    }

    public void setUi_elements(ExamId ui_elements) {
        this.ui_elements = ui_elements;
    }

    public UserEntrance getUser() {
        return user;
    }

    public void setUser(UserEntrance user) {
        this.user = user;
    }

    public EntranceInfo getEntrance() {
        return entrance;
    }

    public void setEntrance(EntranceInfo entrance) {
        this.entrance = entrance;
    }
}
