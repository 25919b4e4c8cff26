// A small working replacement of Android-PullToRefresh's ILoadingLayout: the texts shown at the
// pulled end of a PullToRefresh container while pulling, ready to release and refreshing.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Text while the user pulls (not yet far enough). */
    void setPullLabel(CharSequence pullLabel);

    /** Text while the refresh runs. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Text once the pull is far enough that letting go refreshes. */
    void setReleaseLabel(CharSequence releaseLabel);
}
