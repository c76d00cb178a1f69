/*
 * Collects independent Android helpers: outlined text, pixel conversion, date stepping, Glide
 * image loading gated on a live context, and reading plain or bit-inverted data from storage or
 * assets. It also saves decoded bitmaps, deletes files, checks the network, and shows toasts,
 * swapping a toast's internal handler by reflection on one API level. The methods share no state.
 * readText builds on openStream; openStream and saveBitmap release resources through closeQuietly;
 * saveBitmap also releases them through recycleBitmaps; deleteFileSafely hands directories to
 * deleteRecursively.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.EdgeItemDecoration;
import app.glide.ImageLoadListener;
import app.ui.common.util.toast.ToastHandler;
import app.ui.common.view.toast.SafeToastHandler;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import ui.viewgroup.ViewChildIterator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * 工具
 *
 */
public final class AppUtils {

    /**
     * Draws the text filled and stroked; the stroke width is 0.7 when bit 1 of defaultMask is set.
     */
    public static void setTextStroke(TextView textView, float strokeWidth, int defaultMask) {
        // default
        float width = strokeWidth;
        // Only the lowest bit counts: mask 1 or 3 ignores strokeWidth and uses 0.7, while mask 0
        // or 2 keeps the given width.
        if ((defaultMask & 1) != 0) {
            width = 0.7f;
        }
        // This changes the TextView's own Paint, so the outline applies to every later draw of
        // that view, not just the current text.
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(width);
    }

    public static final RecyclerView.ItemDecoration createOffsetDecoration(
            RecyclerView recyclerView, Function3<? super Rect, ? super Boolean, ? super Boolean, Unit> offsets) {
        // Both arguments must be non-null, or Intrinsics throws; the caller still has to add the
        // returned decoration to a RecyclerView.
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        Intrinsics.checkNotNullParameter(offsets, "offsets");
        return new EdgeItemDecoration(offsets);
    }

    public static void deleteFileSafely(File file) {
        // Each step swallows its own Exception so the final delete still runs; an Error from
        // either step reaches the outer catch, which walks the tree again with deleteRecursively.
        try {
            try {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                }
            } catch (Exception ignored) {
            }
            try {
                file.delete();
            } catch (Exception ignored) {
            }
        } catch (Throwable ignored) {
            deleteRecursively(file);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3dp at
        // density 2.625 is 7.875, plus 0.5 gives 8.375, cast to 8.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static Long getNextDayMillis(long millis) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(millis));
        // Field 5 is Calendar.DATE; the default lenient Calendar rolls day+1 over month ends, so
        // 31 January becomes 1 February at the same time of day.
        instance.set(5, instance.get(5) + 1);
        return Long.valueOf(instance.getTimeInMillis());
    }

    public static final boolean isContextInvalid(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Finishing or destroyed activities count as invalid, an Application never does, and any
        // other Context type, such as a Service, is treated as invalid.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return !(context instanceof Application);
    }

