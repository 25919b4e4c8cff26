// A plain stand-in for Umeng push's ITagManager (com.umeng.message.common.inter): the result of a
// tag call.
package com.umeng.message.common.inter;

public interface ITagManager {

    /** Outcome of a tag call. */
    class Result {
        public String status;
        public String msg;
        public String errors;
        public int remain;
    }
}
