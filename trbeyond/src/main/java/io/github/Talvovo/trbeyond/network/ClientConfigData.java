/*
 * Holds client-side copies of a skill toggle and eight enchant and engrave prices; these defaults
 * hold until ConfigSyncPacket overwrites them on the client's main thread.
 */
package io.github.Talvovo.trbeyond.network;

public class ClientConfigData {

    public static boolean KORUOBEE_SKILL_ENABLED = true;

    public static int ENCHANT_S_PRICE_GOLD = 1;

    public static int ENCHANT_A_PRICE_SILVER = 25;

    public static int ENCHANT_B_PRICE_SILVER = 10;

    public static int ENCHANT_C_TO_F_PRICE_SILVER = 5;

    public static int ENGRAVE_S_PRICE_STELLAR = 1;

    public static int ENGRAVE_A_PRICE_GOLD = 25;

    public static int ENGRAVE_B_PRICE_GOLD = 10;

    public static int ENGRAVE_F_PRICE_GOLD = 1;

}
