/*
 * Two callbacks, reporting when the ST render opens and when it closes.
 */
package sensetime;

public interface ISTRenderCallback {

    void onStRenderOpened();

    void onStRenderClosed();
}
