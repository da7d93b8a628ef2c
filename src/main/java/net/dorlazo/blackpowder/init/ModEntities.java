/*
 * Registers nine entity types, all in MobCategory.MISC, under the dorlazo_blackpowder namespace.
 * Each builder takes a constructor reference that must match a (type, level) constructor on the
 * entity class, and ends by passing m_20712_ the same string used as the registry id. The types
 * differ only in the numbers fed to the builder: 0.4F, 0.5F or 0.6F to m_20699_, 6 or 8 to
 * m_20702_, and 1 or 20 to m_20717_.
 */
package net.dorlazo.blackpowder.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dorlazo.blackpowder.entity.CannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.HeatedCannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.HeatedLargeCannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.HeatedSmallCannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.HwachaArrowEntity;
import net.dorlazo.blackpowder.entity.LargeCannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.MortarBallProjectileEntity;
import net.dorlazo.blackpowder.entity.SmallCannonBallProjectileEntity;
import net.dorlazo.blackpowder.entity.SmokingArrowEntity;

public class ModEntities {
    /**
     * Entries exist only after this register is attached and the registry event fires. The
     * constructor references are not invoked at registration, only when an entity of that type is
     * created.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dorlazo_blackpowder");

    // Cannon Projectiles
    public static final RegistryObject<EntityType<CannonBallProjectileEntity>> CANNON_BALL_PROJECTILE =
            ENTITIES.register("cannon_ball_projectile", () ->
                    EntityType.Builder.<CannonBallProjectileEntity>m_20704_(CannonBallProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(6)
                            .m_20717_(1)
                            .m_20712_("cannon_ball_projectile"));

    /**
     * The heated balls pass the same values as their unheated counterparts, so heating changes
     * only the entity class.
     */
    public static final RegistryObject<EntityType<HeatedCannonBallProjectileEntity>> HEATED_CANNON_BALL_PROJECTILE =
            ENTITIES.register("heated_cannon_ball_projectile", () ->
                    EntityType.Builder.<HeatedCannonBallProjectileEntity>m_20704_(HeatedCannonBallProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(6)
                            .m_20717_(1)
                            .m_20712_("heated_cannon_ball_projectile"));

    /**
     * Large balls pass 0.6F to m_20699_, where regular balls pass 0.5F and small balls 0.4F.
     */
    public static final RegistryObject<EntityType<LargeCannonBallProjectileEntity>> LARGE_CANNON_BALL_PROJECTILE =
            ENTITIES.register("large_cannon_ball_projectile", () ->
                    EntityType.Builder.<LargeCannonBallProjectileEntity>m_20704_(LargeCannonBallProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 0.6F)
                            .m_20702_(6)
                            .m_20717_(1)
                            .m_20712_("large_cannon_ball_projectile"));

    public static final RegistryObject<EntityType<HeatedLargeCannonBallProjectileEntity>> HEATED_LARGE_CANNON_BALL_PROJECTILE =
            ENTITIES.register("heated_large_cannon_ball_projectile", () ->
                    EntityType.Builder.<HeatedLargeCannonBallProjectileEntity>m_20704_(HeatedLargeCannonBallProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 0.6F)
                            .m_20702_(6)
                            .m_20717_(1)
                            .m_20712_("heated_large_cannon_ball_projectile"));

    /**
     * SmallCannonBallProjectileEntity::new resolves to its two-argument (type, level) constructor.
     * The five-argument constructor that also takes x, y and z is not used by this factory.
     */
    public static final RegistryObject<EntityType<SmallCannonBallProjectileEntity>> SMALL_CANNON_BALL_PROJECTILE =
            ENTITIES.register("small_cannon_ball_projectile", () ->
                    EntityType.Builder.<SmallCannonBallProjectileEntity>m_20704_(SmallCannonBallProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.4F, 0.4F)
                            .m_20702_(6)
                            .m_20717_(1)
                            .m_20712_("small_cannon_ball_projectile"));

    public static final RegistryObject<EntityType<HeatedSmallCannonBallProjectileEntity>> HEATED_SMALL_CANNON_BALL_PROJECTILE =
            ENTITIES.register("heated_small_cannon_ball_projectile", () ->
                    EntityType.Builder.<HeatedSmallCannonBallProjectileEntity>m_20704_(HeatedSmallCannonBallProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.4F, 0.4F)
                            .m_20702_(6)
                            .m_20717_(1)
        .m_20712_("heated_small_cannon_ball_projectile"));

    /**
     * The mortar ball and the hwacha arrow pass 8 to m_20702_, where the cannon balls and the
     * smoking arrow pass 6.
     */
    public static final RegistryObject<EntityType<MortarBallProjectileEntity>> MORTAR_BALL_PROJECTILE =
            ENTITIES.register("mortar_ball_projectile", () ->
                    EntityType.Builder.<MortarBallProjectileEntity>m_20704_(MortarBallProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 0.6F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("mortar_ball_projectile"));

    public static final RegistryObject<EntityType<HwachaArrowEntity>> HWACHA_ARROW_PROJECTILE =
        ENTITIES.register("hwacha_arrow_projectile", () ->
            EntityType.Builder.<HwachaArrowEntity>m_20704_(HwachaArrowEntity::new, MobCategory.MISC)
                .m_20699_(0.4F, 0.4F)
                .m_20702_(8)
                .m_20717_(1)
                .m_20712_("hwacha_arrow_projectile"));

    /**
     * The only type that passes 20 rather than 1 to m_20717_, and the only id without the
     * _projectile suffix. Its entity class sets pickup to DISALLOWED in the constructor this
     * factory uses.
     */
    public static final RegistryObject<EntityType<SmokingArrowEntity>> SMOKING_ARROW =
            ENTITIES.register("smoking_arrow", () ->
                    EntityType.Builder.<SmokingArrowEntity>m_20704_(SmokingArrowEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(6)
                            .m_20717_(20)
                            .m_20712_("smoking_arrow"));
}
