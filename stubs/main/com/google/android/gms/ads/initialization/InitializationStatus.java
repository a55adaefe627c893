// Stand-in for the ads SDK, which no registry here serves: no ad ever loads.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
