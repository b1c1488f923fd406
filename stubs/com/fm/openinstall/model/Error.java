// Stand-in for OpenInstall (vendor jar, not on Maven Central): error passed to AppInstallListener (never
// produced here).
package com.fm.openinstall.model;

public class Error {
}
