package com.beltera.mcs.views.carousel;

import android.content.Context;

import com.google.gson.Gson;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.carousel.config.CarouselConfig;
import com.beltera.mcs.views.carousel.config.CarouselItem;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;
import com.beltera.mcs.views.carousel.tiles.CarouselTilesFactory;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CarouselBase {

    protected AppLogger logger = new AppLogger();

    protected List<CarouselTiles> tiles = new ArrayList<>();
    protected List<OndotCard> cards = new ArrayList<>();
    protected boolean enabled = true;

    private CarouselConfig config;

    private int maxDisplayCount = 4;


    protected List<CarouselTiles> allTiles = new ArrayList<>();

    String[] priority;

    private OndotCard selectedCard = null;

    public void initialize(boolean useTouchButton, Context context) {
        logger = new AppLogger();
        tiles = new ArrayList<>();
        loadConfig(context);
    }

    public void setCardPushProvisioning(boolean status, String cardId) {
        if (enabled) {
            List<OndotCard> cards = getCards();
            List<OndotCard> list2 = new ArrayList<>();
            if (cards != null && !cards.isEmpty()) {
                Iterator i9 = cards.iterator();
                while (i9.hasNext()) {
                    OndotCard card = (OndotCard) i9.next();
                    if (cardId.equalsIgnoreCase(card.getcardId())) {
                        card.setCanAddPushProvisioning(status);
                        logger.log(IntKeyXorDecoder.decode(3, "vtagsm@~na~"),
                                IntKeyXorDecoder.decode(561, "Rsa{`ert9") + card.getcardId()
                                        + IntKeyXorDecoder.decode(43, "+!-") + status);
                    }
                    list2.add(card);
                }
            }
            this.cards = new ArrayList<>(list2);
            rebuildTiles();
            render();
        }
    }

    public void setCards(List<OndotCard> cards) {
        if (cards != null) {
            this.cards = new ArrayList<>(cards);
        }
    }

    public void rebuildTiles() {
        tiles = new ArrayList<>();
        int i3 = 0;
        if (priority != null) {
            String[] strArr = priority;
            int length = strArr.length;
            while (i3 < length) {
                String temp = strArr[i3];
                CarouselTiles t2 = findTiles(temp);
                if (t2 != null && t2.isEnable()) {
                    addTileByName(temp);
                }
                i3++;
            }
            sortAndLimitTiles();
        }
    }

    public void addTileByName(String name) {
        if (name != null) {
            CarouselTiles t2 = findTiles(name);
            tiles.add(t2);
        }
    }

    public boolean isVisible() {
        boolean visibleYes = false;
        try {
            if (isEnabled() && getTileCount() != 0) {
                visibleYes = true;
            }
        } catch (CarouselAction$NullPointerException unused) {
        }
        return visibleYes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<OndotCard> getCards() {
        return cards;
    }

    public boolean hasEligibleCard() {
        if (cards != null && !cards.isEmpty()) {
            for (OndotCard card : cards) {
                if (isPushProvisionable(card)) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void render();

    public boolean isCardOn(OndotCard card) {
        return card != null && (card.getisCardOn().equals("1") || card.getisCardOn().equals(IntKeyXorDecoder.decode(5, "jh")));
    }

    /**
     * Moves the displayed tiles into priority order and trims the list to the configured maximum.
     */
    public void sortAndLimitTiles() {
        try {
            int position = 0;
            for (String str : priority) {
                CarouselTiles tmp = findDisplayedTiles(str);
                int idx = tiles.indexOf(tmp);
                if (idx >= 0 && str != null) {
                    Collections.swap(tiles, idx, position);
                    position++;
                }
            }
            if (tiles.size() > maxDisplayCount) {
                tiles = tiles.subList(0, maxDisplayCount);
            }
            logger.log("", XorStringDecoder.decryptString("`ewir{lfBxhc|>b{iq=?7", 675) + tiles.size());
        } catch (Exception e) {
            logger.log(XorStringDecoder.decryptString("vcsX{cd~dzfjtFzxpeD}ho~r~{?", 5),
                    XorStringDecoder.decryptString("ub|Yxbc\u007fg{ykwG}ysdK|knys}z ", 6) + e.toString());
        }
    }


    public boolean hasPaymentDueDate(OndotCard card) {
        boolean hasPaymentDate = false;
        if (card != null) {
            try {
                if (card.getPaymentDueDate() != null) {
                    hasPaymentDate = true;
                }
            } catch (CarouselAction$NullPointerException unused) {
            }
        }
        return hasPaymentDate;
    }


    public CarouselTiles findTiles(String name) {
        if (name == null) {
            return null;
        }
        Iterator i2 = allTiles.iterator();
        while (i2.hasNext()) {
            CarouselTiles t2 = (CarouselTiles) i2.next();
            if (t2.getName().equalsIgnoreCase(name)) {
                return t2;
            }
        }
        return findTiles(null);
    }

    public CarouselTiles findDisplayedTiles(String name) {
        try {
            Iterator i2 = tiles.iterator();
            while (i2.hasNext()) {
                CarouselTiles t2 = (CarouselTiles) i2.next();
                if (t2.getName().equalsIgnoreCase(name)) {
                    return t2;
                }
            }
            return findTiles(null);
        } catch (CarouselAction$NullPointerException unused) {
            return null;
        }
    }

    public boolean isPushProvisionable(OndotCard card) {
        return card != null && card.isEligibleWallet() && card.canAddPushProvisioning();
    }

    public int getTileCount() {
        return tiles == null ? 0 : tiles.size();
    }

    public OndotCard getSelectedCard() {
        return selectedCard;
    }

    public void setSelectedCard(OndotCard card) {
        try {
            this.selectedCard = card;
        } catch (CarouselAction$NullPointerException unused) {
        }
    }


    private void loadConfig(Context context) {
        if (config == null) {
            this.enabled = context.getResources().getBoolean(R.bool.app_carousel_enable);
            try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.carousel_config))) {
                Gson gson = new Gson();
                Object parsed = gson.fromJson(reader, com.google.gson.reflect.TypeToken.get(CarouselConfig.class));
                config = (CarouselConfig) com.google.gson.internal.Primitives.wrap(CarouselConfig.class).cast(parsed);
                allTiles = new ArrayList<>();
                this.maxDisplayCount = config.getMaxDisplableCount();
                this.priority = (String[]) config.getPriority().toArray(new String[0]);
                if (config.getCarouselItems() != null) {
                    for (int i3 = 0; i3 < config.getCarouselItems().size(); i3++) {
                        CarouselItem item = (CarouselItem) config.getCarouselItems().get(i3);
                        CarouselTiles tiles = CarouselTilesFactory.getInstance().getTiles(context, item.getName());
                        if (tiles != null) {
                            tiles.setTitle(item.getTitle());
                            tiles.setSubTitle(item.getSubTitle());
                            tiles.setImage(context.getResources().getIdentifier(item.getImage(), IntKeyXorDecoder.decode(-96, "dsctegjb"), context.getPackageName()));
                            allTiles.add(tiles);
                        }
                    }
                }
            } catch (Exception e) {
                logger.log(IntKeyXorDecoder.decode(5, "lhn|]cgi~H}\u007f|X`{{"),
                        IntKeyXorDecoder.decode(855, "\u000268879}*0`(,*0e\u0005&:&?8)!n") + e.toString());
            }
        }
    }

}
