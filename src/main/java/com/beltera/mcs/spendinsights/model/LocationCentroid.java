/*
 * A plain holder of four area centres for one location, each possibly null and returned exactly as
 * set; SpendInsightsFragment.positionOf reads them finest first, city, postal code, state, then
 * country.
 */
package com.beltera.mcs.spendinsights.model;

/** The centres (country, state, postal code, city) the server placed one transaction location in. */
public class LocationCentroid {
    /**
     * The coarsest centre, which the map uses only when none of the other three has both
     * coordinates.
     */
    private Centroid countryCentroid;
    private Centroid stateCentroid;
    private Centroid postalCodeCentroid;
    private Centroid cityCentroid;

    public Centroid getCountryCentroid() {
        return countryCentroid;
    }

    public void setCountryCentroid(Centroid countryCentroid) {
        this.countryCentroid = countryCentroid;
    }

    public Centroid getStateCentroid() {
        return stateCentroid;
    }

    public void setStateCentroid(Centroid stateCentroid) {
        this.stateCentroid = stateCentroid;
    }

    public Centroid getPostalCodeCentroid() {
        return postalCodeCentroid;
    }

    public void setPostalCodeCentroid(Centroid postalCodeCentroid) {
        this.postalCodeCentroid = postalCodeCentroid;
    }

    public Centroid getCityCentroid() {
        return cityCentroid;
    }

    public void setCityCentroid(Centroid cityCentroid) {
        this.cityCentroid = cityCentroid;
    }
}
