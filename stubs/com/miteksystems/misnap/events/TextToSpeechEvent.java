// Stand-in for the MiSnap check-capture SDK (not the vendor's code): a hint to speak, by resource id or as text.
// spokenTextId -1 marks a literal text.
package com.miteksystems.misnap.events;

public class TextToSpeechEvent {
    public final int spokenTextId;
    public final String spokenTextString;
    public final int delayMs;

    public TextToSpeechEvent(int spokenTextId) {
        this.spokenTextId = spokenTextId;
        this.spokenTextString = null;
        this.delayMs = 0;
    }

    public TextToSpeechEvent(String spokenTextString) {
        this.spokenTextId = -1;
        this.spokenTextString = spokenTextString;
        this.delayMs = 0;
    }
}
