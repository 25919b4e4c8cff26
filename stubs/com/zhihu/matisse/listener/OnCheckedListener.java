// A plain stand-in for Matisse's OnCheckedListener (com.zhihu.matisse.listener): told when the
// "original picture" box changes (the platform picker has none; kept only).
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
