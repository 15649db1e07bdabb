/*
 * Contract for the chat activity view; it declares no methods.
 */
package com.welvolio.gsekt.mvp.view.impl;

public interface ChatActivityInterface {

}
