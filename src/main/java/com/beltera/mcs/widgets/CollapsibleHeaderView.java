package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

public class CollapsibleHeaderView extends RelativeLayout 
{
    RelativeLayout headerLayout;
    TextView headerText;
    ImageView collapseArrow;
    View contentView;

    public CollapsibleHeaderView(Context context)
    {
        super(context);
        // init runs after super so the layout is inflated and bound before the click listener is
        // attached to headerLayout.
        init(context);
    }

    public CollapsibleHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        // Inflating with this as root attaches the layout as children of this view, so the
        // returned view is this group and bindViews searches inside it.
        View view = View.inflate(context, R.layout.layout_collapsible_header, this);
        bindViews(view);
        setupClickListener();
    }

    public void setContentView(View view)
    {
        contentView = view;
        refresh();
    }

    private void bindViews(View view)
    {
        headerLayout = view.findViewById(R.id.header_layout);
        headerText = view.findViewById(R.id.header_text);
        collapseArrow = view.findViewById(R.id.collapse_arrow);
    }

    private void setupClickListener()
    {
        //Toggles the content view whenever the header is tapped
        headerLayout.setOnClickListener(view -> toggleExpanded(view));
    }

    /**
     * Shows the content view and resets the state indicator arrow and the header state tag.
     * Does not simulate a user tap
     */
    public void collapse()
    {
        // contentView may still be null here. The arrow and tag are updated regardless, and this
        // is where the tag gets its first value.
        if(contentView != null)
        {
            contentView.setVisibility(VISIBLE);
        }
        collapseArrow.setImageDrawable(getContext().getDrawable(R.drawable.ic_expand_less));
        headerLayout.setTag(IntKeyXorDecoder.decryptString(5, "`~wignTzdkx"));
    }

    private void refresh()
    {
        collapse();
    }

    /** The header's click, for listeners outside this class. */
    public static void toggleExpanded(CollapsibleHeaderView header, View view)
    {
        header.toggleExpanded(view);
    }

    private void toggleExpanded(View view)
    {
        //Does nothing if we do not yet have a content view to toggle
        if(contentView != null)
        {
            // Never null here: contentView is set only by setContentView, which always runs
            // collapse() and so sets the tag first.
            String state = headerLayout.getTag().toString();
            // Only the tag text decides the branch, so the strings passed to setTag in collapse()
            // and below must stay in step with this comparison.
            if(state.equalsIgnoreCase(XorStringDecoder.decryptString("a}vffmU}ehy", 4)))
            {
                contentView.setVisibility(GONE);
                collapseArrow.setImageDrawable(getContext().getDrawable(R.drawable.ic_expand_more));
                headerLayout.setTag(XorStringDecoder.decryptString("`kijfxzoTzdkx", 131));
                // The description names the action the next tap performs: after hiding the content
                // it offers to expand.
                setHeaderContentDesc(false);
            }
            else
            {
                contentView.setVisibility(VISIBLE);
                collapseArrow.setImageDrawable(getContext().getDrawable(R.drawable.ic_expand_less));
                headerLayout.setTag(XorStringDecoder.decryptString("4*#5;2\b.0?,", 81));
                setHeaderContentDesc(true);
            }
        }
    }

    /**
     * Sets the content description on the headerView based on the good old expand/collapse semantics
     *
     * @param expanded pass true to apply expanded text semantics, false for collapsed semantics
     */
    private void setHeaderContentDesc(boolean expanded)
    {
        if(expanded)
        {
            headerText.setContentDescription(new StringBuilder().append(headerText.getText()).append(" ")
                    .append(headerText.getContext().getString(R.string.app_card_details_tap_collapse_description)).toString());
        }
        else
        {
            headerText.setContentDescription(new StringBuilder().append(headerText.getText()).append(" ")
                    .append(headerText.getContext().getString(R.string.app_card_details_tap_expand_description)).toString());
        }
    }

    public String getHeaderViewState()
    {
        // Throws if called before setContentView, because the tag has no value until collapse()
        // first sets it.
        return headerLayout.getTag().toString();
    }

    public void setHeaderText(String text)
    {
        headerText.setText(text);
        // Always applies the expanded wording, whatever the current state.
        setHeaderContentDesc(true);
    }
}
