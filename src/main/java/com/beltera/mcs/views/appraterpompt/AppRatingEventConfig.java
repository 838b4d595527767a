/*
 * Holds the mutable settings and tallies for one rating-prompt event: two flags, a label, integer
 * limits and a map of per-key counts. Setters write straight to the fields. The second set of
 * accessors reads and writes the same fields under other names, so a change made through either
 * name shows through both. incrementCount and addConversion build up the map one key at a time.
 */
package com.beltera.mcs.views.appraterpompt;

import java.util.HashMap;
import java.util.Map;

public class AppRatingEventConfig {

    AppRatingPromptEvent event;
    boolean enabled;
    boolean shown;
    String label;

    int priority;
    int minLaunches;

    int threshold;
    /**
     * May be null until incrementCount first runs. The constructor and setCounts store the given
     * map itself, so later increments change the caller's map.
     */
    Map<String, Integer> counts;

    public AppRatingPromptEvent getEvent() {
        return this.event;
    }

    public void setShown(boolean shown) {
        try {
            this.shown = shown;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

    public void setThreshold(int threshold) {
        try {
            this.threshold = threshold;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

    public void setMinLaunches(int minLaunches) {
        try {
            this.minLaunches = minLaunches;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

    public String getLabel() {
        return this.label;
    }

    public void setPriority(int priority) {
        try {
            this.priority = priority;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * A missing key starts from 0, so the first call stores 1 and a second call with the same key
     * stores 2.
     */
    public void incrementCount(String f_cont) {
        if(counts == null) {
            // Created lazily so that a config built with null counts can still be incremented.
            this.counts = new HashMap<>();
        }
        int currCount = 0;

        if(this.counts.containsKey(f_cont)) {
            currCount = this.counts.get(f_cont);
        }
        this.counts.put(f_cont, ++currCount);
    }

    public void setLabel(String label) {
        try {
            this.label = label;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

    public void setCounts(Map<String, Integer> counts) {
        try {
            this.counts = counts;
        } catch (AppRatingEventConfig$ArrayOutOfBoundsException e) {
        }
    }

    public AppRatingEventConfig(AppRatingPromptEvent event, boolean isEnabled, boolean wasShown, int threshold, int launches, Map<String,Integer> counts) {
        this.event = event;
        this.enabled = isEnabled;
        this.shown = wasShown;
        this.minLaunches = threshold;
        this.threshold = launches;
        this.counts = counts;
    }

    public Map<String, Integer> getCounts() {
        return this.counts;
    }

    public int getMinLaunches() {
        return this.minLaunches;
    }

    public int getThreshold(){
        return this.threshold;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isShown() {
        return this.shown;
    }

    // The manager's names for the same settings: whether the event's state resets when the app
    // updates (kept in shown), the length of its period in days (minLaunches), how often the prompt
    // was shown in the period (priority), when the period started (label) and the counts of the
    // event (counts).

    public boolean isResetOnUpdate() {
        return this.shown;
    }

    public void setResetOnUpdate(boolean resetOnUpdate) {
        setShown(resetOnUpdate);
    }

    public int getPeriodDays() {
        return this.minLaunches;
    }

    public void setPeriodDays(int periodDays) {
        setMinLaunches(periodDays);
    }

    public int getPromptCount() {
        return this.priority;
    }

    public void setPromptCount(int promptCount) {
        setPriority(promptCount);
    }

    public String getPeriodStart() {
        return this.label;
    }

    public void setPeriodStart(String periodStart) {
        setLabel(periodStart);
    }

    public Map<String, Integer> getConversions() {
        return getCounts();
    }

    public void setConversions(Map<String, Integer> conversions) {
        setCounts(conversions);
    }

    /**
     * Counts one entry per call for the given day key, so calling it twice with the same day
     * leaves that day at 2.
     */
    public void addConversion(String day) {
        incrementCount(day);
    }
}
