/*
 * Holds permission names as string constants so code can refer to them without repeating the
 * literals. Four use the platform's android.permission prefix.
 */
package com.zenvitra.tchengitem;

public final class Manifest {
  public static final class permission {
    /**  Allows an application to modify the current configuration, such as locale. */
    public static final String CHANGE_CONFIGURATION = "android.permission.CHANGE_CONFIGURATION";
    public static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
    public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    /**
     * These three names are scoped under this application's package rather than the platform
     * prefix.
     */
    public static final String MESSAGE = "com.zenvitra.tchengitem.push.permission.MESSAGE";
    public static final String C2D_MESSAGE = "com.zenvitra.tchengitem.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.zenvitra.tchengitem.permission.MIPUSH_RECEIVE";
  }
}
