/*
 * Holds the result of an upload: a point value, counts, weights, a list of named items, and
 * per-drop lists of collect types, picture URLs, bucket points and collect ids. describe and
 * collectIds have both getters and setters, but caijitypes, pics and points have getters only.
 * None of these three is assigned anywhere in this class, so each stays null unless set other than
 * through these methods.
 */
package com.meltera.intelligenceClient.bean;

import java.util.List;

public class UploadSuccess {
    private String point;
    private int joinCount;// 加入投放总数
    /**
     * collectId is a primitive int that reads 0 when unset. collectIds is a separate list, not
     * derived from it or kept in step with it.
     */
    private int collectId;
    private String pictures; //图片
    private int orderCount;//订单数量
    private String weight;//重量
    private List<Item> describe;//垃圾细项
    /**
     * bucWeight is a float while weight is a String. The two are independent, and nothing here
     * converts between them.
     */
    private float bucWeight;
    private String voiceUrl;
    private List<Integer> caijitypes;//投放的每个采集类型ID值
    /**
     * caijitype is an int, so data without it reads as 0.
     */
    private int caijitype;
    private List<String> pics;//投放的所有图片url
    private List<Integer> points;//投放垃圾所在桶的编号点位
    private List<Integer> collectIds;


    /**
     * The list getters return the stored list itself, or null when unset, so callers must check
     * for null before iterating.
     */
    public List<Integer> getPoints() {
        return points;
    }

    public List<Integer> getCaijitypes() {
        return caijitypes;
    }

    public List<String> getPics() {
        return pics;
    }

    public int getCaijitype() {
        return caijitype;
    }

    public void setCaijitype(int caijitype) {
        this.caijitype = caijitype;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public List<Item> getDescribe() {
        return describe;
    }

    public List<Integer> getCollectIds() {
        return collectIds;
    }

    public void setCollectIds(List<Integer> collectIds) {
        this.collectIds = collectIds;
    }

    public float getBucWeight() {
        return bucWeight;
    }

    public void setBucWeight(float bucWeight) {
        this.bucWeight = bucWeight;
    }

    public void setDescribe(List<Item> describe) {
        this.describe = describe;
    }

    /**
     * Item is a non-static inner class, so code constructing one needs an enclosing UploadSuccess
     * instance.
     */
    public class Item {
        String name;
        String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
