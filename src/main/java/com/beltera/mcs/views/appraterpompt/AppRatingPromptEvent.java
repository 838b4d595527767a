package com.beltera.mcs.views.appraterpompt;

/**
 * The user actions that count towards asking for an app rating. Each event's id prefixes the names
 * of its settings (whether it is tracked, its threshold and period) in the resources and in the
 * saved preferences of {@link AppRatingPromptManager}.
 */
public enum AppRatingPromptEvent {
    SUCCESS_ACKNOWLEDGED("app_rating_success_acknowledged"),
    LOCATION_PREFERENCE_SAVED("app_rating_location_preference_saved"),
    DEFAULT_CARD_SET("app_rating_default_card_set"),
    VISIT_ADD_PLAN("app_rating_visit_add_plan"),
    MERCHANTS_VIEWED("app_rating_merchants_viewed"),
    SPEND_INSIGHTS_OPENED("app_rating_spend_insights_opened");

    private final String id;

    AppRatingPromptEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
