package com.beltera.mcs.utils;

import static org.junit.Assert.assertEquals;

import com.beltera.mcs.model.OndotCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The card updater tells its caller a batch is done once every card's update has come back. */
@RunWith(RobolectricTestRunner.class)
public class CardUpdaterTest {

    @Test
    public void batchCompletesOnlyWhenEveryCardIsUpdated() {
        // Cards without an id send no request of their own, so the test gives each update back
        List<OndotCard> cards = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            cards.add(new OndotCard());
        }
        int[] batches = {0};
        CardUpdater updater = new CardUpdater();
        updater.loadCards(cards, null, new CardUpdater.UpdateCallback() {
            @Override
            public void onAllComplete() {
            }

            @Override
            public void onBatchComplete() {
                batches[0]++;
            }
        });

        updater.onUpdateComplete(null);
        updater.onUpdateComplete(null);
        assertEquals(0, batches[0]);

        updater.onUpdateComplete(null);
        assertEquals(1, batches[0]);
    }
}
