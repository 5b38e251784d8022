// Stand-in for Play services' TaskApiCall: one call a GoogleApi runs for a task.
package com.google.android.gms.common.api.internal;

public abstract class TaskApiCall<TResult> {
    public abstract TResult run() throws Exception;
}
