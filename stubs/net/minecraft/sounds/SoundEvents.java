// Stand-in for Minecraft: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11671_ = new SoundEvent("f_11671_");
    public static final SoundEvent f_12471_ = new SoundEvent("f_12471_");
    public static final SoundEvent f_11887_ = new SoundEvent("f_11887_");

    private SoundEvents() {}
}
