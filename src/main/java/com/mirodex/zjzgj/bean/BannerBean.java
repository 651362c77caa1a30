/*
 * The banner reply: a BaseBean whose data lists entries that carry only a title.
 */
package com.mirodex.zjzgj.bean;

import java.util.List;

public class BannerBean extends BaseBean<List<BannerBean.DataBean>> {

    public static class DataBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
