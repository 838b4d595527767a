package com.beltera.mcs.views.carousel.tiles;

import android.content.Context;

import com.beltera.mcs.R;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.logger.AppLogger;

/**
 * This abstract class is used to create all the Tiles.
 */
public abstract class CarouselTiles {

    /**
     * The constant logger.
     */
    public static final AppLogger logger = new AppLogger();
    /**
     * The M context.
     */
    protected Context mContext;

    /**
     * The Title.
     */
    protected String title = "";
    /**
     * The Sub title.
     */
    protected String subTitle = "";
    /**
     * The Image resource.
     */
    protected int image = 0;
    /**
     * The Name.
     */
    protected String name = "";

    private void setContext(final Context context) {
        this.mContext = context;
    }

    /**
     * Gets image.
     *
     * @return the image
     */
    public int getImage() {
        return this.image;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return this.name;
    }


    /**
     * Gets sub title.
     *
     * @return the sub title
     */
    public String getSubTitle() {
        return this.subTitle;
    }

    /**
     * Gets talk back.
     *
     * @param position  the position
     * @param tileCount the tile count
     * @return the talk back
     */
    public String getTalkBack(final int position, final int tileCount) {
        return this.title + " " + this.subTitle + " " + position + " " + this.mContext.getString(R.string.of_for_page_indicator) + " " + tileCount + " " + this.mContext.getString(R.string.link);
    }


    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Init to set up title and image. We can also make few pre-processing work in this class.
     *
     * @return the carousel tiles
     */
    public abstract CarouselTiles init();

    /**
     * Init tiles.
     *
     * @param context the context
     */
    public void initTiles(final Context context) {
        setContext(context);
        this.name = getClass().getSimpleName();
    }

    /**
     * Is enable boolean.
     *
     * @return the boolean
     */
    public abstract boolean isEnable();


    /**
     * On tile click.
     *
     * @param tileCount the tile count
     */
    public abstract void onTileClick(final int tileCount);


    /**
     * Sets image.
     *
     * @param image the image
     */
    public void setImage(final int image) {
        this.image = image;
    }

    /**
     * Sets sub title.
     *
     * @param subTitle the sub title
     */
    public void setSubTitle(final String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return IntKeyXorDecoder.decryptStringWithKey(176, "") +
                this.name + '\'' +
                IntKeyXorDecoder.decryptStringWithKey(2209, "") + this.title + '\'' +
                IntKeyXorDecoder.decryptStringWithKey(3, "") + this.subTitle + '\'' +
                IntKeyXorDecoder.decryptStringWithKey(-78, "") + this.image +
                '}';
    }
}
