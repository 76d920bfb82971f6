// Stand-in for Umeng's UmengUpdateListener (com.umeng.update): would be told the result of an update check. The app only passes null
// and the stand-in never checks, shows or downloads anything, so it declares no methods.
package com.umeng.update;

public interface UmengUpdateListener {
}
