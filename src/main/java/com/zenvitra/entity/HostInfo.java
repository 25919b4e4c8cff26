/*
 * Plain holder for eleven string settings, each with a getter and setter: address, allowreg,
 * allowvlogin, code, hxapnsdev, hxapnsdis, hxappkey, maintype, name, service and web. Every value
 * is kept as a string, so callers must parse or compare any numeric or yes/no content themselves.
 */
package com.zenvitra.entity;

public class HostInfo {
    /**
     * Fields have no access modifier, so other classes in com.zenvitra.entity can read and write
     * them directly, bypassing the accessors.
     */
    String address;
    String allowreg;
    String allowvlogin;
    String code;
    String hxapnsdev;
    String hxapnsdis;
    String hxappkey;
    String maintype;
    String name;
    String service;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllowreg() {
        return allowreg;
    }

    public void setAllowreg(String allowreg) {
        this.allowreg = allowreg;
    }

    public String getAllowvlogin() {
        return allowvlogin;
    }

    public void setAllowvlogin(String allowvlogin) {
        this.allowvlogin = allowvlogin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHxapnsdev() {
        return hxapnsdev;
    }

    public void setHxapnsdev(String hxapnsdev) {
        this.hxapnsdev = hxapnsdev;
    }

    public String getHxapnsdis() {
        return hxapnsdis;
    }

    public void setHxapnsdis(String hxapnsdis) {
        this.hxapnsdis = hxapnsdis;
    }

    public String getHxappkey() {
        return hxappkey;
    }

    public void setHxappkey(String hxappkey) {
        this.hxappkey = hxappkey;
    }

    public String getMaintype() {
        return maintype;
    }

    public void setMaintype(String maintype) {
        this.maintype = maintype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    /**
     * web is declared after its accessors. Field position does not matter in Java, and the field
     * is package-private like the others.
     */
    String web;
}
