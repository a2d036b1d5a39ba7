/*
 * Holds permission name strings as constants in a nested permission class.
 */
package com.symeria.ajframe;

/** permission declarations. */
public final class Manifest {
    public static final class permission {
        public static final String INSTALL_PACKAGES="android.permission.INSTALL_PACKAGES";
        
        public static final String MOUNT_UNMOUT_FILESYSTEMS="android.permission.MOUNT_UNMOUT_FILESYSTEMS";
        
    }
}
