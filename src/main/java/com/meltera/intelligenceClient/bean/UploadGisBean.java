/*
 * Holds one upload job: an id, a mobile-network flag, a JSON payload string, a timestamp, a user
 * id, an error code and a failure reason. It can be built empty or in full, and the full
 * constructor stores each argument unchanged.
 */
package com.meltera.intelligenceClient.bean;

public class UploadGisBean {
    /**
     * id is a boxed Long, so it stays null after the no-arg constructor, while currentTime and
     * errorType read 0.
     */
    private Long id;//id
    private boolean isCmcc;//true表示中国移动
    /**
     * The field name starts with a capital, so the constructor and setter assign it without
     * "this.". That works only because no parameter is named GisInfoJson.
     */
    private String GisInfoJson;//参数实体类
    private long currentTime;//时间
    private String userId;//用户id
    private int errorType;
    private String failedError;//上传失败原因

    public UploadGisBean(Long id, boolean isCmcc, String gisInfoJson, long currentTime, String userId, int errorType, String failedError) {
        this.id = id;
        this.isCmcc = isCmcc;
        GisInfoJson = gisInfoJson;
        this.currentTime = currentTime;
        this.userId = userId;
        this.errorType = errorType;
        this.failedError = failedError;
    }

    public UploadGisBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsCmcc() {
        return isCmcc;
    }

    public void setIsCmcc(boolean cmcc) {
        isCmcc = cmcc;
    }

    public String getGisInfoJson() {
        return GisInfoJson;
    }

    public void setGisInfoJson(String gisInfoJson) {
        GisInfoJson = gisInfoJson;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getFailedError() {
        return failedError;
    }

    public void setFailedError(String failedError) {
        this.failedError = failedError;
    }
}
