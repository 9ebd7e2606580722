/*
 * Single-method interface through which a Config object is obtained.
 */
package config;

import model.Config;

public interface ConfigProvider {
	Config getConfig();
}
