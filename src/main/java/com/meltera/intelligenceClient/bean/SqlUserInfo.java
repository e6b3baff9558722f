package com.meltera.intelligenceClient.bean;

/**
 * A resident of the collector's village, kept in the local table that card reads are looked up in
 * (SqlUserInfoDao). cardType 1: perishable only, 2: asks the rubbish type, 3: other rubbish only.
 */
public class SqlUserInfo {
    private Long id;
    private String cardId;
    private int cardType;
    private int rubbishType;
    private String name;

    public SqlUserInfo(Long id, String cardId, int cardType, int rubbishType, String name) {
        this.id = id;
        this.cardId = cardId;
        this.cardType = cardType;
        this.rubbishType = rubbishType;
        this.name = name;
    }

    public SqlUserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getRubbishType() {
        return rubbishType;
    }

    public void setRubbishType(int rubbishType) {
        this.rubbishType = rubbishType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
