/*
 * Supplies one inflated page per tile to a ViewPager and binds each tile's image, title, subtitle
 * and accessibility text. It keeps a reference to the list it is given rather than a copy, so the
 * owner must notify it after any change. getItemPosition then makes every page rebuild. Each page
 * click is forwarded through ItemClickListener with the tile and its index.
 */
package com.beltera.mcs.views.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

import java.util.ArrayList;
import java.util.List;

public class CarouselPagerAdapter extends PagerAdapter {

    /**
     * The list is never null after construction, because the constructor substitutes an empty list
     * and setTiles ignores null.
     */
    private List<CarouselTiles> tiles;
    private Context context;
    private ItemClickListener itemClickListener;

    private void notifyTileClick(CarouselTiles item, int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, item, position);
        }
    }

    /**
     * An image id of 0 leaves the layout's default icon in place. A background drawable, when
     * present, is tinted with the app icon colour.
     */
    private void applyTileImage(int position, ImageView imageView, CarouselTiles item) {
        try {
            if (item.getImage() != 0) {
                imageView.setImageResource(tiles.get(position).getImage());
                if (imageView.getBackground() != null) {
                    int color = androidx.core.content.ContextCompat.getColor(context, R.color.color_app_icon_image);
                    imageView.getBackground().setTint(color);
                }
            }
        } catch (CarouselPagerAdapter$ArrayOutOfBoundsException ex) {
        }
    }

    /**
     * A tile whose name matches one fixed name, ignoring case, shows "title subtitle" on one line
     * with the subtitle hidden. Every other tile uses two lines.
     */
    private void bindTileText(TextView tvTitle, TextView tvSub, CarouselTiles item) {
        if (item.getName().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey((Integer.parseInt("0") != 0 ? 0 : 35) * (Integer.parseInt("0") != 0 ? 0 : 51), "\r379\u001c./lxAbva"))) {
            tvTitle.setText(item.getTitle() + " " + item.getSubTitle());
            tvSub.setVisibility(View.GONE);
        } else {
            tvTitle.setText(item.getTitle());
            tvSub.setText(item.getSubTitle());
            tvSub.setVisibility(View.VISIBLE);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, CarouselTiles item, int position);
    }

    /**
     * Returns null instead of throwing for an index outside the list, and instantiateItem checks
     * for that null.
     */
    public CarouselTiles getTile(int position) {
        try {
            return tiles.get(position);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A null list keeps the current tiles, but observers are still notified.
     */
    public void setTiles(List<CarouselTiles> updatedTiles) {
        if (updatedTiles != null) {
            this.tiles = updatedTiles;
        }
        notifyDataSetChanged();
    }

    public CarouselPagerAdapter(List<CarouselTiles> tiles, Context context, ItemClickListener itemClickListener) {
        this.tiles = tiles;
        if (this.tiles == null) {
            this.tiles = new ArrayList<>();
        }
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        View view = (View) object;
        try {
            viewGroup.removeView(view);
        } catch (CarouselPagerAdapter$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public int getCount() {
        try {
            return tiles != null ? tiles.size() : 0;
        } catch (CarouselPagerAdapter$ArrayOutOfBoundsException ex) {
            return 0;
        }
    }

    // Forces every page to be recreated on notifyDataSetChanged.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates with attachToRoot false because the view is added to the container explicitly
        // further down.
        View v = LayoutInflater.from(context).inflate(R.layout.carousel_item, container, false);
        ImageView imageView = v.findViewById(R.id.icon);
        TextView tvTitle = v.findViewById(R.id.carouselTxtTitle);
        TextView tvSub = v.findViewById(R.id.carouselTxtSubTitle);
        CarouselTiles item = getTile(position);
        if (item != null) {
            if (Integer.parseInt("0") == 0) {
                applyTileImage(position, imageView, item);
            }
            // With no subtitle the second line is hidden, and the title line is hidden too when
            // the title is also empty.
            if (TextUtils.isEmpty(item.getSubTitle())) {
                tvSub.setVisibility(View.GONE);

                if (TextUtils.isEmpty(item.getTitle())) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setText(item.getTitle());
                }
            } else {
                bindTileText(tvTitle, tvSub, item);
            }

            // The accessibility text uses a 1-based position, so the first of five tiles passes 1
            // and 5.
            v.setContentDescription(item.getTalkBack(position + 1, this.getCount()));
            v.setOnClickListener(clicked -> notifyTileClick(item, position, clicked));
            container.addView(v, 0);

        } else {
            container.removeView(v);
        }

        return v;
    }

    /**
     * Pages are keyed by their own view, so the test is whether the view is the returned object.
     */
    @Override
    public boolean isViewFromObject(View v, Object o) {
        try {
            return v.equals(o);
        } catch (CarouselPagerAdapter$ArrayOutOfBoundsException ex) {
            return false;
        }
    }
}
