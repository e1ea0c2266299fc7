/*
 * Pairs a File with its extension text; getMimeType maps that extension through Android's
 * MimeTypeMap to a MIME type.
 */
package com.eldavex.uni.util;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * A file to upload with the MIME type that its extension (the file format) maps to.
 */
public class AppFile {
    private final File file;
    private final String fileFormat;

    public AppFile(File file, String fileFormat) {
        this.file = file;
        this.fileFormat = fileFormat;
    }

    public File getFile() {
        return file;
    }

    public String getMimeType() {
        // Lower-cases first so that PDF and pdf map to the same type; a null format skips the
        // lookup.
        String type = fileFormat == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileFormat.toLowerCase());
        // Falls back to application/octet-stream when the format is null or unknown, so the result
        // is never null.
        return type != null ? type : "application/octet-stream";
    }
}
