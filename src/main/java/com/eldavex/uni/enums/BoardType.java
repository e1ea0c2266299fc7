/*
 * Lists board types, each holding a label, e.g. MarksGPA stores "Marks-GPA".
 */
package com.eldavex.uni.enums;

public enum BoardType {

    Grades("Grades"),
    Points("Points"),
    Marks("Marks"),
    MarksGPA("Marks-GPA");

    private final String boardType;

    BoardType(String boardType) {
        this.boardType = boardType;
    }

}
