// Stand-in for Umeng common (com.umeng.umsdk:common): receives the OAID from UMConfigure.getOaid.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
