package wendu.dsbridge;

/** Stand-in for DSBridge's receiver of a page's answer to {@link DWebView#callHandler}. */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
