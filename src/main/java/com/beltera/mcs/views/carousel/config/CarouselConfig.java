package com.beltera.mcs.views.carousel.config;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Carousel config.
 */
public class CarouselConfig {
    /**
     * The Max displable count.
     */
    @Expose
    @SerializedName(value="maxDisplableCount")
    private Integer maxDisplableCount;

    /**
     * The Carousel items.
     */
    @Expose
    @SerializedName(value="carouselItems")
    private List<CarouselItem> carouselItems = null;

    /**
     * The Priority.
     */
    @Expose
    @SerializedName(value="priority")
    private List<String> priority = null;

    /**
     * Gets carousel items.
     *
     * @return the carousel items
     */
    public List<CarouselItem> getCarouselItems() {
        return this.carouselItems;
    }

    /**
     * Gets max displable count.
     *
     * @return the max displable count
     */
    public Integer getMaxDisplableCount() {
        return this.maxDisplableCount;
    }

    /**
     * Gets priority.
     *
     * @return the priority
     */
    public List<String> getPriority() {
        return this.priority;
    }

    /**
     * Sets carousel items.
     *
     * @param carouselItems the carousel items
     */
    public void setCarouselItems(final List<CarouselItem> carouselItems) {
        this.carouselItems = carouselItems;
    }

    /**
     * Sets max displable count.
     *
     * @param maxDisplableCount the max displable count
     */
    public void setMaxDisplableCount(final Integer maxDisplableCount) {
        this.maxDisplableCount = maxDisplableCount;
    }

    /**
     * Sets priority.
     *
     * @param priority the priority
     */
    public void setPriority(final List<String> priority) {
        this.priority = priority;
    }
}
