// A plain stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine): the picture loader the
// picker is given (the platform picker here shows its own pictures, so nothing is asked of it).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
