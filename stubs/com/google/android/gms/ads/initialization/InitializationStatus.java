/*
 * Stand-in for Google Mobile Ads (not rebuilt here): the adapters' start states, always none.
 */
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
