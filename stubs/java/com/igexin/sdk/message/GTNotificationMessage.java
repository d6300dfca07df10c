/* Stand-in for Getui's GTNotificationMessage (com.igexin.sdk.message), not the real SDK: plain stand-in (the app reads nothing from it). */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
