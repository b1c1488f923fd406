// Stand-in for the China Telecom one-key sign-in SDK (vendor jar, not on Maven Central): receives the JSON
// result of a CtAuth request.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String result);
}
