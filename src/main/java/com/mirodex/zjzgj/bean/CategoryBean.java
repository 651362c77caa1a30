/*
 * Holds the name that Gson reads from one category entry.
 */
package com.mirodex.zjzgj.bean;

/**
 * A size category.
 */
public class CategoryBean {

    private String name;

    public String getName() {
        return name;
    }
}
