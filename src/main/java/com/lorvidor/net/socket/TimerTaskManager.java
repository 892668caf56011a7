/*
 * Runs delayed Runnables on its own HandlerThread and keeps a map from a long id to each pending
 * task, so callers can look up, count or cancel them. schedule posts a wrapper that uses the task
 * itself as the Handler token, and records the id. When the wrapper fires, it drops the map entry
 * only if that entry still holds the same task, then runs the task. removeTask and shutdown cancel
 * through that same token. A read-write lock guards the map, because callers and the handler
 * thread reach it from different threads.
 */
package com.lorvidor.net.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Socket：定时任务管理类
 *
 */
public final class TimerTaskManager {
	private final Looper looper;
	private final Handler handler;
	/**
	 * Insertion-ordered, so getAllTasks lists pending tasks in the order they were first scheduled
	 * under their ids.
	 */
	private final Map<Long, Runnable> taskMap;
	private final ReentrantReadWriteLock lock;

	public TimerTaskManager(String threadName) {
		HandlerThread handlerThread = new HandlerThread(threadName, 3);
		handlerThread.start();
		looper = handlerThread.getLooper();
		handler = new Handler(looper);
		taskMap = new LinkedHashMap<>();
		lock = new ReentrantReadWriteLock();
	}

	public void schedule(long id, Runnable task, long delay) {
		lock.writeLock().lock();
		try {
			Runnable wrapper = new Runnable() {
				@Override
				public void run() {
					lock.writeLock().lock();
					try {
						// Identity check: after schedule(5, A) and then schedule(5, B), the entry
						// holds B, so A firing leaves B in place. A's post is not cancelled by the
						// second call, so both run.
						if (taskMap.get(id) == task) {
							taskMap.remove(id);
						}
					} finally {
						lock.writeLock().unlock();
					}
					// Runs after the lock is released, so a long task does not block other threads
					// from reading or changing the map.
					task.run();
				}
			};
			// Posting with the task as token lets removeCallbacksAndMessages(task) find this
			// wrapper. The time is on the uptime clock, so time spent in deep sleep does not count
			// toward the delay.
			handler.postAtTime(wrapper, task, SystemClock.uptimeMillis() + delay);
			taskMap.put(id, task);
		} finally {
			lock.writeLock().unlock();
		}
	}

	public Runnable getTask(long id) {
		lock.readLock().lock();
		try {
			return taskMap.get(id);
		} finally {
			lock.readLock().unlock();
		}
	}

	public boolean hasTask(long id) {
		lock.readLock().lock();
		try {
			return taskMap.containsKey(id);
		} finally {
			lock.readLock().unlock();
		}
	}

	public void scheduleTask(Runnable task, long delay) {
		// The id is the task's hashCode, so two tasks with equal hash codes share one entry and
		// the later one replaces the earlier.
		schedule(task.hashCode(), task, delay);
	}

	public List<Runnable> getAllTasks() {
		lock.readLock().lock();
		try {
			return new ArrayList<>(taskMap.values());
		} finally {
			lock.readLock().unlock();
		}
	}

	public int getTaskCount() {
		lock.readLock().lock();
		try {
			return taskMap.size();
		} finally {
			lock.readLock().unlock();
		}
	}

	public Runnable removeTask(long id) {
		Runnable task = null;
		lock.writeLock().lock();
		try {
			task = taskMap.remove(id);
			if (task != null) {
				// Cancels by the token given in schedule. An id with no entry returns null and
				// touches nothing on the handler.
				handler.removeCallbacksAndMessages(task);
			}
		} finally {
			lock.writeLock().unlock();
		}
		return task;
	}

	public void cancelTask(Runnable task) {
		removeTask(task.hashCode());
	}

	public void shutdown() {
		// 先移除所有未执行的任务
		List<Runnable> tasks = getAllTasks();
		for (Runnable task : tasks) {
			handler.removeCallbacksAndMessages(task);
		}

		// Clears only the copied list; the map itself is cleared under the write lock below.
		tasks.clear();

		// 清空任务列表
		lock.writeLock().lock();
		try {
			taskMap.clear();
		} finally {
			lock.writeLock().unlock();
		}

		// 退出Looper线程
		looper.quit();
	}
}
