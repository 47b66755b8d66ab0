/*
 * Holds the values of one custom ad so that the ad dialogs can show it. CustomIntAds puts the
 * banner, logo, name, description and button text into its views, and it uses the package name to
 * choose where the button leads. Gson fills the fields by reflection from the @SerializedName
 * keys, not through the setters. The setters let other code, such as the tests, build or change an
 * ad by hand.
 */
package com.lannoto.easyloancalculator.ad_service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the config's "Advertise_List": a custom ad for an app or a web link. Every value
 * is kept as the JSON string, rating and download count included.
 */
public class CustomAdModel implements Serializable {
    @SerializedName("Ad_id")
    private String Ad_id;
    @SerializedName("App_name")
    private String App_name;
    /**
     * Holds either a package id or a web link. CustomIntAds.openAd treats any value that contains
     * "http" as a link. Any other value is taken as a package id, and the button opens its store
     * page.
     */
    @SerializedName("App_packageName")
    private String App_packageName;
    @SerializedName("App_logo")
    private String App_logo;
    @SerializedName("App_banner")
    private String App_banner;
    @SerializedName("App_shortDecription")
    private String App_shortDecription;
    @SerializedName("App_rating")
    private String App_rating;
    @SerializedName("App_download")
    private String App_download;
    @SerializedName("App_AdFormat")
    private String App_AdFormat;
    @SerializedName("App_buttonName")
    private String App_buttonName;

    /**
     * The public no-arg constructor lets callers build an empty ad and fill it through the
     * setters, as the tests do.
     */
    public CustomAdModel() {
    }

    public String getAd_id() {
        return Ad_id;
    }

    public void setAd_id(String ad_id) {
        Ad_id = ad_id;
    }

    public String getApp_name() {
        return App_name;
    }

    public void setApp_name(String app_name) {
        App_name = app_name;
    }

    public String getApp_packageName() {
        return App_packageName;
    }

    public void setApp_packageName(String app_packageName) {
        App_packageName = app_packageName;
    }

    public String getApp_logo() {
        return App_logo;
    }

    public void setApp_logo(String app_logo) {
        App_logo = app_logo;
    }

    public String getApp_banner() {
        return App_banner;
    }

    public void setApp_banner(String app_banner) {
        App_banner = app_banner;
    }

    public String getApp_shortDecription() {
        return App_shortDecription;
    }

    public void setApp_shortDecription(String app_shortDecription) {
        App_shortDecription = app_shortDecription;
    }

    public String getApp_rating() {
        return App_rating;
    }

    public void setApp_rating(String app_rating) {
        App_rating = app_rating;
    }

    public String getApp_download() {
        return App_download;
    }

    public void setApp_download(String app_download) {
        App_download = app_download;
    }

    public String getApp_AdFormat() {
        return App_AdFormat;
    }

    public void setApp_AdFormat(String app_AdFormat) {
        App_AdFormat = app_AdFormat;
    }

    public String getApp_buttonName() {
        return App_buttonName;
    }

    public void setApp_buttonName(String app_buttonName) {
        App_buttonName = app_buttonName;
    }
}
