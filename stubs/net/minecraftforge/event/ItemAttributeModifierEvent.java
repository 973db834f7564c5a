// Stand-in for Forge: asks for a stack's attribute modifiers in one slot, starting from its item's defaults.
package net.minecraftforge.event;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlot slot;
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slot) {
        this.stack = stack;
        this.slot = slot;
        this.modifiers = LinkedHashMultimap.create(stack.m_41720_().m_7167_(slot));
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public EquipmentSlot getSlotType() {
        return slot;
    }

    public boolean addModifier(Attribute attribute, AttributeModifier modifier) {
        return modifiers.put(attribute, modifier);
    }

    /**
     * Returns the live, modifiable map in this stub, unlike Forge, which returns a read-only view.
     */
    public Multimap<Attribute, AttributeModifier> getModifiers() {
        return modifiers;
    }
}
