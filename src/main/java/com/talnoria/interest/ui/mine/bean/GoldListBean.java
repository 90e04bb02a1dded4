package com.talnoria.interest.ui.mine.bean;

/**
 * One amount of gold in GoldListDialog; isType marks the selected one.
 */
public class GoldListBean {
    private String id;
    private String money;
    /**
     * Public so the selected amount can be changed on the item itself.
     */
    public boolean isType;

    /**
     * money is the text shown for this amount; id has no getter here.
     */
    public GoldListBean(String id, String money, boolean isType) {
        this.id = id;
        this.money = money;
        this.isType = isType;
    }

    public String getMoney() {
        return money;
    }
}
