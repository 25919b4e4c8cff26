/*
 * Serializable holder for four lookup collections: two string-to-string maps, a list of CityBean
 * entries and a list of ConfigBean entries, each with a plain getter and setter. Each setter
 * stores the reference it is given, so a caller that later changes that collection also changes
 * what this bean returns.
 */
package com.zenvitra.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GlobalBean implements Serializable {


        /**
         * LinkedHashMap keeps keys in insertion order, so iterating these maps yields entries in
         * the order they were put.
         */
        private LinkedHashMap<String, String> orderTypeList;
        private LinkedHashMap<String, String> orderGeneralList;
        private ArrayList<CityBean> cityCodeList;
        private ArrayList<ConfigBean> paymentType;


    public ArrayList<ConfigBean> getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(ArrayList<ConfigBean> paymentType) {
        this.paymentType = paymentType;
    }

    public ArrayList<CityBean> getCityCodeList() {
        return cityCodeList;
    }

    public void setCityCodeList(ArrayList<CityBean> cityCodeList) {
        this.cityCodeList = cityCodeList;
    }

    public LinkedHashMap<String, String> getOrderTypeList() {
            return orderTypeList;
        }

        public void setOrderTypeList(LinkedHashMap<String, String> orderTypeList) {
            this.orderTypeList = orderTypeList;
        }

        public LinkedHashMap<String, String> getOrderGeneralList() {
            return orderGeneralList;
        }

        public void setOrderGeneralList(LinkedHashMap<String, String> orderGeneralList) {
            this.orderGeneralList = orderGeneralList;
        }

}
