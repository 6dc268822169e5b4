/* Stand-in for the Getui push client: makes and keeps a client id and starts the push service. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private String clientId;
    private Class<?> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> pushService) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        context.startService(new Intent(context, pushService));
    }

    /**
     * The service is only stored, and this stub never calls it. The Getui SDK delivers client ids
     * and messages to this service.
     */
    public void registerPushIntentService(Context context, Class<?> service) {
        intentService = service;
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
