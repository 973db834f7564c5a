// Stand-in for Minecraft: a worn piece that adds armor, and toughness and knockback resistance where
// it has them, in its own slot only.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        public EquipmentSlot m_266308_() {
            return slot;
        }
    }

    private final Type type;
    private final int defense;
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public ArmorItem(Type type, int defense, double toughness, double knockbackResistance) {
        this.type = type;
        this.defense = defense;
        // Minecraft takes each type's id from a fixed table; here it comes from the type's name.
        UUID id = UUID.nameUUIDFromBytes(("armor:" + type).getBytes(StandardCharsets.UTF_8));
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", defense, Operation.ADDITION));
        // Minecraft always adds toughness, even zero, and knockback resistance only above zero;
        // here each is added when not zero.
        if (toughness != 0) {
            builder.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", toughness, Operation.ADDITION));
        }
        if (knockbackResistance != 0) {
            builder.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance",
                    knockbackResistance, Operation.ADDITION));
        }
        this.modifiers = builder.build();
    }

    public Type m_266204_() {
        return type;
    }

    public int m_40404_() {
        return defense;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == type.m_266308_() ? modifiers : super.m_7167_(slot);
    }
}
