/*
 * Mutable carrier for one upload, combining the drop's user, type, weight, bin and image fields
 * with device readings such as CPU, memory, disk and SIM details. It can be built empty and filled
 * with setters, or filled in one step by the 26-argument constructor. Getters return exactly what
 * was stored. Nothing is checked or converted, so numeric readings such as cpu, weight, lat and
 * lng stay Strings in whatever format the caller supplies.
 */
package com.meltera.intelligenceClient.bean;

public class CollectionInfo {//上传用的

    private String appVersion;   // 版本号

    private String collectUserId;  // 用户编号

    private String userId;   // 符合政策的用户编号

    private String collectType;  // 投放类型

    private String cpu;   // cpu使用率

    private String weight;           // 重量

    private String equipId;  // 箱(桶)号

    private String imgpath;   // 图片名

    private String defaultCardId; //默认插槽
    private String lat;            // 纬度

    private String lng;  // 经度

    private String memory; // 内存使用率

    private String rubbishType;  // 类别

    /**
     * time is a boxed Long, so unlike imgId and buttonType it is null when never set, and unboxing
     * it into a long would throw NullPointerException.
     */
    private Long time;

    private String fileName;//图片原名称

    private String simCard; //网卡信息

    private String simSignal;   //网卡信号

    private String simCompanyDesc;  //网卡运营商

    private String systemVersion; // 系统版本

    private String screenModel; // 屏幕型号

    private int buttonType;  // 按键类型

    private String screenSize; // 屏幕大小

    private String disk;  // 磁盘使用率

    private String cardId; // 卡号

    /**
     * imgId and buttonType are primitives, so they read as 0 after the no-arg constructor.
     */
    private long imgId;  //图片id

    /**
     * ifBucketClean is the only field with an initializer. The no-arg constructor leaves it at 1,
     * while the full constructor overwrites it with whatever the caller passes, including 0.
     */
    private int ifBucketClean = 1; //是否清洁桶

    /**
     * Leaves every reference field null and the primitives at 0, except ifBucketClean at 1, so
     * callers must set whatever the upload needs.
     */
    public CollectionInfo() {

    }

    /**
     * Argument order differs from field order: fileName comes after systemVersion, and simSignal
     * and defaultCardId come near the end. Many neighbouring parameters are Strings, so a swapped
     * pair still compiles and silently stores values in the wrong fields. Follow the parameter
     * list, not the field list, when calling it.
     */
    public CollectionInfo(String appVersion, String collectUserId, String userId, String collectType, String cpu, String weight, String equipId, String imgpath, String lat, String lng, String memory, String rubbishType, Long time, String simCard, String simCompanyDesc, String systemVersion, String fileName, String screenModel, int buttonType, String screenSize, String disk, String cardId, long imgId, String simSignal, String defaultCardId, int ifBucketClean) {
        this.appVersion = appVersion;
        this.collectUserId = collectUserId;
        this.userId = userId;
        this.collectType = collectType;
        this.cpu = cpu;
        this.weight = weight;
        this.equipId = equipId;
        this.imgpath = imgpath;
        this.lat = lat;
        this.lng = lng;
        this.memory = memory;
        this.rubbishType = rubbishType;
        this.time = time;
        this.simCard = simCard;
        this.simCompanyDesc = simCompanyDesc;
        this.systemVersion = systemVersion;
        this.fileName = fileName;
        this.screenModel = screenModel;
        this.buttonType = buttonType;
        this.screenSize = screenSize;
        this.disk = disk;
        this.cardId = cardId;
        this.imgId = imgId;
        this.simSignal = simSignal;
        this.defaultCardId = defaultCardId;
        // The field initializer runs before this body, so the passed value always replaces the
        // default 1.
        this.ifBucketClean = ifBucketClean;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCollectUserId() {
        return collectUserId;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getEquipId() {
        return equipId;
    }

    public String getDefaultCardId() {
        return defaultCardId;
    }

    public void setDefaultCardId(String defaultCardId) {
        this.defaultCardId = defaultCardId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getRubbishType() {
        return rubbishType;
    }

    public void setRubbishType(String rubbishType) {
        this.rubbishType = rubbishType;
    }

    /**
     * Returns the boxed value as stored, which is null when never set. Assign it to a Long, not a
     * long, unless the value is known to be present.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    public String getSimCompanyDesc() {
        return simCompanyDesc;
    }

    public void setSimCompanyDesc(String simCompanyDesc) {
        this.simCompanyDesc = simCompanyDesc;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getScreenModel() {
        return screenModel;
    }

    public void setScreenModel(String screenModel) {
        this.screenModel = screenModel;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getDisk() {
        return disk;
    }

    public void setDisk(String disk) {
        this.disk = disk;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }

    public String getSimSignal() {
        return simSignal;
    }

    public void setSimSignal(String simSignal) {
        this.simSignal = simSignal;
    }

    public int getIfBucketClean() {
        return ifBucketClean;
    }

    public void setIfBucketClean(int ifBucketClean) {
        this.ifBucketClean = ifBucketClean;
    }
}
