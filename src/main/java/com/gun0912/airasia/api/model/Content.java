/*
 * Carries one promotion: its country, image, link, status, counts and the like list. Only the like
 * count, comment count and like list have setters, so after the object is filled from JSON these
 * are the only fields that can change. Each setter changes just its own field.
 */
package com.gun0912.airasia.api.model;

import java.util.Date;
import java.util.List;

/**
 * A promotion. An id of 0 marks an ad slot in the feed.
 */
public class Content extends BaseModel {

    private int id;
    private String country;
    private String promotion_image;
    private String promotion_url;
    private int status;
    private int like_count;
    private int comment_count;
    private Date createdAt;
    private List<Like> TB_LIKES;

    public int getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public String getPromotion_image() {
        return promotion_image;
    }

    public String getPromotion_url() {
        return promotion_url;
    }

    public int getStatus() {
        return status;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Setting the count leaves TB_LIKES as it is, so callers keep the count and the list in step
     * themselves.
     */
    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * The requesting user's likes of this promotion: empty when not liked.
     */
    public List<Like> getTB_LIKES() {
        return TB_LIKES;
    }

    public void setTB_LIKES(List<Like> TB_LIKES) {
        this.TB_LIKES = TB_LIKES;
    }
}
