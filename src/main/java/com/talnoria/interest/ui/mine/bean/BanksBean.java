/*
 * Fields start as empty strings, but the constructor overwrites all three, so a null argument
 * stays null. isType is a public flag the chooser sets directly.
 */
package com.talnoria.interest.ui.mine.bean;

/**
 * One bank of the bank chooser, built from index/bank's reply.
 */
public class BanksBean {
    private String id = "";
    private String content = "";
    private String image = "";

    /**
     * 是否选中
     */
    public boolean isType = false;

    public BanksBean(String id, String content, String image) {
        this.id = id;
        this.content = content;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
