// Stand-in for the Tencent IM SDK (not served): a conversation's draft.
// The app only names it as a parameter type (ChatView.showDraft), so it holds nothing.
package com.tencent.imsdk.ext.message;

public class TIMMessageDraft {
}
