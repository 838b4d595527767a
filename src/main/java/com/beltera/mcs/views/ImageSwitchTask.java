package com.beltera.mcs.views;

/**
 * A step of the landing page's image animation: the next image shows.
 */
class ImageSwitchTask implements Runnable {

    private final LandingPageActivity activity;

    public ImageSwitchTask(LandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LandingPageActivity.showNextImage(activity);
    }
}
