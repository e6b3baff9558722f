/*
 * Plain mutable holder for one collect record, with nine private fields each read and written only
 * through its own getter and setter. There is no validation, default or derived value, so any
 * field never set stays null, or 0 for the id.
 */
package com.meltera.intelligenceClient.bean;

public class CollectInfo {
    private String point;
    /**
     * collectId is the only primitive field, so an unset value reads as 0 rather than null, and
     * callers cannot tell "unset" apart from an id of 0.
     */
    private long collectId;
    private String username;
    private String puttime;
    private String collectTypeStr;
    private String rubbishTypeStr;
    private String imgpath;
    private String allAddress;
    /**
     * weight is a String like point and puttime, so no numeric parsing or unit handling happens
     * here and callers convert it themselves.
     */
    private String weight;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public long getCollectId() {
        return collectId;
    }

    public void setCollectId(long collectId) {
        this.collectId = collectId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAllAddress() {
        return allAddress;
    }

    public void setAllAddress(String allAddress) {
        this.allAddress = allAddress;
    }

    public String getCollectTypeStr() {
        return collectTypeStr;
    }

    public void setCollectTypeStr(String collectTypeStr) {
        this.collectTypeStr = collectTypeStr;
    }

    public String getRubbishTypeStr() {
        return rubbishTypeStr;
    }

    public void setRubbishTypeStr(String rubbishTypeStr) {
        this.rubbishTypeStr = rubbishTypeStr;
    }

    public String getPuttime() {
        return puttime;
    }

    public void setPuttime(String puttime) {
        this.puttime = puttime;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
