/*
 * Builds a thread pool sized from the processor count when the class loads. Also offers small
 * helpers that convert dp to pixels and read display sizes and dimension resources from a Context.
 */
package app.util;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkThreadPool {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    // 核心线程数(cpu数 <= 2,则 2; > 2 则(2-4))
    public static int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    // 线程池的最大值
    public static final int maxPoolSize = cpuCount * 2 + 1;
    // 休眠时长
    private static final int keepAliveTime = 1;
    // 工作队列，用于盛放待执行的线程，默认capacity是512，满了则默认抛异常
    public static int queueCapacity = 512;

    /**
     * The capacity is read once, at class load, so changing queueCapacity later does not resize
     * this queue.
     */
    public static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(queueCapacity);

    // ThreadFactory 线程池创建线程时调用的工厂方法
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            // Names threads with a counter starting at 1, giving acme_sub_thread#1,
            // acme_sub_thread#2 and so on.
            return new Thread(runnable, "acme_sub_thread#" + threadCounter.getAndIncrement());
        }
    };

    // 类加载时创建线程池，引用未保留
    static {
        // With 8 processors this gives 4 core and 17 maximum threads; with 1 processor it gives 2
        // and 3, so the maximum never falls below the core size, as the constructor requires.
        // Threads beyond the core size start only once the 512-slot queue is full, and idle ones
        // end after one second.
        new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                keepAliveTime, TimeUnit.SECONDS,
                workQueue, threadFactory);
    }

    public static int dpToPx(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (value * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int resIdToPixelSize(Context ctx, int resId) {
        return ctx.getResources().getDimensionPixelSize(resId);
    }

}
