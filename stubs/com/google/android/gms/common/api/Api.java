// Stand-in for Google Play services (not the real library): an API a client can be built with;
// the stand-in's client needs no API list.
package com.google.android.gms.common.api;

public final class Api {
}
