package com.zenvitra.entity;

import java.io.Serializable;

/**
 * 保证金说明
 */
public class MarginInstructionsBean implements Serializable {

    private String marginInstructions;      //说明

    public String getMarginInstructions() {
        return marginInstructions;
    }

    public void setMarginInstructions(String marginInstructions) {
        this.marginInstructions = marginInstructions;
    }
}
