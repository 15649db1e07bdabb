/*
 * View contract with one callback that shows a message string.
 */
package com.welvolio.gsekt.mvp.view.impl;

public interface BaseInterface {

    void showMsg(String msg);

}
