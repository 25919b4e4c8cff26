/*
 * Handles SplashActivity's two permission flows. The first is eight runtime permissions requested
 * together under code 0. The second is overlay access, obtained through the system settings screen
 * under code 1. SplashActivity has to forward its onRequestPermissionsResult and onActivityResult
 * calls to the matching static methods here. Those methods then call exactly one of the activity's
 * outcome callbacks.
 */
package com.zenvitra.tchengitem.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  private static final int REQUEST_ONALLOWPERMISSION = 0;

  /**
   * Checked and requested as one group; the "allowed" callback fires only when all eight are
   * granted.
   */
  private static final String[] PERMISSION_ONALLOWPERMISSION = new String[] {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_CALL_LOG", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONALLOWSYSTEMALERT = 1;

  private static final String[] PERMISSION_ONALLOWSYSTEMALERT = new String[] {"android.permission.SYSTEM_ALERT_WINDOW"};

  /**
   * Not instantiable; everything is static and takes the activity as an argument.
   */
  private SplashActivityPermissionsDispatcher() {
  }

  /**
   * If every permission is already held, the callback runs at once; otherwise the system dialog is
   * shown and the answer comes back through onRequestPermissionsResult with code 0.
   */
  static void onAllowPermissionWithPermissionCheck(@NonNull SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONALLOWPERMISSION)) {
      target.onAllowPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONALLOWPERMISSION, REQUEST_ONALLOWPERMISSION);
    }
  }

  static void onAllowSystemAlertWithPermissionCheck(@NonNull SplashActivity target) {
    // Overlay access is granted on a settings page rather than in the runtime dialog, so the page
    // is opened for this package and the answer arrives in onActivityResult with code 1.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONALLOWSYSTEMALERT) || Settings.canDrawOverlays(target)) {
      target.onAllowSystemAlert();
    } else {
      target.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + target.getPackageName())), REQUEST_ONALLOWSYSTEMALERT);
    }
  }

  static void onRequestPermissionsResult(@NonNull SplashActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONALLOWPERMISSION:
      // Three outcomes: all granted calls onAllowPermission. A refusal where no rationale should
      // be shown, the usual "don't ask again" case, calls onNeverAskPermission. Any other refusal
      // calls onDeniedPermission.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onAllowPermission();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONALLOWPERMISSION)) {
        target.onNeverAskPermission();
      } else {
        target.onDeniedPermission();
      }
      break;
      default:
      break;
    }
  }

  static void onActivityResult(@NonNull SplashActivity target, int requestCode) {
    switch (requestCode) {
      case REQUEST_ONALLOWSYSTEMALERT:
      // The settings screen returns no useful result code, so access is checked again before the
      // allowed or denied callback is chosen.
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONALLOWSYSTEMALERT) || Settings.canDrawOverlays(target)) {
        target.onAllowSystemAlert();
      } else {
        target.onDeniedSystemAlert();
      }
      break;
      default:
      break;
    }
  }
}
