package alledor.generator.aigc.net.request;

/**
 * Receives streamed text, integer progress updates, error messages and the path of a finished download from a request.
 */
public interface TextCallback {
    void onText(String text);
    void onProgress(int progress);
    void onError(String error);
    void onSuccess(String path);
}
