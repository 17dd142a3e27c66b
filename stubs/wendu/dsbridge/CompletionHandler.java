package wendu.dsbridge;

/** Stand-in for DSBridge's answer channel of an asynchronous native method (see {@link DWebView}). */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
