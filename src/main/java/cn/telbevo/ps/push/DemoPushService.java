/*
 * Empty subclass of the push SDK's PushService; all behaviour comes from the SDK class.
 */
package cn.telbevo.ps.push;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {
}
