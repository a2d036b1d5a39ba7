/*
 * Replacement for utilcode's PermissionConstants (the served utilcode 1.30.7 needs androidx):
 * the PHONE permission group and its permissions.
 */
package com.blankj.utilcode.constant;

import android.Manifest;

public final class PermissionConstants {

    public static final String PHONE = Manifest.permission_group.PHONE;

    private static final String[] GROUP_PHONE = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP
    };

    private PermissionConstants() {
    }

    /** The permissions of a group; a name that is no group stands for itself. */
    public static String[] getPermissions(String permission) {
        if (PHONE.equals(permission)) {
            return GROUP_PHONE.clone();
        }
        return new String[]{permission};
    }
}
