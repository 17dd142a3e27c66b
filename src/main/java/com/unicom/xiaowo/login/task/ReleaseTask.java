/*
 * Runnable that calls release() on the HttpTask it was given.
 */
package com.unicom.xiaowo.login.task;

final class ReleaseTask implements Runnable {

	private HttpTask httpTask;

	ReleaseTask(HttpTask httpTask) {
		this.httpTask = httpTask;
	}

	@Override
	public final void run() {
		httpTask.release();
	}
}
