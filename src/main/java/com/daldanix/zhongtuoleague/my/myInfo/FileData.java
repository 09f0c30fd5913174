/*
 * Plain holder for a file's id and path, set and read through its setters and getters, with no
 * other behavior.
 */
package com.daldanix.zhongtuoleague.my.myInfo;

public class FileData {


    private String fileid;
    private String filepath;

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFileid() {
        return fileid;
    }

    public String getFilepath() {
        return filepath;
    }
}
