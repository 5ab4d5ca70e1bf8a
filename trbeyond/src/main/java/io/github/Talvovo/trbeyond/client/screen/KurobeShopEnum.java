/*
 * Static table of shop entries. Each entry maps a page and slot to an item name, a cost and a coin
 * type. Each lookup method scans every entry in declaration order. The three coin strings come
 * from ServerConfig when this class initializes, and the entries copy them at that point.
 */
package io.github.Talvovo.trbeyond.client.screen;

import io.github.Talvovo.trbeyond.config.ServerConfig;

public class KurobeShopEnum {
    /**
     * These are read once, at class initialization, so ServerConfig must be loaded before the
     * first use. Later config changes are not seen by the entries.
     */
    static String highValueCoin = ServerConfig.INSTANCE.npcConfig.highValueItem.get();
    static String medValueCoin = ServerConfig.INSTANCE.npcConfig.medValueItem.get();
    static String lowValueCoin = ServerConfig.INSTANCE.npcConfig.lowValueItem.get();

    /**
     * Pages run from 0 to 3 and slots start at 1 on each page. Page 0 has 4 entries, page 1 has 9,
     * page 2 has 8, and page 3 has 8, skipping slot 3. Every page and slot pair is unique.
     */
    public enum KurobeShop {
        // Weapons
        GUREN("guren_unique", 0, 1, 14, highValueCoin),
        VORTEX_SPEAR("vortex_spear_unique", 0, 2, 10, highValueCoin),
        MEAT_CLEAVER("meat_cleaver_unique", 0, 3, 8, highValueCoin),
        GORIKIMARU("gorikimaru_unique", 0, 4, 15, highValueCoin),

        SHION_SHIRT("shion_chestplate_unique", 1, 1, 1, highValueCoin),
        SHION_PANTS("shion_leggings_unique", 1, 2, 1, highValueCoin),
        SHION_BOOTS("shion_boots_special", 1, 3, 5, medValueCoin),
        BENIMARU_SHIRT("benimaru_chestplate_unique", 1, 4, 1, highValueCoin),
        BENIMARU_PANTS("benimaru_leggings_unique", 1, 5, 1, highValueCoin),
        BENIMARU_BOOTS("benimaru_boots_special", 1, 6, 5, medValueCoin),
        HAKURO_SHIRT("hakuro_chestplate_unique", 1, 7, 1, highValueCoin),
        HAKURO_PANTS("hakuro_leggings_unique", 1, 8, 1, highValueCoin),
        HAKURO_BOOTS("hakuro_boots_special", 1, 9, 5, medValueCoin),
        DIALBO_SHIRT("diablo_chestplate_legend", 2, 1, 1, highValueCoin),
        DIALBO_PANTS("diablo_leggings_legend", 2, 2, 1, highValueCoin),
        DIALBO_BOOTS("diablo_boots_special", 2, 3, 5, medValueCoin),
        GELD_HELMET("geld_helmet_unique", 2, 4, 1, highValueCoin),
        GELD_CHESTPLATE("geld_chestplate_unique", 2, 5, 1, highValueCoin),
        GELD_LEGGINGS("geld_leggings_unique", 2, 6, 1, highValueCoin),
        GELD_BOOTS("geld_boots_unique", 2, 7, 1, highValueCoin),
        GELD_SHIELD("scale_shield_unique", 2, 8, 3, highValueCoin),
        GABIRU_SHIRT("gabiru_chestplate_unique", 3, 1, 1, highValueCoin),
        GABIRU_PANTS("gabiru_leggings_unique", 3, 2, 1, highValueCoin),
        SHIBKOBO("shibkobo_unique", 3, 4, 5, highValueCoin),
        HAKURO("hakuro_unique", 3, 5, 5, highValueCoin),
        NINJATO("ninjato_unique", 3, 6, 5, highValueCoin),
        SOUEI_SHIRT("souei_chestplate_unique", 3, 7, 1, highValueCoin),
        SOUEI_PANTS("souei_leggings_unique", 3, 8, 1, highValueCoin),
        SOUEI_BOOTS("souei_boots_special", 3, 9, 5, medValueCoin);

        /**
         * The enclosing class reads these private fields directly, which Java allows for nested
         * types.
         */
        private final String itemName;
        private final int page;
        private final int slot;
        private final int cost;
        private final String coinType;

        KurobeShop(String itemName, int page, int slot, int cost, String coinType) {
            this.itemName = itemName;
            this.page = page;
            this.slot = slot;
            this.cost = cost;
            this.coinType = coinType;
        }
    }

    // Method to get reference by page and slot
    public static String getItem(int page, int slot) {
        // At most one entry matches, because page and slot pairs are unique.
        for (KurobeShop item : KurobeShop.values()) {
            if (item.page == page && item.slot == slot) {
                return item.itemName;
            }
        }
        // An empty position, such as page 3 slot 3, gives null.
        return null; // Return null if no item exists for the given page and slot
    }

    /**
     * Matching is by exact item name. For example, "guren_unique" gives 14, while an unknown or
     * null name falls through to 1.
     */
    public static int getCost(String itemName) {
        for (KurobeShop item : KurobeShop.values()) {
            if (item.itemName.equals(itemName)) {
                return item.cost;
            }
        }
        return 1; // Default cost
    }

    public static String getCoinType(String itemName) {
        for (KurobeShop item : KurobeShop.values()) {
            if (item.itemName.equals(itemName)) {
                return item.coinType;
            }
        }
        // The fallback is this fixed string, not any of the configured coin values.
        return "stellar_gold_coin";
    }
    /**
     * With the current table, pages 0 to 3 give true and page 4 gives false.
     */
    public static boolean hasPage(int page) {
        for (KurobeShop item : KurobeShop.values()) {
            if (item.page == page) {
                return true;
            }
        }
        return false;
    }

    public static int getLargestPage() {
        // Starting at 1 means page 0 never comes back as the largest. With the current table the
        // result is 3.
        int largest = 1;
        for (KurobeShop item : KurobeShop.values()) {
            if (item.page > largest) {
                largest = item.page;
            }
        }
        return largest;
    }

    public static int getItemCount() {
        // The current table has 29 entries.
        return KurobeShop.values().length;
    }

    /**
     * For example, page 1 gives 9 and page 5 gives 0.
     */
    public static int getItemCount(int page) {
        int count = 0;
        for (KurobeShop item : KurobeShop.values()) {
            if (item.page == page) {
                count++;
            }
        }
        return count;
    }

}
