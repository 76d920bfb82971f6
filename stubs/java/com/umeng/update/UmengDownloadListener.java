// Stand-in for Umeng's UmengDownloadListener (com.umeng.update): would be told about an update download. The app only passes null
// and the stand-in never checks, shows or downloads anything, so it declares no methods.
package com.umeng.update;

public interface UmengDownloadListener {
}
