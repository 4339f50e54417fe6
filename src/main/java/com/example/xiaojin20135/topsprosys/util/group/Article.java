package com.example.xiaojin20135.topsprosys.util.group;

/**
 * 列表条目：标题、内容、图片地址
 */
public class Article {
    private String title;
    private String content;
    private String imgUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
