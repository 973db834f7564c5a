// Stand-in for Minecraft: the attributes that armor changes.
package net.minecraft.world.entity.ai.attributes;

/**
 * Only three here; Minecraft defines many more.
 */
public final class Attributes {
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor");
    public static final Attribute f_22285_ = new Attribute("attribute.name.generic.armor_toughness");
    public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance");

    private Attributes() {}
}
