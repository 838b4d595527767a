/*
 * PagerAdapter that turns each CreditWellnessSlide into an inflated page holding an image and a
 * caption. instantiateItem inflates the page, binds it through bindSlide, adds it to the container
 * and returns the view itself as the page key. destroyItem removes that same view again. The slide
 * list is kept by reference from the caller.
 */
package com.beltera.mcs.views.creditwellness.program;

import com.beltera.mcs.views.ArrayOutOfBoundsException;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.utils.TextLinkUtils;
import com.beltera.mcs.views.creditwellness.program.model.CreditWellnessSlide;

import java.util.List;

public class CreditWellnessSlideAdapter extends PagerAdapter {

    private Context context;
    /**
     * This is the caller's list, not a copy, so getCount reflects whatever that list holds when
     * the pager asks for it.
     */
    List<CreditWellnessSlide> slides;

    public CreditWellnessSlideAdapter(Context context, List<CreditWellnessSlide> slides) {

        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        try {
            return slides.size();
        } catch (ArrayOutOfBoundsException e) {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the page view as its key, so an identity check is enough to
        // match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                IntKeyXorDecoder.decryptStringWithKey(3, ""));

        // The layout is inflated with attachToRoot set to false and added explicitly below, so the
        // container gets it only once.
        View slideLayout = layoutInflater.inflate(R.layout.item_credit_wellness_programs_slide,
                container, false);

        ImageView slideImageView = slideLayout.findViewById(R.id.im_slider);
        TextView slideTextView =
                slideLayout.findViewById(R.id.slide_description_textView);

        bindSlide(position, slideImageView, slideTextView);

        container.addView(slideLayout);

        return slideLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // The object is the view that instantiateItem returned, so removing it undoes exactly
            // that addView.
            container.removeView((View) object);
        } catch (ArrayOutOfBoundsException ignored){}
    }

    private void bindSlide(
            final int position, final ImageView slideImageView, final TextView slideTextView)
    {
        try {
            // For position 1, this reads slide2's caption and, below, its drawable id from
            // getCode. That drawable id is the first constructor argument the activity passed in.
            String header = slides.get(position).getLabel();
            String toBeSuperescriptText =
                    context.getString(R.string.app_credit_scrore_fico_score_registered);

            // Formats the shared registered-mark text as superscript wherever it appears in the
            // slide caption.
            TextLinkUtils.highlightSuperscript(slideTextView, header, toBeSuperescriptText);

            slideImageView.setImageResource(slides.get(position).getCode());
        } catch (ArrayOutOfBoundsException ignored){}
    }
}
