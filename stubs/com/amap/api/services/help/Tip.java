// Part of the AMap search-services stand-in (com.amap.api.services): one input tip (a place).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private String name;
    private String district;
    private String address;
    private LatLonPoint point;

    public Tip() {
    }

    /** The place's name. */
    public String getName() {
        return name;
    }

    /** City and district, e.g. "北京市朝阳区". */
    public String getDistrict() {
        return district;
    }

    /** Street address within the district. */
    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    void setName(String name) {
        this.name = name;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    void setAddress(String address) {
        this.address = address;
    }

    void setPoint(LatLonPoint point) {
        this.point = point;
    }

    @Override
    public String toString() {
        return "name:" + name + " district:" + district + " address:" + address;
    }
}
