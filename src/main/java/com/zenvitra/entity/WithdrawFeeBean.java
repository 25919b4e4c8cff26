package com.zenvitra.entity;

/**
 * 提现手续费档位: priceOne <= 金额 < priceTwo 时收取 feeRate%
 */
public class WithdrawFeeBean {

    private String priceOne;                //起始金额
    private String priceTwo;                //结束金额(空为不限)
    private String feeRate;                 //费率(%)

    public String getPriceOne() {
        return priceOne;
    }

    public void setPriceOne(String priceOne) {
        this.priceOne = priceOne;
    }

    public String getPriceTwo() {
        return priceTwo;
    }

    public void setPriceTwo(String priceTwo) {
        this.priceTwo = priceTwo;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }
}
