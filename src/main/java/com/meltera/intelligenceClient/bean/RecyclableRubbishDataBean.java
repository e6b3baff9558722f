/*
 * Wraps a list of item rows. Each row has six String fields, set once through the DataBean
 * constructor and exposed as public fields without accessors.
 */
package com.meltera.intelligenceClient.bean;

import java.util.List;

public class RecyclableRubbishDataBean {
    /**
     * data is public and stays null until assigned.
     */
    public List<DataBean> data;

    public static class DataBean {

        public DataBean(String name, String weight, String point, String unit, String imgpath, String id) {
            this.name = name;
            this.weight = weight;
            this.point = point;
            this.unit = unit;
            this.imgpath = imgpath;
            this.id = id;
        }

        public String name;
        public String weight;
        public String point;
        public String unit;
        public String imgpath;
        public String id;
    }
}
