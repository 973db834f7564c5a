// Stand-in for Minecraft: a sound, named by its field in SoundEvents.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
