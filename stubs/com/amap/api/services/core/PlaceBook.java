// Part of the AMap stand-in (not an SDK class): the place list standing for AMap's servers, read
// from the classpath resource /amap/places.json (stubs/amap/places.json), with search and distance.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PlaceBook {

    /** A city of the list. */
    public static final class City {
        public final String name;
        public final String cityCode;
        public final String province;
        public final String adcode;
        public final String pinyin;
        public final double lat;
        public final double lng;

        City(JSONObject o) {
            name = o.optString("city");
            cityCode = o.optString("cityCode");
            province = o.optString("province");
            adcode = o.optString("adcode");
            pinyin = o.optString("pinyin");
            lat = o.optDouble("lat");
            lng = o.optDouble("lng");
        }
    }

    /** A place of the list. */
    public static final class Place {
        public final String name;
        public final City city;
        public final String district;
        public final String adcode;
        public final String address;
        public final String type;
        public final double lat;
        public final double lng;

        Place(JSONObject o, City city) {
            this.city = city;
            name = o.optString("name");
            district = o.optString("district");
            adcode = o.optString("adcode");
            address = o.optString("address");
            type = o.optString("type");
            lat = o.optDouble("lat");
            lng = o.optDouble("lng");
        }

        /** City and district, as AMap writes a tip's district (e.g. "北京市朝阳区"). */
        public String fullDistrict() {
            return city.name + district;
        }
    }

    /** Route length = great-circle distance x this factor (roads). */
    public static final double ROAD_FACTOR = 1.3;

    private static final double EARTH_RADIUS_M = 6371008.8;

    private static List<City> cities;
    private static List<Place> places;

    private PlaceBook() {
    }

    public static synchronized List<City> cities() {
        load();
        return cities;
    }

    public static synchronized List<Place> places() {
        load();
        return places;
    }

    private static void load() {
        if (places != null) {
            return;
        }
        List<City> cityList = new ArrayList<>();
        List<Place> placeList = new ArrayList<>();
        try (InputStream in = PlaceBook.class.getResourceAsStream("/amap/places.json")) {
            if (in == null) {
                throw new IllegalStateException("the AMap stand-in's place list /amap/places.json is not on the classpath");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONObject root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            JSONArray cityArray = root.getJSONArray("cities");
            for (int i = 0; i < cityArray.length(); i++) {
                cityList.add(new City(cityArray.getJSONObject(i)));
            }
            JSONArray placeArray = root.getJSONArray("places");
            for (int i = 0; i < placeArray.length(); i++) {
                JSONObject o = placeArray.getJSONObject(i);
                City city = null;
                for (City c : cityList) {
                    if (c.cityCode.equals(o.optString("cityCode"))) {
                        city = c;
                    }
                }
                if (city != null) {
                    placeList.add(new Place(o, city));
                }
            }
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("cannot read /amap/places.json", e);
        }
        cities = Collections.unmodifiableList(cityList);
        places = Collections.unmodifiableList(placeList);
    }

    private static String normalize(String s) {
        String t = s.trim().toLowerCase(Locale.ROOT);
        if (t.endsWith("市")) {
            t = t.substring(0, t.length() - 1);
        }
        return t;
    }

    /** The city a query's city text names (name with or without 市, city code, adcode or pinyin), or null. */
    public static City findCity(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = normalize(text);
        for (City c : cities()) {
            if (t.equals(normalize(c.name)) || t.equals(c.cityCode) || t.equals(c.adcode) || t.equals(c.pinyin)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Places whose name, address or city+district contains keyword. With a recognised city:
     * only that city's places when cityLimit, else that city's places first. Name matches come
     * before address/district matches.
     */
    public static List<Place> search(String keyword, String cityText, boolean cityLimit) {
        List<Place> result = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return result;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        City city = findCity(cityText);
        List<Place> nameHits = new ArrayList<>();
        List<Place> otherHits = new ArrayList<>();
        for (Place p : places()) {
            if (cityLimit && city != null && p.city != city) {
                continue;
            }
            if (p.name.toLowerCase(Locale.ROOT).contains(key)) {
                nameHits.add(p);
            } else if (p.address.toLowerCase(Locale.ROOT).contains(key)
                    || p.fullDistrict().contains(key)
                    || p.type.contains(key)) {
                otherHits.add(p);
            }
        }
        result.addAll(nameHits);
        result.addAll(otherHits);
        if (city != null && !cityLimit) {
            List<Place> inCity = new ArrayList<>();
            List<Place> elsewhere = new ArrayList<>();
            for (Place p : result) {
                (p.city == city ? inCity : elsewhere).add(p);
            }
            result.clear();
            result.addAll(inCity);
            result.addAll(elsewhere);
        }
        return result;
    }

    /** The place of the list nearest to this point. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : places()) {
            double d = distanceMetres(lat, lng, p.lat, p.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = Math.toRadians(lat2 - lat1);
        double dLambda = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /** Whether a point lies in the rough box of China that AMap's route service covers. */
    public static boolean inServiceArea(double lat, double lng) {
        return lat >= 3.8 && lat <= 53.6 && lng >= 73.5 && lng <= 135.1;
    }
}
