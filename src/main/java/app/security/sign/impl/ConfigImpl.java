/*
 * Empty implementation of the Config interface that adds no state or behaviour of its own.
 */
package app.security.sign.impl;

import app.security.core.base.shared.config.Config;

public class ConfigImpl implements Config {
}
