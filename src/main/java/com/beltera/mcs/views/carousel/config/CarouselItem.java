package com.beltera.mcs.views.carousel.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tile of the carousel config: the tile's name (which tile class shows it), its title,
 * sub-title and the name of its drawable.
 */
public class CarouselItem {

    @Expose
    @SerializedName(value="name")
    private String name;

    @Expose
    @SerializedName(value="title")
    private String title;

    @Expose
    @SerializedName(value="subTitle")
    private String subTitle;

    @Expose
    @SerializedName(value="image")
    private String image;

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getImage() {
        return this.image;
    }
}
