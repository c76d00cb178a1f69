package alledor.generator.aigc.net.request;

/**
 * Receives streamed text, integer progress updates and error messages from a request.
 */
public interface TextCallback {
    void onText(String text);
    void onProgress(int progress);
    void onError(String error);
}
