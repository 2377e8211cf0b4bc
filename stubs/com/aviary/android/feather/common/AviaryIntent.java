// Stand-in for the photo editor SDK's intent helper: that SDK and its content service can't be had here.
package com.aviary.android.feather.common;

import android.content.Context;
import android.content.Intent;

public class AviaryIntent {

    /** The intent that starts the SDK's content service, addressed to this app's own package; nothing answers it here. */
    public static Intent createCdsInitIntent(Context context, String apiKey, String billingKey) {
        return new Intent(context.getPackageName() + ".CDS_INIT")
                .setPackage(context.getPackageName())
                .putExtra("api_key", apiKey);
    }
}
