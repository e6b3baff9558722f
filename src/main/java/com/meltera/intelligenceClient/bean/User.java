package com.meltera.intelligenceClient.bean;

/**
 * The signed-in collector. version 0 collects perishable rubbish only, 1 perishable and other, any
 * other value all four types; upType 1 also reports each record to the city GIS platform.
 */
public class User {
    private int id;
    private int version;
    private int upType;
    private String fullName;
    private String tel;

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public int getUpType() {
        return upType;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTel() {
        return tel;
    }
}
