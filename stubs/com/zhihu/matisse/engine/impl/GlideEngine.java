// A plain stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl): the Glide picture
// loader handed to the picker; unused by the platform picker that stands in for Matisse's screen.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
