// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): InitializationStatus.
// Here it always holds no adapters.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
