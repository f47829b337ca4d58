// Stand-in for the Bukkit API's InvalidConfigurationException: a file that holds no valid configuration.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	/**
	 * The only constructor here; Bukkit has more.
	 */
	public InvalidConfigurationException(String message) {
		super(message);
	}
}
