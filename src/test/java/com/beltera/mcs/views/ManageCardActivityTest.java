package com.beltera.mcs.views;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The manage-card screen's answer handler (the screen's own set-up stops at its layout inflater's
 * lost name, so the answer is handed to it as the card connector would).
 */
@RunWith(RobolectricTestRunner.class)
public class ManageCardActivityTest {

    @Test
    public void failedAnswerWithoutMessageIsHandled() {
        ManageCardActivity screen = Robolectric.buildActivity(ManageCardActivity.class).get();
        Map<String, Object> data = new HashMap<>();
        data.put(BaseActivity.RESPONSE_CODE, 1);
        Map<String, Object> answer = new HashMap<>();
        answer.put(BaseActivity.RESPONSE_DATA, data);
        screen.onResponse(answer);
    }
}
