/*
 * Holds a quote for one named item, with price and change values kept as strings, plus a stockType
 * of rise, fall or maintain that setIncrease derives from the change and that the two change
 * getters use to format their output. The four-argument constructor does not derive stockType, so
 * it stays STOCK_MAINTAIN until setIncrease or setStockType runs.
 */
package com.welvolio.gsekt.bean;

public class Stock {
    public static final int STOCK_MAINTAIN = 0;
    public static final int STOCK_RISE = 1;
    public static final int STOCK_FALL = -1;

    private String increPer;
    private String increase;
    private String name;
    private String nowPri;

    private int stockType = STOCK_MAINTAIN;

    public Stock() {
    }

    public Stock(String increPer, String increase, String name, String nowPri) {
        this.increPer = increPer;
        this.increase = increase;
        this.name = name;
        this.nowPri = nowPri;
    }

    /**
     * Only a rise adds a plus sign: "1.5" gives " +1.5%" when rising and "-1.5" gives " -1.5%"
     * when falling; a stockType outside the three constants, set through setStockType, returns the
     * raw value with no percent sign.
     */
    public String getIncrePer() {
        String percentPer = null;
        switch (stockType) {
            case STOCK_RISE:
                percentPer = " +" + increPer + "%";
                break;
            case STOCK_FALL:
                percentPer = " " + increPer + "%";
                break;
            case STOCK_MAINTAIN:
                percentPer = " " + increPer + "%";
                break;

            default:
                percentPer = increPer;
                break;
        }
        return percentPer;
    }

    public void setIncrePer(String increPer) {
        this.increPer = increPer;
    }

    public String getIncrease() {
        String percentIncrease = null;
        switch (stockType) {
            case STOCK_RISE:
                percentIncrease = "+" + increase;
                break;
            case STOCK_FALL:
                percentIncrease = increase;
                break;
            case STOCK_MAINTAIN:
                percentIncrease = increase;
                break;

            default:
                percentIncrease = increase;
                break;
        }
        return percentIncrease;
    }

    /**
     * Stores the string before parsing, so a non-numeric value is kept while Float.parseFloat
     * throws NumberFormatException and stockType keeps its old value; "-0.0" compares equal to 0
     * and counts as maintain.
     */
    public void setIncrease(String increase) {
        this.increase = increase;
        float value = Float.parseFloat(increase);
        if (value == 0) {
            stockType = STOCK_MAINTAIN;
        } else if (value > 0) {
            stockType = STOCK_RISE;
        } else {
            stockType = STOCK_FALL;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNowPri() {
        return nowPri;
    }

    public void setNowPri(String nowPri) {
        this.nowPri = nowPri;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    @Override
    public String toString() {
        return "Stock{" +
                "increPer='" + increPer + '\'' +
                ", increase='" + increase + '\'' +
                ", name='" + name + '\'' +
                ", nowPri='" + nowPri + '\'' +
                '}';
    }
}
