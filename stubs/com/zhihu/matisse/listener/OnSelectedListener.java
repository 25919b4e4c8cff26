// A plain stand-in for Matisse's OnSelectedListener (com.zhihu.matisse.listener): told of selection
// changes inside the picker screen (the platform picker reports none; kept only).
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
