// Stand-in for the outside API (net.runelite.api.events), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.events;

import net.runelite.api.HealthBarConfig;

public final class PostHealthBarConfig {
	private HealthBarConfig healthBarConfig;

	public HealthBarConfig getHealthBarConfig() {
		return healthBarConfig;
	}

	public void setHealthBarConfig(HealthBarConfig healthBarConfig) {
		this.healthBarConfig = healthBarConfig;
	}
}
