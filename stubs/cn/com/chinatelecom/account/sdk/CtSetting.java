// Stand-in for the China Telecom one-key sign-in SDK (vendor jar, not on Maven Central): request options
// for CtAuth.requestPreLogin (callers pass null).
package cn.com.chinatelecom.account.sdk;

public class CtSetting {
}
