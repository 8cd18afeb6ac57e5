/*
 * Plain holder pairing an Img string with its Comment; with no Gson annotations, any JSON mapping
 * would rest on these exact field names.
 */
package com.ixdador.platform.bean;

/**
 * Description: 悬赏截图
 */

public class BountyPic {
    String Img;
    String Comment;

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}
