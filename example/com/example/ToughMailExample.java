/*
 * Runs the mod once with no game running and prints what a player would see. It equips one player
 * with the chosen target piece and mail piece, posts Forge's right-click, tooltip and
 * attribute-modifier events, and prints what comes back. The target stack stays in the main hand
 * for the whole run, so the lining from the first right-click is what the tooltip, the modifiers
 * and the sneaking removal then act on. Sounds are printed after each click, hotbar messages once
 * at the end.
 */
package com.example;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays the host's part in one short session: loads the mods with the working directory as game
 * directory, then prints what the game would show. Arguments: the target piece and the mail piece.
 */
public final class ToughMailExample {
    public static void main(String[] args) throws Exception {
        System.out.println("Loaded: " + ModLoader.load(Path.of("")));
        // Both ids fall back to vanilla chestplates when not given; item() stops the run at once
        // if either is not armor.
        Item target = item(args.length > 0 ? args[0] : "minecraft:iron_chestplate");
        Item mail = item(args.length > 1 ? args[1] : "minecraft:chainmail_chestplate");
        Player player = new Player(new Level());
        ItemStack armor = new ItemStack(target, 1);
        // This one stack object stays in the main hand throughout, so what the mod writes into its
        // tag carries into every later step.
        player.m_8061_(EquipmentSlot.MAINHAND, armor);

        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(mail, 1));
        rightClick(player, "Right-click the " + armor.m_41786_().getString() + " with the mail in the offhand");
        tooltip(armor, false);
        tooltip(armor, true);
        // The cast cannot fail, as item() lets only ArmorItem through; the piece's own slot is
        // used because ArmorItem gives modifiers in no other.
        EquipmentSlot slot = ((ArmorItem) target).m_266204_().m_266308_();
        System.out.println("Attribute modifiers in " + slot + ":");
        MinecraftForge.EVENT_BUS.post(new ItemAttributeModifierEvent(armor, slot)).getModifiers().forEach((attribute, modifier) ->
                System.out.println("  " + modifier.m_22217_() + " " + modifier.m_22218_() + " " + Language.get(attribute.m_22087_())
                        + " (" + modifier.m_22214_() + ")"));

        // The first click used up the single mail piece, so the offhand is already empty here;
        // sneaking stays on until reset below.
        player.setSneaking(true);
        rightClick(player, "Sneak + right-click with an empty offhand");
        System.out.println("  offhand: " + (player.m_21206_().m_41619_() ? "empty" : player.m_21206_().m_41786_().getString()));
        player.setSneaking(false);

        ItemStack enchanted = new ItemStack(mail, 1);
        // An empty Enchantments compound is enough for the mod to refuse the piece.
        enchanted.m_41784_().m_128365_("Enchantments", new CompoundTag());
        player.m_8061_(EquipmentSlot.OFFHAND, enchanted);
        rightClick(player, "Right-click with an enchanted mail piece in the offhand");
        player.actionBarMessages.forEach(message -> System.out.println("  action bar: " + message.getString()));
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        // instanceof is also false for null, so a lookup that yields null is rejected with the
        // same message.
        if (!(item instanceof ArmorItem)) {
            throw new IllegalArgumentException(id + " is not an armor piece");
        }
        return item;
    }

    private static void rightClick(Player player, String what) {
        System.out.println("> " + what);
        // Sounds pile up on the player, so remembering the count first lets only this click's
        // sounds be printed.
        int heard = player.playedSounds.size();
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player));
        player.playedSounds.subList(heard, player.playedSounds.size()).forEach(sound -> System.out.println("  sound " + sound.name()));
    }

    private static void tooltip(ItemStack stack, boolean shift) {
        // Shift is a static flag, so it stays as set after this call; it is still down when the
        // run ends.
        Screen.setShiftDown(shift);
        System.out.println("Tooltip" + (shift ? " with Shift:" : ":"));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack)).getToolTip().forEach(line -> System.out.println("  " + line.getString()));
    }
}
