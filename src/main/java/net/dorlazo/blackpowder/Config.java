/*
 * Declares the mod's Forge config spec, which holds a single integer setting, the steam engine
 * power, inside a steam_engine section. SPEC is the built spec that holds that value.
 */
package net.dorlazo.blackpowder;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Config {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue STEAM_ENGINE_POWER;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("steam_engine");

        // A stored value outside 1 to 400 fails the range check, and 15 is the default.
        STEAM_ENGINE_POWER = builder
                .comment(
                        "Max power output of the Steam Engine Boiler.",
                        "Higher = faster vehicles. For reference, Dorlazo's weakest engine is 35.",
                        "Lower this if the steam engine drives vehicles too fast.")
                .defineInRange("power", 15, 1, 400);

        // pop closes the section opened by push before build is called.
        builder.pop();

        SPEC = builder.build();
    }

    private Config() {}
}
