/*
 * Handles an OkHttp response for an image. It decodes the body into a Bitmap on the callback
 * thread and posts the bitmap to the main executor, which sets it on the ImageView and closes the
 * stream. Non-successful responses and failed calls leave the view as it was.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class BitmapSetCallback implements Callback {
    public final ImageView imageView; // 图片视图

    public BitmapSetCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        // 错误状态（如 404、500）不解码，视图保留原图
        if (!response.isSuccessful()) {
            // Closing the unread response releases its body and connection resources in OkHttp.
            response.close();
            return;
        }
        // 读取响应体并转换为字节数组
        byte[] bytes = response.body().bytes();
        // 获取响应体的输入流
        InputStream byteStream = response.body().byteStream();
        // 解码字节数组为Bitmap对象
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // 在主线程中设置ImageView的图片
        DefaultImageLoader.ExecutorHolder.INSTANCE.getMainExecutor().execute(() -> setBitmapAndClose(imageView, bitmap, byteStream));
        byteStream.close();
    }

    /**
     * Network failures are ignored, so the view keeps whatever it already showed.
     */
    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
    }

    /**
     * Runs on the main executor. An IOException from close is rethrown through sneakyThrow without
     * being wrapped.
     */
    public static void setBitmapAndClose(ImageView imageView, Bitmap bitmap, InputStream byteStream) {
        // 设置ImageView的位图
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
