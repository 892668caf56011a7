package com.weltetia.common.utils;

import java.io.File;

/** Where a download is saved: a directory and a file name. */
public class FileGuider {
    private int space;
    private boolean immutable;
    private String absolutePath;
    private String fileName;
    private int mode;

    public void setSpace(int space) {
        this.space = space;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getFileName() {
        return fileName;
    }

    /** The target file; its directory is made when missing. */
    public File getFile() {
        File dir = new File(absolutePath == null ? "" : absolutePath);
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
