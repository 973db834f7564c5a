// Stand-in for Forge: the game's registries; ITEMS holds the vanilla pieces of Items.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();

    static {
        Items.bootstrap();
    }

    private ForgeRegistries() {}
}
