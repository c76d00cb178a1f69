package com.cydelor.codecsdk.mediacodec.exception;

/**
 * <pre>
 *     desc    : MediaCodec 编码过程中的错误
 * </pre>
 */
public class MediaCodecEncodeException extends Exception {

}
