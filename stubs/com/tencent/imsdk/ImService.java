// Stands in for the Tencent IM SDK's service side, which is not served: it issues and checks the
// userSig and carries the messages the backend stand-in sends to this device's TIMManager.
package com.tencent.imsdk;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ImService {

    private static final byte[] SERVICE_KEY =
            "gsekt-im-service-key".getBytes(StandardCharsets.UTF_8);

    private ImService() {
    }

    /**
     * @return the userSig bound to identifier: HMAC-SHA256 of it under the service key, in hex
     */
    public static String issueUserSig(String identifier) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SERVICE_KEY, "HmacSHA256"));
            byte[] sig = mac.doFinal(identifier.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : sig) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean checkUserSig(String identifier, String userSig) {
        return identifier != null && userSig != null && issueUserSig(identifier).equals(userSig);
    }

    /**
     * Sends toIdentifier a message of one text element holding text. Safe from any thread.
     */
    public static void sendText(String toIdentifier, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.getInstance().deliver(toIdentifier, msg, text);
    }
}
