// Stand-in for the Tencent IM SDK (not served): the kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image
}
