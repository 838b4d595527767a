package com.beltera.mcs.views.carousel.tiles;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.logger.AppLogger;

/**
 * This class is used to create the carousel over been carousel tiles.
 */
public class CarouselTilesFactory {

    private static CarouselTilesFactory instance;
    /**
     * The Logger.
     */
    protected AppLogger logger = new AppLogger();

    private CarouselTilesFactory() {
    }


    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static CarouselTilesFactory getInstance() {
        if (null == instance) {
            instance = new CarouselTilesFactory();
        }
        return instance;
    }

    /**
     * Gets tiles.
     *
     * @param context     the context
     * @param tileRawName the tile raw name
     * @return the tiles
     */
    public CarouselTiles getTiles(final Context context, final String tileRawName) {
        try {
            // using reflection to create carousel tiles based on tilename that are passed
            final CarouselTiles carouselTiles = (CarouselTiles) Class.forName(IntKeyXorDecoder.decryptStringWithKey(114, "")
                    + tileRawName).newInstance();
            carouselTiles.initTiles(context);
            carouselTiles.init();
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(33, ""), carouselTiles.toString());
            return carouselTiles;
        } catch (Exception e) {
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(22, ""),
                    IntKeyXorDecoder.decryptStringWithKey(2907, "") + tileRawName);
            return null;
        }
    }
}
