/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hexadecimal; RequestSigner uses
 * it to hash both the secret and the joined signing string.
 */
package app.ad.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jetbrains.annotations.NotNull;

public final class Md5Hasher {
    @NotNull
    public static final Md5Hasher INSTANCE = new Md5Hasher();

    @NotNull
    public final String md5(@NotNull String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] result = messageDigest.digest(str.getBytes(StandardCharsets.UTF_8));

            return toHex(result);
        } catch (NoSuchAlgorithmException e) {
            // The throw keeps the compiler satisfied; sneakyThrow throws before it can return, so
            // md5 never produces a value on this path.
            throw sneakyThrow(e);
        }
    }

    private String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF reads the byte as unsigned, so -1 gives ff instead of ffffffff;
            // values below 16 give one digit, for example 0x0a gives a, which is padded to 0a, so
            // each byte becomes two characters and the result is 32 long.
            String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) {
                builder.append("0");
                builder.append(hex);
            } else {
                builder.append(hex);
            }
        }
        return builder.toString();
    }

    // Rethrows the checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
