/*
 * Error codes for failed flexible or immediate update starts, and the update-mode enum.
 */
package com.lannoto.easyloancalculator.ad_service.App_updaters;

public class Constants {
    public static final int UPDATE_ERROR_START_APP_UPDATE_FLEXIBLE = 100;
    public static final int UPDATE_ERROR_START_APP_UPDATE_IMMEDIATE = 101;

    public enum UpdateMode {FLEXIBLE, IMMEDIATE}
}
