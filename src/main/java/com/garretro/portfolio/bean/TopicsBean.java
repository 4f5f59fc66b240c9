/*
 * TopicsHandler reads the public fields directly, and the value from getId goes into the topic
 * page's URL.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

/**
 * A community topic; content_type 40 marks a reward topic, whose reward_amount is offered for the
 * best answer. The fields are public because the home page's views read them directly.
 */
@Parcel
public class TopicsBean {
    public int id;
    public int content_type;
    public String reward_amount;
    public String recommend_title;
    public String recommend_image_md;
    public String publish_at;
    public UserEntity user;

    public int getId() {
        return id;
    }
}
