package com.nativex.monetization.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.nativex.common.Log;
import com.nativex.monetization.manager.CacheDBManager;
import com.nativex.monetization.manager.CacheManager;
import com.nativex.monetization.tasks.CachingTask;

/**
 * Starts the caching task when a scheduled caching broadcast is received.
 */
public class ScheduleCachingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        /**
         * If sdcard mounted as share memory or read only state, we should
         * ignore the caching and return with out doing anything.
         */
        String state = Environment.getExternalStorageState();
        // Only shared and read-only states stop the cycle; any other state, such as unmounted,
        // falls through.
        if (Environment.MEDIA_SHARED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            Log.i("SDCard is not accessible. Ignoring this caching cycle.");
            return;
        }

        // Missing extras read as 0. Job type 0 matches no case, so nothing runs, and a frequency
        // of 0 makes any earlier cached time count as expired.
        int jobType = intent.getIntExtra(CacheManager.JOB_TYPE, 0);
        long cacheFrequency = intent.getLongExtra(
                CacheManager.CACHING_FREQUENCY_MILLIS, 0l);

        switch (jobType)
        {
        case 1:
            // Until a task has started, runs are gated by the stored time. Once the flag is set,
            // later broadcasts skip the check.
            if (!CacheManager.cacheTaskCanRun)
            {
                long previousCachedTime = CacheDBManager.getInstance()
                        .getCacheUtilInteger(
                                "previous_cached_time");
                /*
                 * Skip this cycle if the previous caching happened less than
                 * one caching period ago.
                 */
                if (previousCachedTime == 0l
                        || (previousCachedTime + cacheFrequency) < System
                                .currentTimeMillis())
                {
                    new Thread(new CachingTask()).start();
                    CacheManager.cacheTaskCanRun = true;
                }
                else
                {
                    Log.i(" PreviousCacheTime + CachingFrequency less than current system time.. Ignoring this caching cycle.");
                }
            } else
            {
                new Thread(new CachingTask()).start();
            }
            break;
        }

    }
}
