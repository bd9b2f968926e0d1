/*
 * Reads an InputStream to its end into a byte array, using 1024-byte chunks. It never closes the
 * stream, and IOException from read propagates.
 */
package app.ad.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            // Only the count returned by read is copied, since the last chunk, or any chunk, may
            // fill the buffer only partly.
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }
}
