// Stand-in for Google Play services (not the real library): an access scope; the stand-in grants
// every scope.
package com.google.android.gms.common.api;

public final class Scope {
}
