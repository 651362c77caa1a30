/*
 * Carries one order entry's goods name, count, two size strings and money string, and reports as
 * its item type whatever getMItemType returns.
 */
package com.mirodex.zjzgj.ui.adapter.entity;

import java.io.Serializable;

public class OrderAddMoreSize extends OrderBaseEntity implements Serializable {

    private String goods_name;
    private int num;
    private String punch_size;
    private String ld_pixel_size;
    private String money;

    @Override
    public int getItemType() {
        return getMItemType();
    }
}
