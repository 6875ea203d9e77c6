package com.talviria.app.beautifulwords.obj;

/**
 * A "text made of text" template built by BigTextSZ: one row table per character of textToBig
 * (each row is {character count, insert position, spaces, ...}) and the template's total number
 * of character cells.
 */
public class BigTextObj {
    public int[][][] bigTextData;
    public String textToBig;
    public int totalTextSize;

    public BigTextObj(int[][][] bigTextData, String textToBig, int totalTextSize) {
        this.bigTextData = bigTextData;
        this.textToBig = textToBig;
        this.totalTextSize = totalTextSize;
    }
}
