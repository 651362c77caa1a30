package com.mirodex.zjzgj.bean;

import java.util.List;

public class HomeHotBean extends BaseBean<List<HomeHotBean.DataBean>> {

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
