/*
 * Speaks the given text through the speech helper's TextToSpeech, first stopping whatever it was
 * saying, with an utterance id built from a running counter.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.speech.tts.TextToSpeech;

public final class SpeakTextRunnable implements Runnable {
        public final MiSnapWorkflowFragment.SpeechHelper speechHelper;
        public final String text;

        public SpeakTextRunnable(MiSnapWorkflowFragment.SpeechHelper speechHelper, String text) {
            this.speechHelper = speechHelper;
            this.text = text;
        }

        @Override
        public final void run() {
            speechHelper.tts.stop();
            TextToSpeech tts = speechHelper.tts;
            // With pendingCount at 10, the id is the fixed prefix plus "a", which is
            // Integer.toHexString(10). The counter then increases, so each utterance gets a new
            // id.
            String utteranceId = new StringBuilder("MiSnapWorkflowFragment").append(Integer.toHexString(speechHelper.pendingCount)).toString();
            // QUEUE_FLUSH also drops any queued utterances, so only this text is left to speak.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
            ++speechHelper.pendingCount;
        }
    }
