package com.renlelix.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MThreadPoolUtil {
    public final String TAG = "MThreadPool";
    private ExecutorService mThreadPoolExecutor = null;
    //线程池所使用的缓冲队列
    private BlockingQueue<Runnable> mBlockingQueue = null;

    //mCoreSize=1.mMaxSize=1.mKeepAlive=0，即为单一线程执行队列
    public MThreadPoolUtil() {
        mBlockingQueue = new LinkedBlockingQueue<Runnable>();
        // One worker and an unbounded queue, so tasks run one at a time in submission order.
        mThreadPoolExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, mBlockingQueue);
    }

    /**
     * @param corePoolSize    the number of threads to keep in the pool,
     *                        even if they are idle, unless {@code allowCoreThreadTimeOut} is set
     * @param maxPoolSize     the maximum number of threads to allow in the
     *                        pool
     * @param queueCapacity   the capacity to keep the thread wait
     * @param unitKeepAlive   when the number of threads is greater than
     *                        the core, this is the maximum time that excess idle threads
     *                        will wait for new tasks before terminating.
     */
    public MThreadPoolUtil(int corePoolSize, int maxPoolSize, int queueCapacity, long unitKeepAlive) {
        // The fair bounded queue hands out waiting tasks in FIFO order. Threads beyond
        // corePoolSize start only once the queue is full. When the queue and maxPoolSize are both
        // full, execute throws RejectedExecutionException. A queueCapacity below 1 throws
        // IllegalArgumentException.
        mBlockingQueue = new ArrayBlockingQueue<Runnable>(queueCapacity, true);
        mThreadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, unitKeepAlive, TimeUnit.MILLISECONDS, mBlockingQueue);
    }

    //poolSize为SynchronousQueue模式时，此变量无效，创建一个最大线程数为Max(int)的线程池
    public MThreadPoolUtil(int poolSize, boolean useSynchronousQueue) {
        if (useSynchronousQueue) {
            /*
             *SynchronousQueue特征在于：put元素时，若不存在take线程则put线程阻塞。take元素时，若不存在put线程则take线程阻塞，
             *也就是，SynchronousQueue永远不存在元素。当put元素至SynchronousQueue，在ThreadPoolExecutor#execute方法中的判断是否能够加入到mBlockingQueue中，
             *加入失败则进行创建新线程去执行execute放入的command。直到最大线程数为止，若大于最大线程，则会产生RejectedExecutionException异常(解决方法为自定义注册RejectedHandler)。
             */
            mBlockingQueue = new SynchronousQueue<Runnable>();
            // poolSize is ignored here. A keep-alive of 0 lets each idle thread end at once, so
            // threads are not kept between spaced-out tasks.
            mThreadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 0, TimeUnit.MILLISECONDS, mBlockingQueue);
        } else {
            mBlockingQueue = new LinkedBlockingQueue<Runnable>();
            // Fixed pool of poolSize threads with an unbounded queue; poolSize must be at least 1.
            mThreadPoolExecutor = new ThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, mBlockingQueue);
        }
    }

    /**
     * Returns the executor's own queue, so changes to it affect pending tasks.
     */
    public BlockingQueue<Runnable> getBlockingQueue(){
        return mBlockingQueue;
    }

    public ExecutorService getExecutorService(){
        return mThreadPoolExecutor;
    }

    public void addCommand(Runnable command) {
        mThreadPoolExecutor.execute(command);
    }
}
