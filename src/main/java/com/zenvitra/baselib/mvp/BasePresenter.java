/*
 * Presenter base holding one view reference; addView replaces it, and detattch clears it so
 * getView returns null.
 */
package com.zenvitra.baselib.mvp;

public class BasePresenter<V extends PresenterView> {
    public V view;

    public void addView(V v) {
        this.view = v;
    }

    public V getView() {
        return view;
    }

    public void detattch() {
        if (view != null) {
            view = null;
        }
    }

}
