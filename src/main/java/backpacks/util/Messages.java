/*
 * Every text the plugin sends players, held in mutable static fields so that loading a language
 * can replace them. The English values here are the defaults, and each field name is the key in
 * the local_<code>.lang files. A chosen language file overwrites these fields when the plugin is
 * enabled. '§' is Minecraft's colour-code marker (§a green, §7 grey), and the lang files write it
 * as '$'.
 */
package backpacks.util;

public final class Messages
{
	public static String give_key = "You have been given a §abackpack key§7.";
	public static String give_backpack = "You have been given a §abackpack§7.";
	public static String bp_types = "Backpack types: §asmall§7, §alarge§7, §acrafting§7.";
	public static String bp_usage1 = "Usage: /backpack give <type> [player]";
	public static String bp_usage2 = "Usage: /backpack key [player]";
	public static String not_online = "That player is not online.";
	public static String rs_toggle_on = "The resource pack is now on for that player.";
	public static String rs_toggle_off = "The resource pack is now off for that player.";
	public static String rs_toggle_on_self = "Your resource pack is now on.";
	public static String rs_toggle_off_self = "Your resource pack is now off.";
	public static String player_not_found = "That player could not be found.";
	public static String success_clone = "The backpack has been cloned.";
	public static String error_clone1 = "Hold a backpack in your hand to clone it.";
	public static String cannot_assign_bp = "This backpack cannot be given an id.";
	public static String no_bp = "You are not wearing a backpack.";
	public static String no_valid_bp = "What you are wearing is not a backpack.";
	public static String lang_not_supported = "That language is not supported.";
	public static String lang_wrong_usage = "Usage: /backpack lang <code>";
	public static String lang_change = "The language has been changed.";
}
