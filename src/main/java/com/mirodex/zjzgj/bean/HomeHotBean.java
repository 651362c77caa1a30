package com.mirodex.zjzgj.bean;

import java.util.List;

public class HomeHotBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A hot size: its name and its print size.
     */
    public static class DataBean {

        private String name;
        private String size;

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }
    }
}
