package com.lannoto.easyloancalculator.ad_service.App_updaters;

import android.content.IntentSender;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Runs Play's in-app update for an activity, in immediate or flexible mode. It observes the
 * activity's lifecycle (through the committed InAppUpdateManager_LifecycleAdapter): on resume it
 * picks up a stalled or downloaded update, on destroy it stops listening.
 */
public class InAppUpdateManager implements LifecycleObserver {

    public interface InAppUpdateHandler {
        /**
         * code is one of Constants' UPDATE_ERROR_* values.
         */
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);
    }

    private final AppCompatActivity activity;
    private final int requestCode;
    private final AppUpdateManager appUpdateManager;
    private boolean resumeUpdates = true;
    private Constants.UpdateMode mode = Constants.UpdateMode.FLEXIBLE;
    private String snackBarMessage = "An update has just been downloaded.";
    private String snackBarAction = "RESTART";
    private InAppUpdateHandler handler;

    /**
     * Flexible downloads report here: each state goes to the handler, and a finished download
     * offers the restart snackbar.
     */
    private final InstallStateUpdatedListener installStateUpdatedListener = state -> {
        reportStatus(state.installStatus());
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate();
        }
    };

    private InAppUpdateManager(AppCompatActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
        this.appUpdateManager.registerListener(installStateUpdatedListener);
        activity.getLifecycle().addObserver(this);
    }

    /**
     * requestCode comes back to the activity's onActivityResult when the update flow ends.
     */
    public static InAppUpdateManager Builder(AppCompatActivity activity, int requestCode) {
        return new InAppUpdateManager(activity, requestCode);
    }

    /**
     * Whether onResume picks up an update that was started earlier. On by default.
     */
    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        this.resumeUpdates = resumeUpdates;
        return this;
    }

    /**
     * FLEXIBLE by default.
     */
    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        this.mode = mode;
        return this;
    }

    public InAppUpdateManager snackBarMessage(String snackBarMessage) {
        this.snackBarMessage = snackBarMessage;
        return this;
    }

    public InAppUpdateManager snackBarAction(String snackBarAction) {
        this.snackBarAction = snackBarAction;
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Asks Play for an update and starts the flow of the chosen mode when one is available and
     * allowed. Without Play, or with no update, nothing happens.
     */
    public void checkForAppUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            int updateType = mode == Constants.UpdateMode.FLEXIBLE ? AppUpdateType.FLEXIBLE : AppUpdateType.IMMEDIATE;
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                startAppUpdate(appUpdateInfo, updateType);
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (!resumeUpdates) {
            return;
        }
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (mode == Constants.UpdateMode.FLEXIBLE) {
                // A download that finished while the app was away still needs the restart.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    reportStatus(appUpdateInfo.installStatus());
                    popupSnackbarForCompleteUpdate();
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // An immediate update that was left must be brought back to the front.
                startAppUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    private void startAppUpdate(AppUpdateInfo appUpdateInfo, int updateType) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity, AppUpdateOptions.defaultOptions(updateType), requestCode);
        } catch (IntentSender.SendIntentException e) {
            if (handler != null) {
                handler.onInAppUpdateError(updateType == AppUpdateType.FLEXIBLE
                        ? Constants.UPDATE_ERROR_START_APP_UPDATE_FLEXIBLE
                        : Constants.UPDATE_ERROR_START_APP_UPDATE_IMMEDIATE, e);
            }
        }
    }

    private void reportStatus(int installStatus) {
        if (handler != null) {
            handler.onInAppUpdateStatus(new InAppUpdateStatus(installStatus));
        }
    }

    /**
     * The downloaded flexible update is installed (and the app restarted) only when the user
     * taps the action.
     */
    private void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), snackBarMessage, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(snackBarAction, view -> appUpdateManager.completeUpdate());
        snackbar.show();
    }
}
