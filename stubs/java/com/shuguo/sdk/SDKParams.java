/* Stand-in for the ShuGuo framework: the settings handed to a plug-in's initSDK. */
package com.shuguo.sdk;

public class SDKParams {
}
