package com.beltera.mcs.views.cardonfile;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beltera.mcs.R;
import com.beltera.mcs.database.MyMerchantProvider;
import com.beltera.mcs.views.cardonfile.model.CardOnFile;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The two tabs of the card's merchants screen: the merchants that charge the card regularly, and
 * the merchants that hold the card on file. The merchants come from the card data store (as the
 * card server sent them); the count of card-on-file merchants that the user is asked to confirm is
 * handed to the screen.
 */
class CardPagerAdapter extends FragmentStatePagerAdapter {

    private static final int TAB_RECURRING = 1;
    private static final int TAB_CARD_ON_FILE = 2;

    private final Context context;
    private final String cardId;
    private final MerchantListFragment[] pages = new MerchantListFragment[2];
    private COFMerchantActivity.OnPageChangeListener pageChangeListener;

    CardPagerAdapter(Context context, String cardId, String lastFourDigits, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.cardId = cardId;
    }

    /** Told the count of card-on-file merchants to confirm, whenever the lists are shown again. */
    public void setOnPageChangeListener(COFMerchantActivity.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        return MerchantListFragment.newInstance(position == 0 ? TAB_RECURRING : TAB_CARD_ON_FILE, cardId);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MerchantListFragment page = (MerchantListFragment) super.instantiateItem(container, position);
        pages[position] = page;
        return page;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.cof_tab_recurring : R.string.cof_tab_card_on_file);
    }

    /** Shows the merchants of the card data store again on both tabs. */
    public void refresh() {
        List<CardOnFile> merchants = loadMerchants();
        for (MerchantListFragment page : pages) {
            if (page != null && page.getView() != null) {
                page.showMerchants(merchants, new COFMerchantActivity.MerchantCountListener() {
                    @Override
                    public void onMerchantCount(int count) {
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageSelected(count);
                        }
                    }
                });
            }
        }
    }

    /** The merchants that the card data store holds, each row read as the card server's JSON. */
    private List<CardOnFile> loadMerchants() {
        List<CardOnFile> merchants = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MyMerchantProvider.CONTENT_URI, null, null, null, null);
            Gson gson = new Gson();
            while (cursor != null && cursor.moveToNext()) {
                JsonObject row = new JsonObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String value = cursor.getString(i);
                    if (value == null) {
                        continue;
                    }
                    row.add(cursor.getColumnName(i), toJson(value));
                }
                merchants.add(gson.fromJson(row, CardOnFile.class));
            }
        } catch (RuntimeException e) {
            // the store is not there yet: no merchants
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return merchants;
    }

    /** A column's value: JSON when it holds an object or a list, else the text. */
    private static JsonElement toJson(String value) {
        String text = value.trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException e) {
                // not JSON after all
            }
        }
        return new com.google.gson.JsonPrimitive(value);
    }
}
