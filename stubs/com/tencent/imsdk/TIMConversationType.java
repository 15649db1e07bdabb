// Stand-in for the Tencent IM SDK (not served): the conversation types.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
