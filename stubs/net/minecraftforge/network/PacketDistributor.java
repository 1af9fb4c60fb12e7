// Stand-in for Forge's PacketDistributor, so that the mod runs without the game.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((target, player) -> player == target.get());
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((target, player) -> true);
    /**
     * Forge reaches only players tracking that chunk; this stub reaches every player in the
     * chunk's level.
     */
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>((target, player) -> player.m_9236_() == target.get().getLevel());

    private final BiPredicate<Supplier<T>, ServerPlayer> reaches;

    private PacketDistributor(BiPredicate<Supplier<T>, ServerPlayer> reaches) {
        this.reaches = reaches;
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(player -> reaches.test(target, player));
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    public static class PacketTarget {
        public final Predicate<ServerPlayer> reaches;

        PacketTarget(Predicate<ServerPlayer> reaches) {
            this.reaches = reaches;
        }
    }
}
