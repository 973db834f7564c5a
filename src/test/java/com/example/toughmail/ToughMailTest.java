/*
 * Checks the mod through the Forge events it handles: each test loads the mod with a config file
 * written into a fresh temporary game directory, equips a player and posts right-click,
 * attribute-modifier or tooltip events, then inspects the stack's tag, the offhand, the sounds and
 * the hotbar messages. An empty config is loaded before every test, so a test's own load() changes
 * settings for that test only. The static block registers two extra items once per run: a mail
 * piece with unusual modifiers and a non-armor item. Shift is a static flag and is released after
 * each test.
 */
package com.example.toughmail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToughMailTest {
    /**
     * One id for all four odd modifiers, drawn once per run.
     */
    private static final UUID ODD_ID = UUID.randomUUID();

    static {
        // A mail piece with toughness below zero and knockback modifiers of each sign and operation.
        ForgeRegistries.ITEMS.register(new ResourceLocation("toughmail_test:odd_mail"), new ArmorItem(ArmorItem.Type.CHESTPLATE, 4, 0, 0) {
            @Override
            public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
                // Returns this map for any slot and has no armor entry: toughness is -3 although
                // the constructor got 0, and one knockback addition is zero; the later tests
                // expect neither of these to come through.
                return ImmutableMultimap.of(Attributes.f_22285_, new AttributeModifier(ODD_ID, "odd", -3, Operation.ADDITION),
                        Attributes.f_22278_, new AttributeModifier(ODD_ID, "odd", 0.15, Operation.MULTIPLY_TOTAL),
                        Attributes.f_22278_, new AttributeModifier(ODD_ID, "odd", -2, Operation.ADDITION),
                        Attributes.f_22278_, new AttributeModifier(ODD_ID, "odd", 0, Operation.ADDITION));
            }
        });
        ForgeRegistries.ITEMS.register(new ResourceLocation("toughmail_test:stick"), new Item());
    }

    /**
     * JUnit gives each test a new directory and a new instance, so the level, the player and its
     * recorded sounds and messages start fresh.
     */
    @TempDir
    Path gameDir;
    private final Level level = new Level();
    private final Player player = new Player(level);

    @BeforeEach
    void loadWithDefaults() throws Exception {
        load("");
    }

    @AfterEach
    void releaseShift() {
        Screen.setShiftDown(false);
    }

    @Test
    void loadsTheModAndReadsItsConfigKeepingDefaultsForInvalidValues() throws Exception {
        // The list holds a number, so the whole list keeps its default, which has chainmail boots
        // but not the iron helmet. SOMETIMES is no valid mode, so toughness keeps its default
        // behaviour and gives 4.0 for 4 despite the 7 in the file; FIXED armor gives 3 whatever
        // the input, here 8.
        List<Object> mods = load("[items]\nmail_sources = [\"minecraft:iron_helmet\", 3]\n"
                + "[bonuses]\narmor_mode = \"FIXED\"\narmor_fixed = 3\ntoughness_mode = \"SOMETIMES\"\ntoughness_multiplier = 7\n");
        assertInstanceOf(ToughMail.class, mods.get(0));
        assertEquals(3.0, ToughMailConfig.armorBonus(8));
        assertEquals(4.0, ToughMailConfig.toughnessBonus(4));
        assertTrue(ToughMailConfig.isConfiguredMailSource("minecraft:chainmail_boots"));
        assertFalse(ToughMailConfig.isConfiguredMailSource("minecraft:iron_helmet"));
    }

    @Test
    void liningTakesOneMailPieceFromTheOffhand() {
        ItemStack armor = stack("minecraft:iron_chestplate");
        rightClick(armor, stack("minecraft:chainmail_chestplate"));
        assertTrue(armor.m_41784_().m_128441_("reinforcedChain"));
        // The one mail piece is used up, so the offhand now reads as empty.
        assertTrue(player.m_21206_().m_41619_());
        assertEquals(List.of(SoundEvents.f_12471_), player.playedSounds);
    }

    @Test
    void liningIsRefusedForEachWrongPair() throws Exception {
        // In order: empty offhand, a non-armor item, armor that is no configured mail source,
        // chainmail as the target, and mail for another slot; each must leave no tag key and play
        // no sound.
        assertRefused("minecraft:iron_chestplate", null);
        assertRefused("minecraft:iron_chestplate", "toughmail_test:stick");
        assertRefused("minecraft:iron_chestplate", "minecraft:diamond_chestplate");
        assertRefused("minecraft:chainmail_chestplate", "minecraft:chainmail_chestplate");
        assertRefused("minecraft:iron_chestplate", "minecraft:chainmail_helmet");
        ItemStack lined = lined("minecraft:iron_chestplate", "minecraft:chainmail_chestplate");
        // A piece that is already lined takes no second lining, and the offhand keeps its one
        // piece.
        rightClick(lined, stack("minecraft:chainmail_chestplate"));
        assertEquals(1, player.m_21206_().getCount());
        // The padded id still matches and the blank entry does not void the list; all other
        // settings are back at their defaults because the file is rewritten.
        load("[items]\nmail_targets_blacklist = [\"  minecraft:iron_chestplate \", \"\"]\n");
        assertRefused("minecraft:iron_chestplate", "minecraft:chainmail_chestplate");
    }

    @Test
    void enchantedMailIsRefusedWithPrideOncePerDayUnlessTimeWentBack() {
        ItemStack armor = stack("minecraft:iron_chestplate");
        ItemStack mail = stack("minecraft:chainmail_chestplate");
        mail.m_41784_().m_128365_("Enchantments", new CompoundTag());
        rightClick(armor, mail);
        assertFalse(armor.m_41784_().m_128441_("reinforcedChain"));
        assertEquals("This mail has too much pride to become a mere lining.", player.actionBarMessages.get(0).getString());
        assertEquals(List.of(SoundEvents.f_11887_), player.playedSounds);
        ItemStack book = stack("minecraft:chainmail_chestplate");
        book.m_41784_().m_128365_("StoredEnchantments", new CompoundTag());
        // The first refusal came at day time 0. 23999 is still day 0, so no message; 24000 starts
        // day 1, one message; 100 is earlier than the last message, so time went back, another: 1
        // + 0 + 1 + 1 = 3.
        for (long time : new long[] {23999, 24000, 100}) {
            level.setDayTime(time);
            rightClick(armor, book);
        }
        assertEquals(3, player.actionBarMessages.size());
        assertFalse(armor.m_41784_().m_128441_("reinforcedChain"));
    }

    @Test
    void sneakingWithAnEmptyOffhandTakesTheLiningOut() {
        ItemStack armor = lined("minecraft:iron_chestplate", "minecraft:chainmail_chestplate");
        player.setSneaking(true);
        // The shared EMPTY stack goes into the offhand; afterwards the offhand holds the chainmail
        // taken out of the lining.
        rightClick(armor, ItemStack.f_41583_);
        assertEquals(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:chainmail_chestplate")), player.m_21206_().m_41720_());
        assertFalse(armor.m_41784_().m_128441_("reinforcedChain"));
        // Sounds are not cleared in this test, so the lining sound from lined() comes first, then
        // the removal sound.
        assertEquals(List.of(SoundEvents.f_12471_, SoundEvents.f_11671_), player.playedSounds);
    }

    @Test
    void linedPieceGainsArmorToughnessAndInheritedModifiersInItsOwnSlotOnly() throws Exception {
        // Padding spaces and a blank entry are accepted, making netherite a mail source.
        load("[items]\nmail_sources = [\" minecraft:netherite_chestplate \", \" \"]\n");
        ItemStack armor = lined("minecraft:diamond_chestplate", "minecraft:netherite_chestplate");
        Multimap<Attribute, AttributeModifier> modifiers = modifiers(armor, EquipmentSlot.CHEST);
        // Base first, then the lining's bonus: the diamond piece's own 8 armor and 2 toughness,
        // then 4 armor and 11 toughness from netherite's defense 8 and toughness 3.
        assertEquals(List.of(8.0, 4.0), amounts(modifiers, Attributes.f_22284_));
        assertEquals(List.of(2.0, 11.0), amounts(modifiers, Attributes.f_22285_));
        AttributeModifier knockback = modifiers.get(Attributes.f_22278_).iterator().next();
        assertEquals(0.1, knockback.m_22218_());
        // ArmorItem gives every chestplate the same id, so the inherited 0.1 must carry a new one
        // rather than netherite's, which the diamond piece's own modifiers also use.
        assertNotEquals(stack("minecraft:netherite_chestplate").m_41720_().m_7167_(EquipmentSlot.CHEST)
                .get(Attributes.f_22278_).iterator().next().m_22209_(), knockback.m_22209_());
        // A second lookup gives an equal map, so the bonus neither stacks nor changes its ids on
        // repeated events.
        assertEquals(modifiers, modifiers(armor, EquipmentSlot.CHEST));
        assertTrue(modifiers(armor, EquipmentSlot.LEGS).isEmpty());
    }

    @Test
    void fixedBonusesIgnoreTheMailAndNegativeToughnessFloorsAtZero() throws Exception {
        load("[items]\nmail_sources = [\"toughmail_test:odd_mail\"]\n[bonuses]\narmor_mode = \"FIXED\"\narmor_fixed = 3\n"
                + "toughness_mode = \"FIXED\"\ntoughness_fixed = 1\n");
        Multimap<Attribute, AttributeModifier> modifiers = modifiers(lined("minecraft:iron_chestplate", "toughmail_test:odd_mail"), EquipmentSlot.CHEST);
        // FIXED ignores the mail: iron's own 6 plus the fixed 3, whatever the mail's defense.
        assertEquals(List.of(6.0, 3.0), amounts(modifiers, Attributes.f_22284_));
        // Only the fixed 1: iron has no toughness modifier of its own and the mail's -3 is not
        // inherited.
        assertEquals(List.of(1.0), amounts(modifiers, Attributes.f_22285_));
        // Collectors.toMap throws on a duplicate key, so this also proves the zero ADDITION
        // modifier was dropped and only two knockback modifiers came through.
        assertEquals(Map.of(Operation.MULTIPLY_TOTAL, 0.15, Operation.ADDITION, -2.0), modifiers.get(Attributes.f_22278_).stream()
                .collect(Collectors.toMap(AttributeModifier::m_22217_, AttributeModifier::m_22218_)));
    }

    @Test
    void tooltipShowsTheLiningAndWithShiftItsBonuses() {
        ItemStack armor = lined("minecraft:iron_chestplate", "minecraft:chainmail_chestplate");
        assertEquals(List.of("Iron Chestplate", "Has a Chainmail Chestplate lining", "Hold Shift for details"), tooltip(armor));
        Screen.setShiftDown(true);
        assertEquals(List.of("Iron Chestplate", "Has a Chainmail Chestplate lining", "From the lining:", "+2.5 Armor",
                "+5 Armor Toughness"), tooltip(armor));
        ItemStack plain = stack("minecraft:iron_chestplate");
        assertEquals(List.of("Iron Chestplate"), tooltip(plain));
        // Checked with m_41783_, which creates no tag, unlike m_41784_; so showing the tooltip
        // must not have added one.
        assertNull(plain.m_41783_(), "hovering left a tag on an unlined piece");
    }

    @Test
    void tooltipShowsInheritedModifiersSignedAndMultipliersAsPercent() throws Exception {
        load("[items]\nmail_sources = [\"toughmail_test:odd_mail\"]\n");
        Screen.setShiftDown(true);
        // The odd mail has no language entry, so its key shows; 0.15 MULTIPLY_TOTAL appears as
        // +15%, and neither the zero modifier nor the -3 toughness is listed.
        assertEquals(List.of("Iron Chestplate", "Has a item.toughmail_test.odd_mail lining", "From the lining:", "+2 Armor", "+4 Armor Toughness",
                "+15% Knockback Resistance", "-2 Knockback Resistance"), tooltip(lined("minecraft:iron_chestplate", "toughmail_test:odd_mail")));
    }

    /**
     * Overwrites the same file each call, so a later load replaces every earlier setting.
     */
    private List<Object> load(String config) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/toughmail-common.toml"), config);
        return ModLoader.load(gameDir);
    }

    private static ItemStack stack(String id) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), 1);
    }

    /**
     * Clears neither sounds nor messages, so they add up over all clicks in one test.
     */
    private void rightClick(ItemStack armor, ItemStack offhand) {
        player.m_8061_(EquipmentSlot.MAINHAND, armor);
        player.m_8061_(EquipmentSlot.OFFHAND, offhand);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player));
    }

    private void assertRefused(String target, String mail) {
        ItemStack armor = stack(target);
        // Cleared first so that a sound from an earlier success in the same test does not count.
        player.playedSounds.clear();
        rightClick(armor, mail == null ? ItemStack.f_41583_ : stack(mail));
        assertFalse(armor.m_41784_().m_128441_("reinforcedChain"), target + " lined with " + mail);
        assertTrue(player.playedSounds.isEmpty());
    }

    /**
     * Fails at once if the lining did not take, so later checks never run on an unlined piece.
     */
    private ItemStack lined(String target, String mail) {
        ItemStack armor = stack(target);
        rightClick(armor, stack(mail));
        assertTrue(armor.m_41784_().m_128441_("reinforcedChain"));
        return armor;
    }

    private static Multimap<Attribute, AttributeModifier> modifiers(ItemStack stack, EquipmentSlot slot) {
        return MinecraftForge.EVENT_BUS.post(new ItemAttributeModifierEvent(stack, slot)).getModifiers();
    }

    private static List<Double> amounts(Multimap<Attribute, AttributeModifier> modifiers, Attribute attribute) {
        return modifiers.get(attribute).stream().map(AttributeModifier::m_22218_).toList();
    }

    private static List<String> tooltip(ItemStack stack) {
        return MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack)).getToolTip().stream().map(Component::getString).toList();
    }
}
