// A small working replacement for the TedPermission 2.x entry point, which is not served here. It
// keeps the 2.x call TedPermission.with(Context).setPermissionListener(..).setPermissions(..).check()
// on top of the served tedpermission 3.3.0 PermissionBuilder, which does the actual work.
package com.gun0912.tedpermission;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

public class TedPermission extends PermissionBuilder<TedPermission> {

    /**
     * PermissionBuilder reads its Context from TedPermissionProvider, which the library's manifest
     * provider sets at start. If that has not happened, the given Context's application is used.
     */
    public static TedPermission with(Context context) {
        if (TedPermissionProvider.context == null) {
            TedPermissionProvider.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return new TedPermission();
    }

    public void check() {
        checkPermissions();
    }
}
