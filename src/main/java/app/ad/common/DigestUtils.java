/*
 * Computes MD5 and SHA-1 digests of strings, byte arrays and, for MD5 only, whole files, and
 * returns each digest as text from HexUtils.encodeHex. Every method catches any exception, logs it
 * through AdLogger under TAG and returns an empty string instead of throwing. Callers should
 * therefore treat an empty result as failure, since a successful call returns the encoded digest.
 */
package app.ad.common;

import cn.briletia.core.utils.HexUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DigestUtils {
    @NotNull
    public static final String CHARSET_NAME = "UTF-8";
    @NotNull
    public static final DigestUtils INSTANCE = new DigestUtils();
    /**
     * Log tag passed to AdLogger by every method here when hashing fails.
     */
    @NotNull
    public static final String TAG = "CodecUtils";

    /**
     * Encodes the text as UTF-8 before hashing, so the same string gives the same digest whatever
     * the platform default charset is.
     */
    @NotNull
    public final String md5(@NotNull String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            byte[] bytes = input.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            byte[] digest = instance.digest(bytes);
            HexUtils hexUtils = HexUtils.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(digest, "md5");
            return new String(hexUtils.encodeHex(digest));
        } catch (Exception e) {
            AdLogger.INSTANCE.logError(TAG, "", e);
            return "";
        }
    }

    @NotNull
    public final String sha1(@NotNull String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        try {
            // The algorithm is requested by the name "SHA1"; if the provider rejects that name,
            // getInstance throws, and the catch below turns it into an empty result.
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            byte[] bytes = input.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            byte[] digest = instance.digest(bytes);
            HexUtils hexUtils = HexUtils.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(digest, "sha1");
            return new String(hexUtils.encodeHex(digest));
        } catch (Exception e) {
            AdLogger.INSTANCE.logError(TAG, "", e);
            return "";
        }
    }

    /**
     * Hashes the bytes exactly as given, with no charset step, so md5(s.getBytes(UTF_8)) returns
     * the same text as md5(s) for any string s.
     */
    @NotNull
    public final String md5(@Nullable byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            HexUtils hexUtils = HexUtils.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(digest, "md5");
            return new String(hexUtils.encodeHex(digest));
        } catch (Exception e) {
            AdLogger.INSTANCE.logError(TAG, "", e);
            return "";
        }
    }

    /**
     * Byte-array counterpart of sha1(String): sha1(s.getBytes(UTF_8)) equals sha1(s).
     */
    @NotNull
    public final String sha1(@Nullable byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA1").digest(data);
            HexUtils hexUtils = HexUtils.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(digest, "sha1");
            return new String(hexUtils.encodeHex(digest));
        } catch (Exception e) {
            AdLogger.INSTANCE.logError(TAG, "", e);
            return "";
        }
    }

    /**
     * The file length is read once when mapping, and a missing or unreadable file ends in the
     * catch. FileChannel.map rejects sizes above Integer.MAX_VALUE, so files larger than that also
     * return an empty string.
     */
    @NotNull
    public final String md5(@NotNull File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        try (FileInputStream stream = new FileInputStream(file)) {
            // The whole file is memory-mapped read-only from offset 0 to its current length; the
            // stream (and its channel) is closed when the hash is done.
            MappedByteBuffer map = stream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // update consumes the mapped buffer from its position to its limit, which feeds the
            // whole mapped file into the hash in one call.
            instance.update(map);
            HexUtils hexUtils = HexUtils.INSTANCE;
            // digest() finishes the hash over everything passed to update and resets the
            // MessageDigest.
            byte[] digest = instance.digest();
            Intrinsics.checkNotNullExpressionValue(digest, "messageDigest.digest()");
            return new String(hexUtils.encodeHex(digest));
        } catch (Exception e) {
            AdLogger.INSTANCE.logError(TAG, "", e);
            return "";
        }
    }
}
