package com.banking.bankinglibrary.model.datacontainer.p2p;

/** How fast a payment is delivered; transferSpeed is the text the screens show for it. */
public enum P2PTransferSpeedEnum {
    STANDARD("Standard"),
    NEXT_DAY("Next Day"),
    REAL_TIME("Real Time");

    public final String transferSpeed;

    P2PTransferSpeedEnum(String transferSpeed) {
        this.transferSpeed = transferSpeed;
    }
}
