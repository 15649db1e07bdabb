// Stand-in for the Tencent IM SDK (not served): a message, a list of elements.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> mElems = new ArrayList<>();

    public void addElement(TIMElem elem) {
        mElems.add(elem);
    }

    public int getElementCount() {
        return mElems.size();
    }

    public TIMElem getElement(int i) {
        return mElems.get(i);
    }
}
