/* Stand-in for the 37 core SDK (sign-in, billing, voice, dialogs): its result callback. */
package com.sy37sdk.core;

import android.os.Bundle;

public interface SQResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
