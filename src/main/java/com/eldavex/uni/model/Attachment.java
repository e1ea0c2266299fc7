/*
 * Pairs a device file path with its extension, both stored as given; neither is checked, derived
 * from the other or read from disk here.
 */
package com.eldavex.uni.model;

/**
 * A file picked on the device to go with a mail: its path and its extension.
 */
public class Attachment {

    private String filePath;
    private String fileFormat;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }
}
