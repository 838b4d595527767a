/*
 * Lists check-image error kinds, each holding a priority equal to its declaration position, from 1
 * to 29. User messages are filled once from a string array resource.
 */
package com.banking.bankinglibrary.utils;

import android.content.Context;

import com.banking.bankinglibrary.R;

public enum VertifyHardErrors {
    TooDark(1),
    TooLight(2),
    SpotNoise(3),
    UndersizedImage(4),
    OversizedImage(5),
    FoldedCorners(6),
    ExcessSkew(7),
    BelowMinSize(8),
    AboveMaxSize(9),
    FrontRecognition(10),
    BackTooDark(11),
    BackTooLight(12),
    OutOfScale(13),
    BackUndersizedImage(14),
    BackOversizedImage(15),
    BackBelowMinSize(16),
    BackAboveMaxSize(17),
    BackRecognition(18),
    CropError(19),
    BackCropError(20),
    SystemError(21),
    General (22),
    RearEndorsement(23),
    MICRLocate(24),
    BackMICRLocate(25),
    OutOfFocus(26),
    UpsideDown(27),
    FramingError(28),
    DupSuspectUsability(29);
    /**
     * Stays null until loadUserMessages runs.
     */
    public String mStrUserErrorMessage;
    private int mIntPriority;
    private VertifyHardErrors(int intPriority) {
        mIntPriority = intPriority;
    }

    public static boolean messagesLoaded = false;

    public static void loadUserMessages(Context context ){
        if(!messagesLoaded){
            String[] errorMessages = context.getResources().getStringArray(R.array.error_user_message);
            VertifyHardErrors[] errors = VertifyHardErrors.values();
            // Entries are matched by position: the i-th array entry goes to the i-th constant in
            // declaration order. More entries than constants throw ArrayIndexOutOfBoundsException,
            // and fewer leave the rest null.
            for(int i=0; i < errorMessages.length; i++){
                errors[i].mStrUserErrorMessage = errorMessages[i];
            }
            // Once this is set, later calls do nothing, whatever context they pass.
            messagesLoaded = true;
        }
    }
}
