/*
 * Verifies a purchase signature without holding any state. It decodes the Base64 public key into
 * an RSA key, feeds the signed data to a SHA1withRSA verifier, and checks the decoded signature
 * against it.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks a purchase's signature with the app's public key. */
public final class Security {

    /**
     * True only when signature (Base64) is a valid SHA1withRSA signature of signedData under the
     * Base64 X.509 RSA key. Empty inputs, an invalid key or a bad signature give false.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        // Base64.decode throws IllegalArgumentException on malformed input. That exception lands
        // in the catch below, as do unknown-algorithm and key-spec errors.
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
