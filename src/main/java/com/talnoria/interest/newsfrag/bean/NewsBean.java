/*
 * Plain mutable row model: callers fill it through setters and the adapter reads it back through
 * getters. One instance can carry two stories at once, the plain fields for the first and the
 * fields ending in 2 for the second. A header row needs both sets filled, while other row types
 * use only the first set.
 */
package com.talnoria.interest.newsfrag.bean;

/**
 * One row of a news list. viewType picks the row layout in NewsAdapter (0 text and image,
 * 5 video, 6 the two-story header); the *2 fields are the header's second story.
 */
public class NewsBean {

    /**
     * Defaults to 0, so a row built without setViewType gets the text-and-image layout.
     */
    private int viewType;
    private String id;
    private String title;
    private String content;
    private String url;
    private String source;
    private String click;
    /**
     * Only the first story has a video field; there is no video2, so a header's second story
     * cannot carry one.
     */
    private String video;
    /**
     * The second-story fields start null and stay null unless set, as on rows that are not
     * headers.
     */
    private String id2;
    private String title2;
    private String content2;
    private String url2;
    private String source2;
    private String click2;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getSource2() {
        return source2;
    }

    public void setSource2(String source2) {
        this.source2 = source2;
    }

    public String getClick2() {
        return click2;
    }

    public void setClick2(String click2) {
        this.click2 = click2;
    }
}
