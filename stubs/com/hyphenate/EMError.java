// A plain stand-in for Hyphenate IM's EMError (com.hyphenate): the error codes the stand-in answers with.
package com.hyphenate;

public final class EMError {

    /** The IM server cannot be reached. */
    public static final int SERVER_NOT_REACHABLE = 300;

    private EMError() {
    }
}
