/*
 * Maps each backpack permission to its Bukkit permission node and checks players against it, with
 * the admin node passing any check.
 */
package backpack.permissions;

import org.bukkit.entity.Player;

public enum BackpackPermission {

	USER("backpack.user"),
	ADMIN("backpack.admin"),
	CRAFT_LARGE("backpack.craft.large"),
	CRAFT_SMALL("backpack.craft.small");
	
	/**
	 * Node string passed to Player.hasPermission, set once per constant by the constructor.
	 */
	private String permission;
	
	BackpackPermission(String permission) {
		this.permission = permission;
	}
	
	// The admin permission grants every backpack permission.
	public final boolean hasAccess(Player p) {
		return p.hasPermission(permission) || p.hasPermission(BackpackPermission.ADMIN.permission);
	}
	
}
