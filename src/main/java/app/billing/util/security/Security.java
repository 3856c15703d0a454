package app.billing.util.security;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a Google Play purchase was signed by the app's Play key: the purchase JSON against its
 * signature, with SHA1withRSA over the base64 X.509 public key. The app's key is not in the sources, so
 * base64PublicKey is empty and every verification refuses.
 */
public class Security {
    private static final String TAG = "Security";

    public static final String base64PublicKey = "";

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any empty input refuses before any decoding, so an empty key never reaches KeyFactory.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "purchase not verified: key, data or signature missing");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the purchase JSON's UTF-8 bytes exactly as received, so
            // reformatting the JSON would make verification fail.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "purchase not verified: " + e);
            return false;
        }
    }
}
