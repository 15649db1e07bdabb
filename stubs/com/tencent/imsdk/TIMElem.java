// Stand-in for the Tencent IM SDK (not served): one element of a message.
package com.tencent.imsdk;

public class TIMElem {

    protected TIMElemType mType = TIMElemType.Invalid;

    public TIMElemType getType() {
        return mType;
    }
}
