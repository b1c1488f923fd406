/*
 * Request outcome callback with separate error and success message strings.
 */
package app.widget;

public interface RequestCallback2 {

    void onError(String err);
    void onSuccess(String message);

}
