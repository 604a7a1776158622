// Stand-in for Google Play services (not the real library): error dialogs; this stand-in has none.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /** Returns the service's error dialog for the code; the stand-in has no dialogs and returns null. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
