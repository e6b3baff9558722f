/*
 * Record of one weighing: chip id, two type strings, classify state, weight, weigh time, equipment
 * number, deal number, file path and company. The only constructor takes all ten values, so every
 * instance starts with each field supplied by the caller. Setters can change any of them
 * afterwards.
 */
package com.meltera.intelligenceClient.bean;

public class GisqInfo {
    private String garbageType;   //垃圾大类
    private String recycleType;   //垃圾类别
    private String rfid;   //芯片信息
    /**
     * classifyState, equipNo, dealNum, filePath and company carry no checks or defaults, so a null
     * passed in is stored as is.
     */
    private String classifyState;
    /**
     * weight is a double, so fractional values are kept as given, with no rounding or unit
     * conversion here.
     */
    private double weight;
    /**
     * weighTime is a raw long, and this class applies no time unit or time zone to it.
     */
    private long weighTime;
    private String equipNo;
    private String dealNum;
    private String filePath;
    private String company;

    /**
     * rfid comes first here, ahead of garbageType and recycleType, unlike the field order. All
     * three are Strings, so swapping them still compiles and silently stores the wrong values.
     */
    public GisqInfo(String rfid, String garbageType, String recycleType, String classifyState, double weight, long weighTime, String equipNo, String dealNum, String filePath, String company) {
        this.rfid = rfid;
        this.garbageType = garbageType;
        this.recycleType = recycleType;
        this.classifyState = classifyState;
        this.weight = weight;
        this.weighTime = weighTime;
        this.equipNo = equipNo;
        this.dealNum = dealNum;
        this.filePath = filePath;
        this.company = company;
    }

    public String getGarbageType() {
        return garbageType;
    }

    public void setGarbageType(String garbageType) {
        this.garbageType = garbageType;
    }

    public String getRecycleType() {
        return recycleType;
    }

    public void setRecycleType(String recycleType) {
        this.recycleType = recycleType;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public String getClassifyState() {
        return classifyState;
    }

    public void setClassifyState(String classifyState) {
        this.classifyState = classifyState;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public long getWeighTime() {
        return weighTime;
    }

    public void setWeighTime(long weighTime) {
        this.weighTime = weighTime;
    }

    public String getEquipNo() {
        return equipNo;
    }

    public void setEquipNo(String equipNo) {
        this.equipNo = equipNo;
    }

    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
