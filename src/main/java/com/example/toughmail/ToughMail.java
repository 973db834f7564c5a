/*
 * Registers the mod's common config spec when the mod instance is constructed, so its values load
 * with the mod.
 */
package com.example.toughmail;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(ToughMail.MODID)
public class ToughMail {
    public static final String MODID = "toughmail";

    public ToughMail() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ToughMailConfig.SPEC);
    }
}
