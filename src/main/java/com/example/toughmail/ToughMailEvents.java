/*
 * Lets a player line one armor piece with a configured mail armor piece and take the lining back
 * out, storing the mail stack as a compound under the "reinforcedChain" key of the host armor's
 * tag. The right-click handler writes or removes that compound. The attribute and tooltip handlers
 * read it back through hasReinforcedMail and getEmbeddedMailStack, and both build their numbers
 * with the same steps: ToughMailConfig bonuses from the mail's defense, plus the mail's own
 * additive toughness, plus its other slot modifiers. The only shared mutable state is the message
 * cooldown map and the reflectively cached key-check method.
 */
package com.example.toughmail;

import com.google.common.collect.Multimap;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

// Stores a mail armor stack inside another armor item as a lining; the lining adds armor, toughness and inherited modifiers.
@Mod.EventBusSubscriber(modid = "toughmail", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ToughMailEvents {
    /**
     * The tag key that links all three handlers: attaching writes it, sneak-removal deletes it,
     * and every read decodes the stored stack from it again.
     */
    private static final String REINFORCED_CHAIN = "reinforcedChain";

    /**
     * One fixed id per armor type, so the armor bonus built on each attribute event carries the
     * same id every time. The ids are kept separate per piece, so helmet and boots linings never
     * share one.
     */
    private static final UUID MAIL_ARMOR_HELMET_UUID = UUID.fromString("0E91E945-3B24-47F5-A167-02E5E18E0901");
    private static final UUID MAIL_ARMOR_CHEST_UUID  = UUID.fromString("C065FA0D-8476-43C2-A0E9-A45B0520D3F7");
    private static final UUID MAIL_ARMOR_LEGS_UUID   = UUID.fromString("F0EA5DD6-599B-44FA-91A8-92F9E8CF4C8F");
    private static final UUID MAIL_ARMOR_FEET_UUID   = UUID.fromString("1D751887-CAD2-406C-BB01-5EBD3F9CC3A6");

    /**
     * Toughness ids, distinct from the armor ids, so both bonus modifiers can sit on the same
     * piece at once.
     */
    private static final UUID MAIL_TOUGHNESS_HELMET_UUID = UUID.fromString("6B662471-6DB9-47B7-8D0B-04D29292E7D1");
    private static final UUID MAIL_TOUGHNESS_CHEST_UUID  = UUID.fromString("19717155-C493-44B3-B8D4-37982B8B27D6");
    private static final UUID MAIL_TOUGHNESS_LEGS_UUID   = UUID.fromString("4D40D9EE-510D-4F4E-B64A-E2E7F3D0A1AE");
    private static final UUID MAIL_TOUGHNESS_FEET_UUID   = UUID.fromString("88562E17-EAE6-40D8-BE26-3E5563A7B44E");

    /**
     * Compared against the difference of two currentDayTime readings. Under the wall-clock
     * fallback, 24000 units of 50 ms come to 20 minutes.
     */
    private static final long PRIDE_MESSAGE_COOLDOWN_DAYTIME = 24000L;
    /**
     * Weak keys let an entry go once its Player object is no longer referenced elsewhere, so the
     * map does not keep departed players.
     */
    private static final Map<Player, Long> PRIDE_MESSAGE_COOLDOWN = Collections.synchronizedMap(new WeakHashMap<>());

    // Client-only Screen key check, looked up reflectively once.
    private static Method cachedDetailKeyDownMethod;

    /**
     * Set to true before the lookup runs, so a failed lookup is never repeated; after that, a null
     * cached method makes isDetailsKeyDown return false.
     */
    private static boolean detailKeyDownMethodSearched;

    private ToughMailEvents() {
    }

    /**
     * Runs at LOW priority. Handles only ArmorItem stacks in the used hand. It takes the
     * sneak-removal path first; otherwise it goes through the attach checks in order and stops at
     * the first one that fails.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack armor = event.getItemStack();
        if (armor == null || armor.m_41619_()) {
            return;
        }

        Item armorItem = armor.m_41720_();
        if (!(armorItem instanceof ArmorItem)) {
            return;
        }

        var player = event.getEntity();
        ItemStack offhand = player.m_21206_();

        // Sneak + right click an already-lined armor with an empty offhand to remove the lining into the offhand.
        if (player.m_6144_() && hasReinforcedMail(armor) && (offhand == null || offhand.m_41619_())) {
            // hasReinforcedMail has already decoded a non-empty stack, so this mainly guards the
            // handover itself.
            ItemStack lining = getEmbeddedMailStack(armor);
            if (!lining.m_41619_()) {
                player.m_8061_(EquipmentSlot.OFFHAND, lining);
                // The key is removed only after the lining has been put in the offhand, so a
                // lining is never lost. Without the key, the attribute and tooltip handlers treat
                // the armor as unlined.
                armor.m_41784_().m_128473_(REINFORCED_CHAIN);
                player.m_216990_(SoundEvents.f_11671_);
            }
            // Returns even when nothing was moved, so a sneaking click on lined armor never falls
            // through to the attach path.
            return;
        }

        // Normal: Right click ArmorItem with an offhand mail item to attach. One offhand item is consumed.
        if (offhand == null || offhand.m_41619_()) {
            return;
        }
        if (!(offhand.m_41720_() instanceof ArmorItem)) {
            return;
        }
        if (!isMailSource(offhand)) {
            return;
        }

        // Enchanted mail is refused before the target checks, so the message and sound play even
        // if the target would have been rejected later.
        if (hasEnchantments(offhand)) {
            sendPrideMessage(player);
            return;
        }

        // A mail source itself cannot receive a lining.
        if (isMailSource(armor)) {
            return;
        }
        // Each host holds at most one lining; it must be removed before another can be attached.
        if (hasReinforcedMail(armor)) {
            return;
        }
        if (isTargetBlacklisted(armor)) {
            return;
        }

        ArmorItem targetArmorItem = (ArmorItem) armorItem;
        ArmorItem mailArmorItem = (ArmorItem) offhand.m_41720_();
        // Both items' types must map to the same slot, for example chestplate mail only into a
        // chestplate. This also makes the later modifier lookups for the host's slot match the
        // mail's own slot.
        if (mailArmorItem.m_266204_().m_266308_() != targetArmorItem.m_266204_().m_266308_()) {
            return;
        }

        CompoundTag tag = new CompoundTag();
        // The compound is saved before the offhand count is reduced, so it reflects the stack as
        // it stood when attached.
        offhand.m_41739_(tag);
        armor.m_41784_().m_128365_(REINFORCED_CHAIN, tag);

        // Consume one mail item.
        offhand.m_41774_(1);

        player.m_216990_(SoundEvents.f_12471_);
    }

    /**
     * LOWEST priority, so it adds its modifiers after other handlers have run. The event fires
     * once per slot; the early return limits the lining's effect to the host's own slot.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemAttribute(ItemAttributeModifierEvent event) {
        ItemStack armor = event.getItemStack();
        if (armor == null || armor.m_41619_()) {
            return;
        }
        Item armorItem = armor.m_41720_();
        if (!(armorItem instanceof ArmorItem)) {
            return;
        }

        ArmorItem targetArmor = (ArmorItem) armorItem;

        EquipmentSlot slot = event.getSlotType();
        if (slot != targetArmor.m_266204_().m_266308_()) {
            return;
        }

        if (!hasReinforcedMail(armor)) {
            return;
        }

        // Decodes the stored stack again; hasReinforcedMail above guarantees it is not empty.
        ItemStack mail = getEmbeddedMailStack(armor);

        double mailDefense = getArmorDefense(mail);

        double baseToughness = getEmbeddedBaseToughness(mail, slot);

        double armorBonus = ToughMailConfig.armorBonus(mailDefense);
        // Toughness has two parts. For example, a config bonus of 1.0 plus 2.0 additive toughness
        // from the mail gives 3.0.
        double toughnessBonus = ToughMailConfig.toughnessBonus(mailDefense) + baseToughness;

        // A zero or negative bonus adds no modifier at all.
        if (armorBonus > 0.0) {
            event.addModifier(Attributes.f_22284_, new AttributeModifier(
                    armorUuid(targetArmor.m_266204_()),
                    "Embedded mail armor",
                    armorBonus,
                    AttributeModifier.Operation.ADDITION
            ));
        }

        if (toughnessBonus > 0.0) {
            event.addModifier(Attributes.f_22285_, new AttributeModifier(
                    toughnessUuid(targetArmor.m_266204_()),
                    "Embedded mail toughness",
                    toughnessBonus,
                    AttributeModifier.Operation.ADDITION
            ));
        }

        // Inherit the other static attribute modifiers defined on the embedded mail item, such as attack damage.
        addInheritedBaseModifiers(event, mail, slot);
    }

    /**
     * Repeats the attribute handler's arithmetic, so the numbers shown match what is applied. The
     * lining line is always added; the breakdown appears only while isDetailsKeyDown is true.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack == null || stack.m_41619_()) {
            return;
        }

        if (!hasReinforcedMail(stack)) {
            return;
        }

        ItemStack mail = getEmbeddedMailStack(stack);
        if (mail.m_41619_()) {
            return;
        }

        if (!(stack.m_41720_() instanceof ArmorItem armorItem)) {
            return;
        }
        EquipmentSlot slot = armorItem.m_266204_().m_266308_();

        double mailDefense = getArmorDefense(mail);
        double armorBonus = ToughMailConfig.armorBonus(mailDefense);
        double toughnessBonus = ToughMailConfig.toughnessBonus(mailDefense) + getEmbeddedBaseToughness(mail, slot);

        event.getToolTip().add(liningTooltipLine(mail));

        // Without the key held, only a hint line is added after the lining line.
        if (!isDetailsKeyDown()) {
            event.getToolTip().add(Component.m_237110_("tooltip.toughmail.hold_alt")
                    .m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }

        event.getToolTip().add(Component.m_237110_("tooltip.toughmail.inherited_attributes_header")
                .m_130940_(ChatFormatting.GRAY));

        if (armorBonus > 0.0) {
            event.getToolTip().add(Component.m_237110_("tooltip.toughmail.mail_armor", format(armorBonus))
                    .m_130940_(ChatFormatting.GRAY));
        }
        if (toughnessBonus > 0.0) {
            event.getToolTip().add(Component.m_237110_("tooltip.toughmail.mail_toughness", format(toughnessBonus))
                    .m_130940_(ChatFormatting.GRAY));
        }

        addInheritedAttributeTooltipLines(event, mail, slot);
    }

    /**
     * Builds one line: a gray translated prefix, the mail's name, then a gray translated suffix.
     */
    private static Component liningTooltipLine(ItemStack mail) {
        MutableComponent c = Component.m_237110_("tooltip.toughmail.lining.prefix").m_130940_(ChatFormatting.GRAY);
        c.m_7220_(mail.m_41786_().m_6881_());
        c.m_7220_(Component.m_237110_("tooltip.toughmail.lining.suffix").m_130940_(ChatFormatting.GRAY));
        return c;
    }

    /**
     * Copies each remaining modifier the mail's Item defines for the slot, keeping its amount and
     * operation but giving it a derived id and a prefixed name.
     */
    private static void addInheritedBaseModifiers(ItemAttributeModifierEvent event, ItemStack mail, EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> modifiers = getBaseAttributeModifiers(mail, slot);
        if (modifiers == null || modifiers.isEmpty()) {
            return;
        }

        for (var entry : modifiers.entries()) {
            Attribute attribute = entry.getKey();
            AttributeModifier modifier = entry.getValue();
            if (attribute == null || modifier == null) {
                continue;
            }
            // Armor and toughness are covered by the computed bonuses above.
            if (attribute == Attributes.f_22284_ || attribute == Attributes.f_22285_) {
                continue;
            }
            double amount = modifier.m_22218_();
            // Amounts within 1e-6 of zero are dropped, for example 0.0000001.
            if (Math.abs(amount) < 1.0E-6D) {
                continue;
            }

            // The derived id is the same each time for the same slot, attribute and source
            // modifier, so repeated events rebuild identical modifiers.
            UUID derived = inheritedUuid(slot, attribute, modifier);
            String name = safeModifierName(modifier);
            event.addModifier(attribute, new AttributeModifier(
                    derived,
                    "Embedded mail " + name,
                    amount,
                    modifier.m_22217_()
            ));
        }
    }

    /**
     * Sums only ADDITION toughness modifiers and clamps the total at zero. For example, 2.0 and
     * -0.5 give 1.5, while a lone -1.0 gives 0.0.
     */
    private static double getEmbeddedBaseToughness(ItemStack mail, EquipmentSlot slot) {
        double toughness = 0.0;
        Multimap<Attribute, AttributeModifier> modifiers = getBaseAttributeModifiers(mail, slot);
        if (modifiers == null || modifiers.isEmpty()) {
            return 0.0;
        }
        for (var entry : modifiers.entries()) {
            if (entry.getKey() != Attributes.f_22285_) {
                continue;
            }
            AttributeModifier modifier = entry.getValue();
            if (modifier == null || modifier.m_22217_() != AttributeModifier.Operation.ADDITION) {
                continue;
            }
            toughness += modifier.m_22218_();
        }
        return Math.max(0.0, toughness);
    }

    private static double getEmbeddedKnockbackResistance(ItemStack mail, EquipmentSlot slot) {
        double resistance = 0.0;
        Multimap<Attribute, AttributeModifier> modifiers = getBaseAttributeModifiers(mail, slot);
        if (modifiers == null || modifiers.isEmpty()) {
            return 0.0;
        }
        for (var entry : modifiers.entries()) {
            if (entry.getKey() != Attributes.f_22278_) {
                continue;
            }
            AttributeModifier modifier = entry.getValue();
            if (modifier == null || modifier.m_22217_() != AttributeModifier.Operation.ADDITION) {
                continue;
            }
            resistance += modifier.m_22218_();
        }
        return Math.max(0.0, resistance);
    }

    /**
     * Uses exactly the same skip rules as addInheritedBaseModifiers, so each line listed here
     * corresponds to a modifier that is actually applied.
     */
    private static void addInheritedAttributeTooltipLines(ItemTooltipEvent event, ItemStack mail, EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> modifiers = getBaseAttributeModifiers(mail, slot);
        if (modifiers == null || modifiers.isEmpty()) {
            return;
        }
        for (var entry : modifiers.entries()) {
            Attribute attribute = entry.getKey();
            AttributeModifier modifier = entry.getValue();
            if (attribute == null || modifier == null) {
                continue;
            }
            // Armor and toughness are summarized above. Every other static modifier is shown once under the inherited section.
            if (attribute == Attributes.f_22284_ || attribute == Attributes.f_22285_) {
                continue;
            }
            if (Math.abs(modifier.m_22218_()) < 1.0E-6D) {
                continue;
            }

            event.getToolTip().add(Component.m_237110_("tooltip.toughmail.inherited_attribute",
                            formatModifierAmount(modifier), attributeDisplayComponent(attribute))
                    .m_130940_(ChatFormatting.GRAY));
        }
    }

    /**
     * Looks only at the "Enchantments" and "StoredEnchantments" keys of the stack's tag. A stack
     * without a tag counts as unenchanted.
     */
    private static boolean hasEnchantments(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return false;
        }
        return tag.m_128441_("Enchantments") || tag.m_128441_("StoredEnchantments");
    }

    /**
     * Shows the refusal message and plays the sound, at most once per cooldown window for each
     * player.
     */
    private static void sendPrideMessage(Player player) {
        if (player == null) {
            return;
        }
        long now = currentDayTime(player);
        Long last = PRIDE_MESSAGE_COOLDOWN.get(player);
        // Suppressed only if the clock has not gone backwards and the window has not passed. For
        // example, last=1000 and now=20000 (difference 19000) is suppressed, while now=25000
        // (difference 24000) shows the message again.
        if (last != null && now >= last && now - last < PRIDE_MESSAGE_COOLDOWN_DAYTIME) {
            return;
        }
        // The time is stored before sending, so the cooldown still applies even if the reflective
        // send fails.
        PRIDE_MESSAGE_COOLDOWN.put(player, now);

        try {
            Method method;
            try {
                // Looks up a (Component, boolean) method under either name; it is invoked with
                // true, and any failure is swallowed.
                method = player.getClass().getMethod("m_5661_", Component.class, boolean.class);
            } catch (NoSuchMethodException ignored) {
                method = player.getClass().getMethod("displayClientMessage", Component.class, boolean.class);
            }
            method.invoke(player, prideMessage(), true);
        } catch (Throwable ignored) {
        }

        try {
            // Wrapped on its own, so a failed message does not stop the sound and a failed sound
            // does not undo the cooldown.
            player.m_216990_(SoundEvents.f_11887_);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads the time from the player's level when it can; otherwise it uses the wall-clock
     * fallback.
     */
    private static long currentDayTime(Player player) {
        try {
            if (player != null && player.m_9236_() != null) {
                return player.m_9236_().m_46468_();
            }
        } catch (Throwable ignored) {
        }
        // Wall-clock milliseconds divided by 50 give a rising counter of 50 ms steps.
        return System.currentTimeMillis() / 50L;
    }

    /**
     * Joins five translated parts, all bold, with red on the second and gold on the fourth.
     */
    private static Component prideMessage() {
        MutableComponent root = Component.m_237110_("message.toughmail.pride.prefix").m_130940_(ChatFormatting.BOLD);
        root.m_7220_(Component.m_237110_("message.toughmail.pride.pride").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
        root.m_7220_(Component.m_237110_("message.toughmail.pride.middle").m_130940_(ChatFormatting.BOLD));
        root.m_7220_(Component.m_237110_("message.toughmail.pride.lining").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        root.m_7220_(Component.m_237110_("message.toughmail.pride.suffix").m_130940_(ChatFormatting.BOLD));
        return root;
    }

    /**
     * Looks up a static, no-argument method on the client Screen class by reflection, then calls
     * it on every tooltip.
     */
    private static boolean isDetailsKeyDown() {
        try {
            if (!detailKeyDownMethodSearched) {
                detailKeyDownMethodSearched = true;
                Class<?> screen = Class.forName("net.minecraft.client.gui.screens.Screen");
                try {
                    cachedDetailKeyDownMethod = screen.getMethod("m_96638_");
                } catch (NoSuchMethodException ignored) {
                    cachedDetailKeyDownMethod = screen.getMethod("hasShiftDown");
                }
            }
            if (cachedDetailKeyDownMethod == null) {
                return false;
            }
            // Invoked with a null receiver because the method is static; any result that is not a
            // Boolean reads as false.
            Object value = cachedDetailKeyDownMethod.invoke(null);
            return value instanceof Boolean b && b;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Returns Object because the result is either a translated Component or a plain String, and
     * both are accepted as translation arguments.
     */
    private static Object attributeDisplayComponent(Attribute attribute) {
        if (attribute == null) {
            return "attribute";
        }
        try {
            Method method;
            try {
                method = attribute.getClass().getMethod("m_22087_");
            } catch (NoSuchMethodException ignored) {
                method = attribute.getClass().getMethod("getDescriptionId");
            }
            Object id = method.invoke(attribute);
            if (id == null) {
                return String.valueOf(attribute);
            }
            return Component.m_237110_(String.valueOf(id));
        } catch (Throwable ignored) {
            return String.valueOf(attribute);
        }
    }

    /**
     * Multiply operations are shown as percentages. For example, 0.1 becomes 10.000000000000002,
     * which format rounds to "10", giving "+10%".
     */
    private static String formatModifierAmount(AttributeModifier modifier) {
        double amount = modifier.m_22218_();
        AttributeModifier.Operation op = modifier.m_22217_();
        if (op == AttributeModifier.Operation.MULTIPLY_BASE || op == AttributeModifier.Operation.MULTIPLY_TOTAL) {
            return signedFormat(amount * 100.0) + "%";
        }
        return signedFormat(amount);
    }

    /**
     * Formats the absolute value and adds the sign itself, so zero shows as "+0".
     */
    private static String signedFormat(double value) {
        String number = format(Math.abs(value));
        return value >= 0.0 ? "+" + number : "-" + number;
    }

    /**
     * Asks the mail's Item, not the stack, for the slot's modifiers; an empty stack yields null.
     */
    private static Multimap<Attribute, AttributeModifier> getBaseAttributeModifiers(ItemStack stack, EquipmentSlot slot) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }
        return stack.m_41720_().m_7167_(slot);
    }

    /**
     * Matches the item's registry id string against ToughMailConfig. An empty stack or an
     * unregistered item has a null id and never matches.
     */
    private static boolean isMailSource(ItemStack stack) {
        String id = itemId(stack);
        return id != null && ToughMailConfig.isConfiguredMailSource(id);
    }

    private static boolean isTargetBlacklisted(ItemStack stack) {
        String id = itemId(stack);
        return id != null && ToughMailConfig.isConfiguredTargetBlacklisted(id);
    }

    /**
     * Returns null for an empty stack or when the registry has no key for the item.
     */
    private static String itemId(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return rl == null ? null : rl.toString();
    }

    /**
     * Returns true only when the key is present and the stored compound decodes to a non-empty
     * stack.
     */
    private static boolean hasReinforcedMail(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(REINFORCED_CHAIN)) {
            return false;
        }
        ItemStack mail = ItemStack.m_41712_(tag.m_128469_(REINFORCED_CHAIN));
        return mail != null && !mail.m_41619_();
    }

    /**
     * Returns ItemStack.f_41583_ when the key is missing. Callers that need a real lining check
     * hasReinforcedMail or the result first.
     */
    private static ItemStack getEmbeddedMailStack(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(REINFORCED_CHAIN)) {
            return ItemStack.f_41583_;
        }
        ItemStack mail = ItemStack.m_41712_(tag.m_128469_(REINFORCED_CHAIN));
        return mail == null ? ItemStack.f_41583_ : mail;
    }

    /**
     * Only an ArmorItem contributes a defense value, clamped so it is never negative; anything
     * else gives 0.0.
     */
    private static double getArmorDefense(ItemStack mail) {
        if (mail == null || mail.m_41619_()) {
            return 0.0;
        }
        Item item = mail.m_41720_();
        if (item instanceof ArmorItem armorItem) {
            return Math.max(0, armorItem.m_40404_());
        }
        return 0.0;
    }

    /**
     * Falls back to "attribute" when the name is null or blank, or when reading it throws.
     */
    private static String safeModifierName(AttributeModifier modifier) {
        try {
            String name = modifier.m_22214_();
            return name == null || name.isBlank() ? "attribute" : name;
        } catch (Throwable ignored) {
            return "attribute";
        }
    }

    private static UUID inheritedUuid(EquipmentSlot slot, Attribute attribute, AttributeModifier modifier) {
        UUID modifierId;
        // Derive a stable UUID from slot, attribute and the source modifier id.
        try {
            modifierId = modifier.m_22209_();
        } catch (Throwable ignored) {
            modifierId = new UUID(0L, 0L);
        }
        // nameUUIDFromBytes is deterministic, so the same seed always gives the same UUID.
        String seed = "toughmail:inherit:" + slot.name() + ":" + attribute + ":" + modifierId;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Values within 1e-6 of a whole number print without decimals; others use one decimal under
     * Locale.ROOT. For example, 2.0000001 prints "2" and 1.5 prints "1.5".
     */
    private static String format(double v) {
        if (Math.abs(v - Math.rint(v)) < 1.0E-6D) {
            return Integer.toString((int) Math.rint(v));
        }
        return String.format(Locale.ROOT, "%.1f", v);
    }

    /**
     * Maps each of the four armor types to its fixed armor id; any other type throws
     * IncompatibleClassChangeError.
     */
    private static UUID armorUuid(ArmorItem.Type type) {
        switch (type) {
            case HELMET: return MAIL_ARMOR_HELMET_UUID;
            case CHESTPLATE: return MAIL_ARMOR_CHEST_UUID;
            case LEGGINGS: return MAIL_ARMOR_LEGS_UUID;
            case BOOTS: return MAIL_ARMOR_FEET_UUID;
            default: throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Same mapping as armorUuid, but returning the toughness ids.
     */
    private static UUID toughnessUuid(ArmorItem.Type type) {
        switch (type) {
            case HELMET: return MAIL_TOUGHNESS_HELMET_UUID;
            case CHESTPLATE: return MAIL_TOUGHNESS_CHEST_UUID;
            case LEGGINGS: return MAIL_TOUGHNESS_LEGS_UUID;
            case BOOTS: return MAIL_TOUGHNESS_FEET_UUID;
            default: throw new IncompatibleClassChangeError();
        }
    }
}
