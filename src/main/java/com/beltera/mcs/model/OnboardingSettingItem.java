package com.beltera.mcs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the onboarding setup: the setting it is about (its step: my location, transactions,
 * device location ...), its icon, its texts and the switches that it shows.
 */
public class OnboardingSettingItem {

    private final int currentStep;
    private final int resPageIcon;
    private final String pageDescription;
    private final String bodyDescription1;
    private final String bodyDescription2;
    private final List<OnboardingControl> controls = new ArrayList<>();

    public OnboardingSettingItem(int currentStep, int resPageIcon, String pageDescription,
                                 String bodyDescription1, String bodyDescription2) {
        this.currentStep = currentStep;
        this.resPageIcon = resPageIcon;
        this.pageDescription = pageDescription;
        this.bodyDescription1 = bodyDescription1;
        this.bodyDescription2 = bodyDescription2;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public int getResPageIcon() {
        return resPageIcon;
    }

    public String getPageDescription() {
        return pageDescription;
    }

    public String getBodyDescription1() {
        return bodyDescription1;
    }

    public String getBodyDescription2() {
        return bodyDescription2;
    }

    public List<OnboardingControl> getControls() {
        return controls;
    }

    public void addControls(OnboardingControl control) {
        controls.add(control);
    }
}
