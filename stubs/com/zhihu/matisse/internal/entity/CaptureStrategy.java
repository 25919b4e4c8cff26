// A plain stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity): where an
// in-picker photo would be stored (kept; the stand-in offers no in-picker camera).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