    public static void loadImage(ImageView imageView, String url, int placeholderRes, int loadType, int defaultMask) {
        int mode;
        // Bit value 4 in the mask forces mode 0 and ignores loadType.
        if ((defaultMask & 4) != 0) {
            mode = 0;
        } else {
            mode = loadType;
        }
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (url != null) {
            Context context = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Nothing is loaded for a null url, an invalid context, or any mode other than 0 or 1.
            if (!isContextInvalid(context) && (mode == 0 || mode == 1)) {
                RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(url).skipMemoryCache(true))
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;
                Intrinsics.checkNotNullParameter(imageView, "<this>");
                RequestOptions options;
                // A placeholderRes of -1 means no placeholder. Both branches size the request to
                // the view's current width and height and skip the memory cache.
                if (placeholderRes == -1) {
                    BaseRequestOptions baseOptions = ((RequestOptions) new RequestOptions().skipMemoryCache(true).diskCacheStrategy(diskCacheStrategy))
                            .override(imageView.getWidth(), imageView.getHeight());
                    Intrinsics.checkNotNullExpressionValue(baseOptions, "{\n        RequestOptions\u2026ride(width, height)\n    }");
                    options = (RequestOptions) baseOptions;
                } else {
                    BaseRequestOptions baseOptions = ((RequestOptions) new RequestOptions().placeholder(placeholderRes).skipMemoryCache(true).diskCacheStrategy(diskCacheStrategy))
                            .override(imageView.getWidth(), imageView.getHeight());
                    Intrinsics.checkNotNullExpressionValue(baseOptions, "{\n        RequestOptions\u2026ride(width, height)\n    }");
                    options = (RequestOptions) baseOptions;
                }
                requestBuilder.apply(options).listener(new ImageLoadListener()).into(imageView);
            }
        }
    }

    public static InputStream openStream(Context context, String path, boolean encrypted) throws IOException {
        // Null or empty path returns null without touching files or assets.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream inputStream = null;
        IOException error;
        try {
            // Absolute paths are read from storage and anything else from the app's assets; a
            // relative path with a null context opens nothing.
            if (path.startsWith("/")) {
                inputStream = new FileInputStream(new File(path));
            } else if (context != null) {
                inputStream = context.getAssets().open(path);
            }
            if (!encrypted) {
                return inputStream;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                // Encrypted data is read fully into memory in 1024-byte chunks before decoding, so
                // large files cost their whole size in heap.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // encrypted content is stored with every bit inverted
                for (int i = 0; i < read; i++) {
                    // XOR with -1 flips all eight bits, e.g. a stored 0xB5 decodes to 0x4A.
                    buffer[i] = (byte) (buffer[i] ^ -1);
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // The source is closed here, so the caller only owns the returned in-memory stream.
            closeQuietly(inputStream);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            try {
                byteArrayOutputStream.close();
                return byteArrayInputStream;
            } catch (IOException e) {
                error = e;
                inputStream = byteArrayInputStream;
            }
        } catch (IOException e) {
            error = e;
        }
        // On any IOException the trace is printed, and whatever stream was opened is closed before
        // being returned, so the caller gets null or a closed stream.
        error.printStackTrace();
        if (inputStream != null) {
            inputStream.close();
        }
        return inputStream;
    }

    public static final int parseIntOr(String value, int defaultValue) {
        // Null or empty input and unparsable text such as "12a" give defaultValue; "0042" parses
        // to 42.
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public static void recycleBitmaps(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            // Null entries and bitmaps already recycled are skipped, so passing the same bitmap
            // twice is harmless.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static String readText(Context context, String path, boolean encrypted) {
        try {
            String text = "";
            InputStream inputStream = null;
            try {
                inputStream = openStream(context, path, encrypted);
                if (inputStream != null) {
                    // The whole stream is decoded as UTF-8; when openStream returns null or
                    // reading fails, the result stays the empty string.
                    text = new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            return text;
        } catch (Throwable undeclared) {
            // An IOException from close in the finally block lands here and is rethrown unchanged
            // without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        // For a plain file the parent directory is deleted too, which succeeds only if that leaves
        // it empty.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.delete();
            }
        }
        // listFiles is null for non-directories and missing paths, which end here after one more
        // delete attempt.
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            file.delete();
            return;
        }
        int length = listFiles.length;
        int i = 0;
        // Children are removed depth-first so each directory is empty by the time its own delete
        // runs.
        while (i < length) {
            File child = listFiles[i];
            i++;
            deleteRecursively(child);
        }
        file.delete();
    }

    public static void showToastSafely(Context context, int resId, int duration) {
        // The application context is used so the toast does not hold on to the caller's activity.
        Toast makeText = Toast.makeText(context.getApplicationContext(), resId, duration);
        int sdkInt = Build.VERSION.SDK_INT;
        // only on API 25
        if (sdkInt >= 25 && sdkInt < 26) {
            // On that level the toast's internal handler is replaced with ToastHandler before
            // showing.
            fixToastHandler(makeText);
        }
        makeText.show();
    }

    public static String saveBitmap(String sourcePath, String dir, String fileName, File file, int quality,
            Bitmap.CompressFormat format) {
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        String savedPath = null;
        Bitmap bitmap;
        InputStream sourceStream = null;
        try {
            // A missing source file leaves bitmap null, so nothing is written and the method
            // returns null.
            sourceStream = new FileInputStream(sourcePath);
            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(sourceStream));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            closeQuietly(sourceStream);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                File outputFile = new File(dir, fileName);
                fileOutputStream = new FileOutputStream(outputFile);
                // reuse the stream if it is already buffered
                bufferedOutputStream = (Object) fileOutputStream instanceof BufferedOutputStream
                        ? (BufferedOutputStream) (Object) fileOutputStream
                        : new BufferedOutputStream(fileOutputStream);
                // Quality 0 or below falls back to 80; 95 is used as given.
                bitmap.compress(format, quality <= 0 ? 80 : quality, bufferedOutputStream);
                bufferedOutputStream.flush();
                // The absolute path of dir/fileName is returned only after compress and flush
                // succeed; any exception while writing returns the empty string instead.
                savedPath = outputFile.getAbsolutePath();
            } catch (Exception ignored) {
                savedPath = "";
            } finally {
                closeQuietly(fileOutputStream);
                closeQuietly(bufferedOutputStream);
                // The decoded bitmap is recycled whether or not writing succeeded.
                recycleBitmaps(bitmap);
            }
        }
        return savedPath;
    }

    public static void applyToastCompat(Toast toast) {
        try {
            // Reads Toast's private mTN object by reflection; if the field is missing, the trace
            // is printed and the toast is left unchanged.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            if (tn == null) {
                return;
            }
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            // The replacement handler wraps the same mTN object it is installed on.
            handlerField.set(tn, new SafeToastHandler(tn));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static final void setChildrenClickable(ViewGroup viewGroup, boolean clickable) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        // Every view yielded by ViewChildIterator gets the same clickable flag.
        ViewChildIterator childIterator = new ViewChildIterator(viewGroup);
        while (childIterator.hasNext()) {
            ((View) childIterator.next()).setClickable(clickable);
        }
    }

    public static void fixToastHandler(Toast toast) {
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            if (tn == null) {
                return;
            }
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            // Same reflection path as applyToastCompat, but installs ToastHandler instead of
            // SafeToastHandler.
            handlerField.set(tn, new ToastHandler(tn));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /** True when the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both report false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            // Null is ignored and close failures are swallowed, so cleanup never throws an
            // IOException.
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
