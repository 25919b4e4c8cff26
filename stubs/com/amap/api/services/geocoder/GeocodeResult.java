// Part of the AMap search-services stand-in (com.amap.api.services): the matches of a geocoding request.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {

    private final GeocodeQuery query;
    private final List<GeocodeAddress> addresses;

    GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addresses) {
        this.query = query;
        this.addresses = addresses;
    }

    public GeocodeQuery getGeocodeQuery() {
        return query;
    }

    /** The matches, best first (empty when nothing matched). */
    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
