// Stand-in for Minecraft: the vanilla pieces the stand-in holds, with their real defense, toughness and
// knockback resistance, registered in ForgeRegistries.ITEMS.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem.Type;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item CHAINMAIL_HELMET = register("chainmail_helmet", new ArmorItem(Type.HELMET, 2, 0, 0));
    public static final Item CHAINMAIL_CHESTPLATE = register("chainmail_chestplate", new ArmorItem(Type.CHESTPLATE, 5, 0, 0));
    public static final Item CHAINMAIL_LEGGINGS = register("chainmail_leggings", new ArmorItem(Type.LEGGINGS, 4, 0, 0));
    public static final Item CHAINMAIL_BOOTS = register("chainmail_boots", new ArmorItem(Type.BOOTS, 1, 0, 0));
    public static final Item IRON_HELMET = register("iron_helmet", new ArmorItem(Type.HELMET, 2, 0, 0));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(Type.CHESTPLATE, 6, 0, 0));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new ArmorItem(Type.CHESTPLATE, 8, 2, 0));
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", new ArmorItem(Type.CHESTPLATE, 8, 3, 0.1));

    private Items() {}

    /** Does nothing itself: calling it registers the pieces above, once. */
    public static void bootstrap() {}

    private static Item register(String path, Item item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
    }
}
