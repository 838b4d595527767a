/*
 * Shows a list of tips handed over in the launching intent, rendered in a vertical RecyclerView
 * through TipsAdapter.
 */
package com.beltera.mcs.views;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.adapters.TipsAdapter;

import java.util.ArrayList;

public class TellMeMore extends BaseActivity {
    RecyclerView recyclerView;
    TipsAdapter adapter;

    @Override
    public void initialize() {
        // The layout is inflated through a system service looked up by name. It must be installed
        // with setContentLayout before findViewById can locate the list.
        View view = ((LayoutInflater) getSystemService(XorStringDecoder.decryptString("oe|ir|Vcejao{uc", 3))).inflate(R.layout.layout_addional_tips, null);
        setContentLayout(view);
        recyclerView = findViewById(R.id.recycle_view_tips);
        setupTitleBar(true, true, false, getResources().getString(R.string.menu_tell_me_more));
        // The tips arrive as a serializable ArrayList extra and go to the adapter as they are.
        ArrayList arrayList = (ArrayList) getIntent().getSerializableExtra(XorStringDecoder.decryptString("{yaa", 15));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        adapter = new TipsAdapter(arrayList);
        recyclerView.setAdapter(adapter);
        // Accessibility traversal reaches the title only after the title bar text view.
        titleText.setAccessibilityTraversalAfter(R.id.titlebar_text);
    }

    @Override
    public void setupViews() {

    }


    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Focus is scheduled with a 1000 ms delay, after the base resume work has run.
            super.scheduleFocus(1000L);
        } catch (TellMeMore$ParseException e) {
            // ignored
        }
    }
}
