package com.lannoto.easyloancalculator.ad_service.App_updaters;

import com.google.android.play.core.install.model.InstallStatus;

/**
 * The install state of an in-app update, as reported to InAppUpdateManager.InAppUpdateHandler.
 */
public class InAppUpdateStatus {
    private final int installStatus;

    /**
     * installStatus is one of Play's InstallStatus values.
     */
    InAppUpdateStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    /**
     * True once a flexible update has been downloaded and waits to be installed.
     */
    public boolean isDownloaded() {
        return installStatus == InstallStatus.DOWNLOADED;
    }
}
