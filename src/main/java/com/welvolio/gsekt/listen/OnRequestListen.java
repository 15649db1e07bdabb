/*
 * Callback pair that receives either a request's response text or its error text.
 */
package com.welvolio.gsekt.listen;

public interface OnRequestListen {
    void onSucceed(String s);
    void onError(String s);
}
