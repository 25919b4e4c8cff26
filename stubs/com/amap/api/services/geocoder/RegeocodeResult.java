// Part of the AMap search-services stand-in (com.amap.api.services): the reverse-geocoding result
// type of OnGeocodeSearchListener (the app never asks for reverse geocoding).
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    RegeocodeResult() {
    }
}
