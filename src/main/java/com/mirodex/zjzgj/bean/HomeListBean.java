/*
 * The category reply: a BaseBean whose data is a CategoryBean list.
 */
package com.mirodex.zjzgj.bean;

import java.util.List;

public class HomeListBean extends BaseBean<List<CategoryBean>> {
}
