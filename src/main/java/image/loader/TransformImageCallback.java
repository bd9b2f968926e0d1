package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.ad.common.BitmapTransformer;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Handles an OkHttp image response by decoding the body, passing the bitmap and one stored size to
 * BitmapTransformer.transform, and posting the result to the main executor. There the ImageView
 * receives the transformed bitmap and the stream is closed. Non-successful responses and failures
 * leave the view alone.
 */
public final class TransformImageCallback implements Callback {
    public final int size; // 目标尺寸
    public final ImageView imageView; // 目标ImageView

    public TransformImageCallback(int size, ImageView imageView) {
        this.size = size;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        // 错误状态（如 404、500）不解码，视图保留原图
        if (!response.isSuccessful()) {
            // For error statuses the body is never read, and closing the response frees its
            // resources.
            response.close();
            return;
        }
        byte[] bytes = response.body().bytes();
        InputStream byteStream = response.body().byteStream();
        // The offset 0 and the full length make the whole downloaded byte array the decode input.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The transform runs before posting, so the main thread only assigns the result.
        Bitmap transformedBitmap = BitmapTransformer.INSTANCE.transform(bitmap, this.size);
        // The main executor is reached through DefaultImageLoader.ExecutorHolder, the same holder
        // the other image callbacks use.
        DefaultImageLoader.ExecutorHolder.INSTANCE.getMainExecutor().execute(() -> setBitmapAndClose(imageView, transformedBitmap, byteStream));
        byteStream.close();
    }

    /**
     * A failed request produces no callback to the view, which keeps its current image.
     */
    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
    }

    /**
     * Sets the image first and closes the stream second, so a failing close still leaves the new
     * bitmap shown.
     */
    public static void setBitmapAndClose(ImageView imageView, Bitmap bitmap, InputStream byteStream) {
        // 设置ImageView的图片为处理后的Bitmap
        imageView.setImageBitmap(bitmap);
        try {
            byteStream.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
