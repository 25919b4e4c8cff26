/*
 * Serializable pair of lists, margin instructions and margin levels, read and replaced through
 * plain getters and setters.
 */
package com.zenvitra.entity;

import java.io.Serializable;
import java.util.List;

public class MarginListBean implements Serializable {


        /**
         * Both lists start null. Serializing this bean needs the MarginInstructionsBean and
         * MarginBean elements to be serializable whenever the lists are not empty.
         */
        private List<MarginInstructionsBean> marginInstructionsList;
        private List<MarginBean> marginLevelList;

        public List<MarginInstructionsBean> getMarginInstructionsList() {
            return marginInstructionsList;
        }

        public void setMarginInstructionsList(List<MarginInstructionsBean> marginInstructionsList) {
            this.marginInstructionsList = marginInstructionsList;
        }

        public List<MarginBean> getMarginLevelList() {
            return marginLevelList;
        }

        public void setMarginLevelList(List<MarginBean> marginLevelList) {
            this.marginLevelList = marginLevelList;
        }
}
