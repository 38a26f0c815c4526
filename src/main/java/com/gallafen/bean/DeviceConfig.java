/*
 * Each setter stores its argument unchanged, with no validation. Nothing is rejected here, so null
 * strings, empty strings and zero values pass through. No getters or other readers appear among
 * these classes, so how the stored values are used is decided outside them.
 */
package com.gallafen.bean;

/**
 * What AMApplication learns about the device at start.
 */
public class DeviceConfig {
    /**
     * Every field starts as null, false or 0 and keeps that default until its own setter runs.
     * There is no constructor that fills them, so a DeviceConfig built but never set holds only
     * defaults.
     */
    private String androidId;
    private String simId;
    private String imei;
    private String mac;
    private String model;
    private String version;
    private int versionCode;
    private String desKey;
    private boolean emulator;
    private String firmware;
    private int sdkVersion;
    private String abi;
    private String resolution;
    private String density;
    private String userUuid;

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDesKey(String desKey) {
        this.desKey = desKey;
    }

    public void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
