/*
 * Gson model of the remote ad configuration that APIInterfaceNew.getAdTemplates returns. Each
 * annotated field takes the value of the JSON key named in its @SerializedName, and several Java
 * names differ from their keys, so lookups must go by the key. Keys missing from the JSON leave
 * Java defaults: null for strings and lists, false for booleans and 0 for ints. The class only
 * holds data, through getters and setters. Implementing Serializable lets an instance be placed in
 * an Intent or Bundle.
 */
package com.lannoto.easyloancalculator.ad_service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdsData implements Serializable {
    /**
     * Read through isNewApp() and written through setNewApp(). The getter and setter both drop
     * "is" from their own names, not the field's.
     */
    @SerializedName("isNewApp")
    private boolean isNewApp;
    @SerializedName("app_pkg")
    private String app_pkg;
    /**
     * The Java names of the four app_lovin fields differ from their keys: appLovinBanner is read
     * from "app_lovin_bnner_id", and the rest follow the same pattern.
     */
    @SerializedName("app_lovin_bnner_id")
    private String appLovinBanner;
    @SerializedName("app_lovin_full_id")
    private String appLovinFull;
    @SerializedName("app_lovin_native_id")
    private String appLovinNative;
    @SerializedName("app_lovin_merc_id")
    private String appLovinMERC;
    /**
     * The key is the singular "location", but it holds a JSON array that Gson fills as a list of
     * LocationsValue. An absent key leaves it null, not empty.
     */
    @SerializedName("location")
    private List<LocationsValue> Locations;
    /**
     * Maps the boolean "error" key. It has no getter or setter in this class.
     */
    @SerializedName("error")
    private boolean error;
    @SerializedName("adType")
    private String adType;
    @SerializedName("fbBannr")
    private String fbBannr;
    @SerializedName("fbInter")
    private String fbInter;
    @SerializedName("fbNative")
    private String fbNative;
    @SerializedName("fbNativeBnnr")
    private String fbNativeBnnr;
    /**
     * AdmobBannr and AdmobBannr1 to AdmobBannr4 are five separate unit ID strings. Each has its
     * own getter and setter, and none falls back to another when absent. The Inter, Native and
     * OpenAds groups below follow the same five-field pattern.
     */
    @SerializedName("AdmobBannr")
    private String AdmobBannr;
    @SerializedName("AdmobBannr1")
    private String AdmobBannr1;
    @SerializedName("AdmobBannr2")
    private String AdmobBannr2;
    @SerializedName("AdmobBannr3")
    private String AdmobBannr3;
    @SerializedName("AdmobBannr4")
    private String AdmobBannr4;
    @SerializedName("AdmobInter")
    private String AdmobInter;
    @SerializedName("AdmobInter1")
    private String AdmobInter1;
    @SerializedName("AdmobInter2")
    private String AdmobInter2;
    @SerializedName("AdmobInter3")
    private String AdmobInter3;
    @SerializedName("AdmobInter4")
    private String AdmobInter4;
    @SerializedName("AdmobNative")
    private String AdmobNative;

    public String getIsSpalshInter() {
        return isSpalshInter;
    }

    public void setIsSpalshInter(String isSpalshInter) {
        this.isSpalshInter = isSpalshInter;
    }

    private String isSpalshInter;

    @SerializedName("AdmobNative1")
    private String AdmobNative1;
    @SerializedName("AdmobNative2")
    private String AdmobNative2;
    @SerializedName("AdmobNative3")
    private String AdmobNative3;
    @SerializedName("AdmobNative4")
    private String AdmobNative4;
    @SerializedName("AdmobOpenAds")
    private String AdmobOpenAds;
    @SerializedName("AdmobOpenAds1")
    private String AdmobOpenAds1;
    @SerializedName("AdmobOpenAds2")
    private String AdmobOpenAds2;
    @SerializedName("AdmobOpenAds3")
    private String AdmobOpenAds3;
    @SerializedName("AdmobOpenAds4")
    private String AdmobOpenAds4;
    // admob ad pub id
    @SerializedName("admob_pub_id")
    private String admob_pub_id;
    @SerializedName("admob_app_id")
    private String admob_app_id;
    /**
     * Read from the key "adMobTime" as an int. A missing key gives 0, and a non-integer JSON value
     * makes Gson fail the whole parse.
     */
    @SerializedName("adMobTime")
    private int AdmobAdInterval;
    /**
     * Despite the name, this holds a single string, not a list. Any splitting into separate
     * entries happens outside this class.
     */
    @SerializedName("countrylist")
    private String countryList;
    /**
     * forceAds, backAds, isRefferAds, tstProAds and isInterForceAds are strings, not booleans.
     * Callers compare their text, while isCustAds and isAdsFail are real JSON booleans.
     */
    @SerializedName("forceAds")
    private String forceAds;
    //back ads string
    @SerializedName("backAds")
    private String backAds;
    //ads showing time
    @SerializedName("adCustTime")
    private int adCustomTime;
    @SerializedName("isCustAds")
    private boolean isCustAds;
    @SerializedName("isAdsFail")
    private boolean isAdsFail;
    @SerializedName("isRefferAds")
    private String isRefferAds;
    @SerializedName("tstProAds")
    private String tstProAds;
    @SerializedName("isInterForceAds")
    private String isInterForceAds;
    /**
     * A JSON array of CustomAdModel entries. The getter and setter pass the list reference itself,
     * with no copy.
     */
    @SerializedName("Advertise_List")
    private List<CustomAdModel> Advertise_List;

    /**
     * The Java name is xtraScreen, while the JSON key is "extrScreen".
     */
    @SerializedName("extrScreen")
    private String xtraScreen;


    public String getXtraScreen() {
        return xtraScreen;
    }

    public void setXtraScreen(String xtraScreen) {
        this.xtraScreen = xtraScreen;
    }

    public String getIsInterForceAds() {
        return isInterForceAds;
    }

    public void setIsInterForceAds(String isInterForceAds) {
        this.isInterForceAds = isInterForceAds;
    }

    public String getTstProAds() {
        return tstProAds;
    }

    public void setTstProAds(String tstProAds) {
        this.tstProAds = tstProAds;
    }

    public String getIsRefferAds() {
        return isRefferAds;
    }

    public void setIsRefferAds(String isRefferAds) {
        this.isRefferAds = isRefferAds;
    }

    /**
     * Getter and setter follow the boolean bean pattern: isAdsFail() and setAdsFail(), both for
     * the field isAdsFail. The isCustAds pair below does the same.
     */
    public boolean isAdsFail() {
        return isAdsFail;
    }

    public void setAdsFail(boolean adsFail) {
        isAdsFail = adsFail;
    }

    public boolean isCustAds() {
        return isCustAds;
    }

    public void setCustAds(boolean custAds) {
        isCustAds = custAds;
    }

    public int getAdCustomTime() {
        return adCustomTime;
    }

    public void setAdCustomTime(int adCustomTime) {
        this.adCustomTime = adCustomTime;
    }

    public String getForceAds() {
        return forceAds;
    }

    public void setForceAds(String forceAds) {
        this.forceAds = forceAds;
    }

    public String getBackAds() {
        return backAds;
    }

    public void setBackAds(String backAds) {
        this.backAds = backAds;
    }

    public String getAdmobBannr() {
        return AdmobBannr;
    }

    public void setAdmobBannr(String admobBannr) {
        AdmobBannr = admobBannr;
    }

    public String getAdmobInter() {
        return AdmobInter;
    }

    public void setAdmobInter(String admobInter) {
        AdmobInter = admobInter;
    }

    public String getAdmobNative() {
        return AdmobNative;
    }

    public void setAdmobNative(String admobNative) {
        AdmobNative = admobNative;
    }

    public String getAdmobOpenAds() {
        return AdmobOpenAds;
    }

    public void setAdmobOpenAds(String admobOpenAds) {
        AdmobOpenAds = admobOpenAds;
    }


    public String getAdmob_pub_id() {
        return admob_pub_id;
    }

    public void setAdmob_pub_id(String admob_pub_id) {
        this.admob_pub_id = admob_pub_id;
    }


    public String getAdmob_app_id() {
        return admob_app_id;
    }

    public void setAdmob_app_id(String admob_app_id) {
        this.admob_app_id = admob_app_id;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getAdmobAdInterval() {
        return AdmobAdInterval;
    }

    public void setAdmobAdInterval(int admobAdInterval) {
        AdmobAdInterval = admobAdInterval;
    }

    public String getCountryList() {
        return countryList;
    }

    public void setCountryList(String countryList) {
        this.countryList = countryList;
    }

    public String getAdmobBannr1() {
        return AdmobBannr1;
    }

    public void setAdmobBannr1(String admobBannr1) {
        AdmobBannr1 = admobBannr1;
    }

    public String getAdmobBannr2() {
        return AdmobBannr2;
    }

    public void setAdmobBannr2(String admobBannr2) {
        AdmobBannr2 = admobBannr2;
    }

    public String getAdmobBannr3() {
        return AdmobBannr3;
    }

    public void setAdmobBannr3(String admobBannr3) {
        AdmobBannr3 = admobBannr3;
    }

    public String getAdmobBannr4() {
        return AdmobBannr4;
    }

    public void setAdmobBannr4(String admobBannr4) {
        AdmobBannr4 = admobBannr4;
    }

    public String getAdmobInter1() {
        return AdmobInter1;
    }

    public void setAdmobInter1(String admobInter1) {
        AdmobInter1 = admobInter1;
    }

    public String getAdmobInter2() {
        return AdmobInter2;
    }

    public void setAdmobInter2(String admobInter2) {
        AdmobInter2 = admobInter2;
    }

    public String getAdmobInter3() {
        return AdmobInter3;
    }

    public void setAdmobInter3(String admobInter3) {
        AdmobInter3 = admobInter3;
    }

    public String getAdmobInter4() {
        return AdmobInter4;
    }

    public void setAdmobInter4(String admobInter4) {
        AdmobInter4 = admobInter4;
    }

    public String getAdmobNative1() {
        return AdmobNative1;
    }

    public void setAdmobNative1(String admobNative1) {
        AdmobNative1 = admobNative1;
    }

    public String getAdmobNative2() {
        return AdmobNative2;
    }

    public void setAdmobNative2(String admobNative2) {
        AdmobNative2 = admobNative2;
    }

    public String getAdmobNative3() {
        return AdmobNative3;
    }

    public void setAdmobNative3(String admobNative3) {
        AdmobNative3 = admobNative3;
    }

    public String getAdmobNative4() {
        return AdmobNative4;
    }

    public void setAdmobNative4(String admobNative4) {
        AdmobNative4 = admobNative4;
    }

    public String getAdmobOpenAds1() {
        return AdmobOpenAds1;
    }

    public void setAdmobOpenAds1(String admobOpenAds1) {
        AdmobOpenAds1 = admobOpenAds1;
    }

    public String getAdmobOpenAds2() {
        return AdmobOpenAds2;
    }

    public void setAdmobOpenAds2(String admobOpenAds2) {
        AdmobOpenAds2 = admobOpenAds2;
    }

    public String getAdmobOpenAds3() {
        return AdmobOpenAds3;
    }

    public void setAdmobOpenAds3(String admobOpenAds3) {
        AdmobOpenAds3 = admobOpenAds3;
    }

    public String getAdmobOpenAds4() {
        return AdmobOpenAds4;
    }

    public void setAdmobOpenAds4(String admobOpenAds4) {
        AdmobOpenAds4 = admobOpenAds4;
    }

    public String getFbBannr() {
        return fbBannr;
    }

    public void setFbBannr(String fbBannr) {
        this.fbBannr = fbBannr;
    }

    public String getFbInter() {
        return fbInter;
    }

    public void setFbInter(String fbInter) {
        this.fbInter = fbInter;
    }

    public String getFbNative() {
        return fbNative;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public String getFbNativeBnnr() {
        return fbNativeBnnr;
    }

    public void setFbNativeBnnr(String fbNativeBnnr) {
        this.fbNativeBnnr = fbNativeBnnr;
    }


    public String getApp_pkg() {
        return app_pkg;
    }

    public void setApp_pkg(String app_pkg) {
        this.app_pkg = app_pkg;
    }


    public boolean isNewApp() {
        return isNewApp;
    }

    public void setNewApp(boolean newApp) {
        isNewApp = newApp;
    }


    public String getAppLovinBanner() {
        return appLovinBanner;
    }

    public void setAppLovinBanner(String appLovinBanner) {
        this.appLovinBanner = appLovinBanner;
    }

    public String getAppLovinFull() {
        return appLovinFull;
    }

    public void setAppLovinFull(String appLovinFull) {
        this.appLovinFull = appLovinFull;
    }

    public String getAppLovinNative() {
        return appLovinNative;
    }

    public void setAppLovinNative(String appLovinNative) {
        this.appLovinNative = appLovinNative;
    }

    public String getAppLovinMERC() {
        return appLovinMERC;
    }

    public void setAppLovinMERC(String appLovinMERC) {
        this.appLovinMERC = appLovinMERC;
    }

    /**
     * Returns the stored list directly, so changes made by a caller show up in this object.
     */
    public List<LocationsValue> getLocations() {
        return Locations;
    }

    public void setLocations(List<LocationsValue> locations) {
        Locations = locations;
    }

    public List<CustomAdModel> getAdvertise_List() {
        return Advertise_List;
    }

    public void setAdvertise_List(List<CustomAdModel> advertise_list) {
        Advertise_List = advertise_list;
    }
}
