package com.meltera.intelligenceClient.bean;

/**
 * A scanned code that carries the card as JSON, such as {"cardno":"AB12"}.
 */
public class SpecialCardInfo {
    private String cardno;

    public String getCardno() {
        return cardno;
    }
}
