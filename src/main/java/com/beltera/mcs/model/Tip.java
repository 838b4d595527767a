package com.beltera.mcs.model;

import java.io.Serializable;

/**
 * A tip about a card screen (its title and its text), shown on the tips screen.
 */
public class Tip implements Serializable {

    private final String title;
    private final String description;

    public Tip(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
