/*
 * Maps enum constants to SQL table names. The name passed to each constant is stored in tableName
 * and returned by both getName and toString. As a result, string concatenation yields the table
 * name, not the constant's identifier.
 */
package com.beltera.mcs.database;

/**
 * The tables of the card services database; each constant holds its table's name, which
 * {@link #toString()} also gives, so it can stand in SQL text.
 */
public enum OndotTables {
    A("passcode"),
    ACCOUNT("account"),
    ACCOUNT_ATTRIBUTE("account_attribute"),
    ALERT_CARD_REGION_MAPPING("alert_card_region_mapping"),
    ALERT_CHANNEL_MAPPING("alert_channel_mapping"),
    ALERT_GROUP_MAPPING("alert_group_mapping"),
    ATTACHMENTS("attachments"),
    AUTH_CARD_REGION_MAPPING("auth_card_region_mapping"),
    C("transaction_geo_stamping"),
    CARDS("cards"),
    CARDS_SHARED_USER("cards_shared_user"),
    CARD_ACCOUNT_MAPPING("card_account_mapping"),
    CARD_ATTRIBUTE("card_attribute"),
    CLICK_TO_CALL("click_to_call"),
    CLUSTERS("clusters"),
    DYNAMIC_LINKS("dynamic_links"),
    FI_ASSET_ID("fi_asset_id"),
    FRAUD_TRANSACTIONS("fraud_transactions"),
    FUND_TRANSFER("fund_transfer"),
    L("log_l"),
    M("log_m"),
    MERCHANT_INSIGHTS("merchant_insights"),
    MERCHANT_RECENT_TRANSACTIONS("merchant_recent_transactions"),
    MESSAGES("messages"),
    MONTHLY_INSIGHTS("monthly_insights"),
    MY_MERCHANT("my_merchant"),
    N("log_n"),
    OFF_NETWORKS("off_networks"),
    OFW_TRANSACTIONS("ofw_transactions"),
    PAYMENT_PORTFOLIO("payment_portfolio"),
    Q("dynamic_links_page_structure"),
    RESOURCES("resources"),
    REWARDS_POINTS("rewards_points"),
    S("log_s"),
    SUBSCRIBER("subscriber"),
    SUBSCRIBERS_SUMMARY("subscribers_summary"),
    SUBSCRIBER_COUNTRY("subscriber_country"),
    SUBSCRIBER_REGIONS("subscriber_regions"),
    T("payment_history"),
    TABLE("enrichment_data"),
    TRANSACTIONS("transactions"),
    TRANSACTION_ATTRIBUTE("transaction_attribute"),
    TRANSACTION_DETAIL("transaction_detail"),
    TRAVEL_DESTINATION("travel_destination"),
    U("log_u"),
    V("user_channels"),
    W("log_w");

    /**
     * Public and final, so callers may read it directly; it is fixed per constant when the enum is
     * initialised.
     */
    public final String tableName;

    OndotTables(String tableName) {
        this.tableName = tableName;
    }

    public String getName() {
        return tableName;
    }

    /**
     * Overriding toString changes concatenation and String.valueOf but not Enum.name or valueOf.
     * TABLE.toString() gives "enrichment_data" while TABLE.name() gives "TABLE".
     * OndotTables.valueOf("cards") throws IllegalArgumentException, because valueOf matches
     * identifiers such as "CARDS".
     */
    @Override
    public String toString() {
        return tableName;
    }
}
