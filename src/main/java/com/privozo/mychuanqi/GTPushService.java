/*
 * Subclasses com.igexin.sdk.PushService unchanged, so all behaviour is inherited.
 */
package com.privozo.mychuanqi;

import com.igexin.sdk.PushService;

public class GTPushService extends PushService {
}
