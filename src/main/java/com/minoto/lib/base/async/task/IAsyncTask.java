/*
 * Package-private contract: starting a task returns the Disposable that cancels it.
 */
package com.minoto.lib.base.async.task;

import io.reactivex.disposables.Disposable;

interface IAsyncTask {
     Disposable startTask();
}
