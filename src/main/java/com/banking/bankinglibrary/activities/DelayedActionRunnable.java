package com.banking.bankinglibrary.activities;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedActionRunnable implements Runnable {
    public final Object argument;
    public final Object target;

    public final int kind;

    public DelayedActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kind 0 expects a LoginActivity and an AtomicBoolean and clears the scrolling and pending
        // flags; any other kind passes both casted fields to AppRatingPromptManager.showDelayedPrompt.
        switch (kind) {
            case 0: {
                LoginActivity activity = (LoginActivity) target;
                activity.isUserScrolling = false;
                ((AtomicBoolean) argument).set(false);
                break;
            }
            default:
                com.beltera.mcs.views.appraterpompt.AppRatingPromptManager.showDelayedPrompt(
                        (com.beltera.mcs.views.appraterpompt.AppRatingPromptManager) target,
                        (com.beltera.mcs.views.appraterpompt.AppRatingEventConfig) argument);
                break;
        }
    }
}
