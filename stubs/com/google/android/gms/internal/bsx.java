// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.internal;

/** Marks SDK classes. */
public @interface bsx {
}
