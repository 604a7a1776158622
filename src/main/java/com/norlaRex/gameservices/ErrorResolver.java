/*
 * Static helpers for handling Google Play services connection failures. resolveConnectionResult
 * first tries the failure's own resolution under the caller's request code. It returns true only
 * when that resolution was started, so the caller knows a result will come back through
 * onActivityResult. Otherwise it shows the platform's error dialog, or a plain message with the
 * supplied text when no such dialog exists.
 */
package com.norlaRex.gameservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

public class ErrorResolver {

    /**
     * Builds a single-button dialog; the null listener means OK only dismisses it.
     */
    public static void showErrorMessage(Activity activity, String errorString) {
        new AlertDialog.Builder(activity)
                .setMessage(errorString)
                .setNeutralButton(android.R.string.ok, null)
                .create()
                .show();

    }

    public static boolean resolveConnectionResult(Activity activity, GoogleApiClient apiClient, ConnectionResult connectionResult, int requestCode, String errorString) {
        boolean result = false;
        // A resolvable failure, such as a sign-in that is still needed, starts an activity whose
        // result arrives under requestCode.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(activity, requestCode);
                result = true;
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent.  Attempt to connect
                // again to get an updated connection result.
                apiClient.connect();
            }
        } else {
            // not resolvable, so show an error message dialog
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(),
                    activity, requestCode);
            // getErrorDialog returns null for error codes that have no standard dialog.
            if (dialog != null) {
                dialog.show();
            } else {
                //show custom error
                showErrorMessage(activity, errorString);
            }
        }
        // Also false when the send failed and a fresh connect was started instead.
        return result;
    }
}
