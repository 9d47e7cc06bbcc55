/*
 * Decides when Realm compacts a file while opening it. RealmHelper gives a fresh instance of this
 * callback to each configuration.
 */
package com.lorvivio.android.core.realm.source;

import io.realm.CompactOnLaunchCallback;

public class MyCompactOnLaunchCallback implements CompactOnLaunchCallback
{
    @Override
    public boolean equals(Object obj)
    {
        // Every CompactOnLaunchCallback counts as equal and all instances share one hash, so
        // separate instances compare equal.
        if (obj instanceof CompactOnLaunchCallback)
            return true;

        return false;
    }

    @Override
    public int hashCode()
    {
        return 652;
    }

    /**
     * Example: a 60 MB file with 20 MB used has a ratio of 0.33 and is compacted; a 40 MB file is
     * never compacted.
     */
    @Override
    public boolean shouldCompact(long totalBytes, long usedBytes)
    {
        // totalBytes > 50MB and usedBytes < 50%
        return totalBytes > 50 * 1024 * 1024 && (double)usedBytes / (double)totalBytes < 0.5;
    }
}
