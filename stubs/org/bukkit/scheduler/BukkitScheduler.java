// Stand-in for the Bukkit API's scheduler: tasks wait in a queue until the server's main thread takes and runs them.
package org.bukkit.scheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.plugin.java.JavaPlugin;

public final class BukkitScheduler {
	private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();

	/**
	 * Ignores the plugin and returns nothing, unlike Bukkit, which returns a BukkitTask.
	 */
	public void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}

	public Runnable takeTask() throws InterruptedException {
		return tasks.take();
	}
}
