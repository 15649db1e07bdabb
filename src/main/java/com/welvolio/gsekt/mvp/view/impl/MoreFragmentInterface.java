/*
 * Presenter callbacks for the more-options view: toast text, the loaded shut-up state and a
 * completed toggle.
 */
package com.welvolio.gsekt.mvp.view.impl;

public interface MoreFragmentInterface {

    void showToast(String str);

    void getIsShutUp(boolean isShutup);

    void updateShutUp();

}
