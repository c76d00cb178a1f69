/*
 * Checked exception that adds no fields or constructors to Exception.
 */
package com.cydelor.codecsdk.mediacodec.exception;

public class MediaCodecConfigException extends Exception {
}
