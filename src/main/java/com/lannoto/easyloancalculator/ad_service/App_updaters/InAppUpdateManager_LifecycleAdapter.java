/*
 * Routes lifecycle events from an owner to an InAppUpdateManager: only ON_RESUME and ON_DESTROY
 * reach it, as its onResume and onDestroy.
 */
package com.lannoto.easyloancalculator.ad_service.App_updaters;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class InAppUpdateManager_LifecycleAdapter implements GeneratedAdapter {
    final InAppUpdateManager mReceiver;

    InAppUpdateManager_LifecycleAdapter(InAppUpdateManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass calls nothing; each event acts only on its own pass.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Without a logger the call runs directly; with one, it runs only when approveCall
            // allows it.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }
}
