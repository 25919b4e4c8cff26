package com.zenvitra.entity;

import java.io.Serializable;

/**
 * 本地文件
 */
public class FileInfo implements Serializable {

    private String path;                    //路径
    private String filename;                //文件名

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
