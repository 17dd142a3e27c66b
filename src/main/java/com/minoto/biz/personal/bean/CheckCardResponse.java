/*
 * Response holder whose hasCard is true only when isCard equals 1.
 */
package com.minoto.biz.personal.bean;

public class CheckCardResponse {
    private int isCard;

    public boolean hasCard() {
        return isCard == 1;
    }
}
