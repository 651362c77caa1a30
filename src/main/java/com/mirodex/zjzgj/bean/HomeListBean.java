package com.mirodex.zjzgj.bean;

import java.util.List;

public class HomeListBean {

    private int code;
    private String msg;
    private List<CategoryBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CategoryBean> getData() {
        return data;
    }
}
