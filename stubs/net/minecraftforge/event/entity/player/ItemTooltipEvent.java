// Stand-in for Forge: the lines shown under a stack's name, which listeners may add to.
package net.minecraftforge.event.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemTooltipEvent extends Event {
    private final ItemStack stack;
    private final List<Component> toolTip = new ArrayList<>();

    public ItemTooltipEvent(ItemStack stack) {
        this.stack = stack;
        toolTip.add(stack.m_41786_());
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public List<Component> getToolTip() {
        return toolTip;
    }
}
