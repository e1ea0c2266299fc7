/*
 * Read-only tree: an exam holds its Module list and each Module its own id, title and MaxMarks,
 * all filled reflectively since no setters exist.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * An exam offered to choose from, with its modules.
 */
public class ExamData {
    private String id;
    private String title;
    private List<Module> modules;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Module> getModules() {
        return modules;
    }

    /**
     * A module of the exam. id and MaxMarks are numeric text.
     */
    public static class Module {
        private String id;
        private String title;
        /**
         * Capitalised unlike the other fields; with Gson's default naming the JSON key must match
         * this exact spelling, and callers parse the text to get the number.
         */
        private String MaxMarks;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMaxMarks() {
            return MaxMarks;
        }
    }
}
