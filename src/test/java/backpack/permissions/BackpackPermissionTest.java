/*
 * Checks BackpackPermission against the Player's explicit permission set. With no permissions,
 * USER is denied. A node grants only its own constant, so craft.small does not unlock craft.large.
 * backpack.admin grants every constant.
 */
package backpack.permissions;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class BackpackPermissionTest {

	@Test
	void aNodeGrantsItselfAndAdminGrantsEveryNode() {
		Player p = new Player();
		assertFalse(BackpackPermission.USER.hasAccess(p));
		
		p.permissions.add("backpack.craft.small");
		assertTrue(BackpackPermission.CRAFT_SMALL.hasAccess(p));
		assertFalse(BackpackPermission.CRAFT_LARGE.hasAccess(p));
		
		p.permissions.add("backpack.admin");
		for (BackpackPermission permission : BackpackPermission.values()) {
			assertTrue(permission.hasAccess(p));
		}
	}
}
