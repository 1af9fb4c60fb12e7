// Stand-in for Minecraft's Player (with what it takes from Entity and LivingEntity), so that the mod runs without the game.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player {
    public final String name;
    public final Inventory inventory;
    private final Level level;
    private double x, y, z;
    private float yRot, xRot;

    protected Player(Level level, Inventory inventory, String name) {
        this.level = level;
        this.inventory = inventory;
        this.name = name;
    }

    /** Yaw and pitch in degrees: yaw 0 looks along +z, pitch 90 straight down. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20299_(float partialTick) {
        // Ignores partialTick and pose: the eye always sits 1.62 above the feet, the game's
        // standing height.
        return new Vec3(x, y + 1.62, z);
    }

    public Vec3 m_20252_(float partialTick) {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        System.out.println("[sound] " + sound + " for " + name);
    }

    public void m_213846_(Component message) {
        System.out.println("[chat to " + name + "] " + message.getString());
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items[inventory.selected] : inventory.offhand;
    }

    public boolean m_36356_(ItemStack stack) {
        // Puts the whole stack in the first empty main slot; the game's inventory first merges it
        // into matching stacks.
        return inventory.add(stack);
    }

    /** drop(ItemStack, boolean): the stack falls to the ground where the player stands. */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        System.out.println("[dropped] " + stack + " at " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z));
    }
}
