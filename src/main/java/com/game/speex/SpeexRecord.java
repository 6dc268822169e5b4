/*
 * An empty class that declares no fields or methods.
 */
package com.game.speex;

public class SpeexRecord {
}
