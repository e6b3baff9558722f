/*
 * Holds one reply made of two int type codes, a message, an image id and a voice URL, set and read
 * through plain accessors with no checks. Unset ints and imgId read as 0, and the Strings read as
 * null.
 */
package com.meltera.intelligenceClient.bean;

public class DisImgResponse {
    private int disRubType;
    private int disType;
    private String msg;
    private long imgId;
    private String voiceUrl;

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }

    public int getDisRubType() {
        return disRubType;
    }

    public void setDisRubType(int disRubType) {
        this.disRubType = disRubType;
    }

    public int getDisType() {
        return disType;
    }

    public void setDisType(int disType) {
        this.disType = disType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
