/*
 * Subclass of the com.igexin SDK's GTIntentService in which every overridden callback (service
 * pid, client id, online state, message data, command result) has an empty body, so each event the
 * SDK delivers is accepted and dropped. The private result helpers for tags, alias binding and
 * feedback are also empty and are not called by any callback here.
 */
package com.privozo.mychuanqi;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

public class GTIntentServiceEx extends GTIntentService {
    /**
     * Android creates services through a public no-argument constructor.
     */
    public GTIntentServiceEx() {
    }
	
	static private final String TAG = "GTIntentServiceEx";
    static private int cnt;
	
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    	
    }
        
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        
    }
    
    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage){
    	
    }
    
    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage){
    	
    }
    
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        
    }
    
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
    	
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    	
    }
}
