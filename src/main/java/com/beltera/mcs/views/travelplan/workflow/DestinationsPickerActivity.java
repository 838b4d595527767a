/*
 * Lets the user search a list of country names, pick trip destinations and send them back to the
 * opening screen. The names are loaded once into a filterable adapter, and every change to the
 * search text re-runs its filter. A tap on a country adds it to selectedDestinations and to a row
 * in selectedLayout. The row's remove control takes it out of both again. Submit returns a copy of
 * the chosen names with RESULT_OK, and cancel returns RESULT_CANCELED with no data.
 */
package com.beltera.mcs.views.travelplan.workflow;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.ViewClickDispatcher;
import com.banking.bankinglibrary.activities.fragment.ViewClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.views.travelplan.CountryOption;
import com.beltera.mcs.views.travelplan.TravelPlanHelper;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The travel plan's destination picker: the user searches the countries, picks the destinations
 * of the trip (each one can be removed again) and hands the chosen ones back to the screen that
 * opened the picker.
 */
public class DestinationsPickerActivity extends BaseWorkflowActivity implements AdapterView.OnItemClickListener {

    /** The chosen destination names, in the result of the picker. */
    public static final String EXTRA_DESTINATIONS = "destinations";

    private DestinationPickerAdapter adapter;
    private EditText searchInput;
    private LinearLayout selectedLayout;
    private View cancelButton;
    /**
     * The chosen names in the order they were tapped, with no duplicates; this list is what submit
     * returns.
     */
    private final ArrayList<String> selectedDestinations = new ArrayList<>();

    @Override
    public void setupViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_destinations_picker, null);
        setContentLayout(view);
        // Falls back to the screen's own title string when there is no state model or its page
        // title is null or empty.
        String title = stateModel != null && !StringUtils.isNullOrEmpty(stateModel.getPageTitle())
                ? stateModel.getPageTitle() : getString(R.string.mcs_destinations_picker_title);
        setupTitleBar(true, false, false, title);

        searchInput = (EditText) view.findViewById(R.id.destination_search);
        selectedLayout = (LinearLayout) view.findViewById(R.id.selected_destinations);
        cancelButton = view.findViewById(R.id.destination_cancel);
        // The cancel button and every remove control get a ViewClickDispatcher with the same
        // number, so onClick tells them apart by comparing the view with cancelButton.
        cancelButton.setOnClickListener(new ViewClickDispatcher(this, 15));
        view.findViewById(R.id.destination_submit).setOnClickListener(new ViewClickListener(this, 16));

        ListView listView = (ListView) view.findViewById(R.id.destination_list);
        adapter = new DestinationPickerAdapter(this, loadCountryNames());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, so the list always matches what is typed in the
                // search field.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private List<String> loadCountryNames() {
        List<String> names = new ArrayList<>();
        // the name column of the country list, as the other travel plan screens read it
        for (CountryOption option : TravelPlanHelper.loadCountryItems(this,
                IntKeyXorDecoder.decryptStringWithKey(6, ""), -1)) {
            names.add(option.getName());
        }
        return names;
    }

    /** A country of the list was tapped: it moves to the chosen destinations. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String destination = (String) adapter.getItem(position);
        // A null item or a name that is already chosen is ignored, so a second tap never adds a
        // second row for the same country.
        if (destination == null || selectedDestinations.contains(destination)) {
            return;
        }
        selectedDestinations.add(destination);
        adapter.updateItem(destination, false);
        // Re-runs the filter with the current search text so the list reflects the updated item at
        // once.
        adapter.getFilter().filter(searchInput.getText());

        View row = LayoutInflater.from(this).inflate(R.layout.item_destination_picker_list, selectedLayout, false);
        ((TextView) row.findViewById(R.id.txtDestination)).setText(destination);
        View delete = row.findViewById(R.id.delete);
        // The remove control carries the destination's name as its tag, and onClick reads the name
        // back from it.
        delete.setTag(destination);
        delete.setOnClickListener(new ViewClickDispatcher(this, 15));
        // The row is tagged with the same name so onClick can find it with findViewWithTag. The
        // row is checked before its children, so the row is found and not its remove control.
        row.setTag(destination);
        selectedLayout.addView(row);
    }

    /** Cancel closes the picker; a destination's remove control puts it back in the list. */
    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        Object destination = view.getTag();
        // The instanceof check skips views without a name tag. remove returns false for a name
        // that is no longer chosen, so a repeated click changes nothing.
        if (destination instanceof String && selectedDestinations.remove(destination)) {
            View row = selectedLayout.findViewWithTag(destination);
            if (row != null) {
                selectedLayout.removeView(row);
            }
            adapter.updateItem((String) destination, true);
            adapter.getFilter().filter(searchInput.getText());
        }
    }

    /** Hands the chosen destinations back. */
    private void submit() {
        hideKeyboard();
        Intent result = new Intent();
        // Hands back a copy, so the result does not share the activity's live list.
        result.putStringArrayListExtra(EXTRA_DESTINATIONS, new ArrayList<>(selectedDestinations));
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    public static void onViewClick(DestinationsPickerActivity activity, View view) {
        activity.onClick(view);
    }

    public static void onSubmitClicked(DestinationsPickerActivity activity, View view) {
        activity.submit();
    }
}
