/*
 * Implements the open SDK's IWXAPIEventHandler with empty onReq and onResp bodies, so every
 * request or response handed to it is ignored.
 */
package com.privozo.mychuanqi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryService implements IWXAPIEventHandler {
    

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

    }
}
