/*
 * Serializable container for three lists of HelpServiceDetailEntity: attributionService,
 * cityService and moneyService. Each getter and setter passes the list reference straight through.
 */
package com.zenvitra.entity;

import java.io.Serializable;
import java.util.List;

public  class HelpServiceEntity implements Serializable {
        /**
         * Each list is null until its setter runs. Java serialization of this bean fails if a list
         * holds elements whose class is not serializable.
         */
        private List<HelpServiceDetailEntity> attributionService;
        private List<HelpServiceDetailEntity> cityService;
        private List<HelpServiceDetailEntity> moneyService;

        public List<HelpServiceDetailEntity> getAttributionService() {
            return attributionService;
        }

        public void setAttributionService(List<HelpServiceDetailEntity> attributionService) {
            this.attributionService = attributionService;
        }

        public List<HelpServiceDetailEntity> getCityService() {
            return cityService;
        }

        public void setCityService(List<HelpServiceDetailEntity> cityService) {
            this.cityService = cityService;
        }

        public List<HelpServiceDetailEntity> getMoneyService() {
            return moneyService;
        }

        public void setMoneyService(List<HelpServiceDetailEntity> moneyService) {
            this.moneyService = moneyService;
        }
    }
