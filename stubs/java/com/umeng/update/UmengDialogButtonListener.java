// Stand-in for Umeng's UmengDialogButtonListener (com.umeng.update): would be told which button of the update dialog was pressed. The app only passes null
// and the stand-in never checks, shows or downloads anything, so it declares no methods.
package com.umeng.update;

public interface UmengDialogButtonListener {
}
