/* Stand-in for a Getui message type. */
package com.igexin.sdk.message;

/**
 * Empty here, unlike Getui's class, which carries the message payload.
 */
public class GTTransmitMessage {
}
