// Stand-in for Google Play services' Task: the result of an asynchronous call. The stand-ins
// hand out tasks that are already complete (see Tasks); listeners still run later, on the main looper.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** Throws RuntimeExecutionException when the task failed. */
    public abstract TResult getResult();

    /** Throws the failure itself when it is of exceptionType. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
