// Stand-in for Minecraft: a player with its held items, sneaking state and level, keeping the sounds
// it plays and the messages shown over its hotbar.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    public final List<Component> actionBarMessages = new ArrayList<>();
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    private final Level level;
    private boolean sneaking;

    public Player(Level level) {
        this.level = level;
    }

    public ItemStack getMainHandItem() {
        return items.getOrDefault(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    public ItemStack m_21206_() {
        return items.getOrDefault(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        items.put(slot, stack);
    }

    public boolean m_6144_() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_216990_(SoundEvent sound) {
        playedSounds.add(sound);
    }

    /** Shows a message; only those over the hotbar are kept, as the mod shows none in chat. */
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) {
            actionBarMessages.add(message);
        }
    }
}
