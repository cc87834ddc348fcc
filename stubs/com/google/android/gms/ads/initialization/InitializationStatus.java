/*
 * Stand-in for Google Mobile Ads (not rebuilt here): the adapters' start states, always none.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public final class InitializationStatus {
    private final Map<String, Object> adapterStatusMap;

    public InitializationStatus(Map<String, Object> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, Object> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
