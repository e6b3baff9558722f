/*
 * Groups three lists of RubbishItem, each with its own getter and setter. Lists are stored and
 * returned as the same references, so changes made through a returned list show up in this object.
 */
package com.meltera.intelligenceClient.bean;

import java.util.List;

public class UploadInfo {
    /**
     * These fields have no access modifier and are null until set.
     */
    List<RubbishItem> recycleList;
    List<RubbishItem> toxicList;
    List<RubbishItem> quaOrNotlist;

    public List<RubbishItem> getRecycleList() {
        return recycleList;
    }

    public void setRecycleList(List<RubbishItem> recycleList) {
        this.recycleList = recycleList;
    }

    public List<RubbishItem> getToxicList() {
        return toxicList;
    }

    public void setToxicList(List<RubbishItem> toxicList) {
        this.toxicList = toxicList;
    }

    public List<RubbishItem> getQuaOrNotlist() {
        return quaOrNotlist;
    }

    public void setQuaOrNotlist(List<RubbishItem> quaOrNotlist) {
        this.quaOrNotlist = quaOrNotlist;
    }
}
