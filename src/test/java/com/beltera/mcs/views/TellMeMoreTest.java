/*
 * Builds the credit score FAQ screen and hands its openTellMeMore a one-tip list. The intent that
 * call starts is caught through the Robolectric shadow, and TellMeMore is started from that same
 * intent, so the tips reach it only through the intent. The check runs on the recycler's adapter
 * count and on the first row's title view.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.beltera.mcs.R;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.views.creditwellness.viewfaq.ViewFaqActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A card screen's tips (here the credit score FAQ's) open in the "tell me more" screen, one row a tip. */
@RunWith(RobolectricTestRunner.class)
public class TellMeMoreTest {

    @Test
    public void tipsOfAScreenShowOneRowEach() {
        BaseActivity screen = Robolectric.buildActivity(ViewFaqActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewFaqActivity.class)).setup().get();
        ArrayList<Tip> tips = new ArrayList<>();
        // One tip, so the list must end with exactly one adapter item; title and description come
        // from resources, so the test follows any change in wording.
        tips.add(new Tip(screen.getString(R.string.cfc_tell_me_more_title), screen.getString(R.string.cfc_tell_me_more_description)));
        screen.openTellMeMore(tips);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(TellMeMore.class.getName(), started.getComponent().getClassName());

        // visible() attaches the window so the RecyclerView lays out and getChildAt(0) returns a
        // bound row; with setup() alone the list may have no children to read.
        TellMeMore tellMeMore = Robolectric.buildActivity(TellMeMore.class, started).setup().visible().get();
        RecyclerView list = tellMeMore.findViewById(R.id.recycle_view_tips);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tip_title);
        assertEquals(screen.getString(R.string.cfc_tell_me_more_title), title.getText().toString());
    }
}
