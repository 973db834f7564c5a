// Stand-in for Minecraft: a count of one item with an optional tag, saved to and loaded from a
// CompoundTag by the item's registry id.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public int getCount() {
        return count;
    }

    /** The tag, or null when the stack has none. */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** The tag, created when the stack has none. */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public CompoundTag m_41739_(CompoundTag saved) {
        saved.m_128365_("id", ForgeRegistries.ITEMS.getKey(item).toString());
        saved.m_128365_("Count", count);
        if (tag != null) {
            saved.m_128365_("tag", tag.copy());
        }
        return saved;
    }

    /** EMPTY when the saved id names no registered item. */
    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = saved.m_128423_("id") instanceof String id ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)) : null;
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, saved.m_128423_("Count") instanceof Integer count ? count : 1);
        if (saved.m_128441_("tag")) {
            stack.tag = saved.m_128469_("tag").copy();
        }
        return stack;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public Component m_41786_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return Component.m_237110_("item." + id.namespace() + "." + id.path());
    }
}
