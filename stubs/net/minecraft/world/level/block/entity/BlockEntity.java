// Stand-in for Minecraft's BlockEntity (with Forge's additions), so that the mod runs without the game.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockEntity {
    public static final AABB INFINITE_EXTENT_AABB = new AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
            Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private final BlockState blockState;
    protected Level f_58857_;
    private boolean remove;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        // Minecraft stores pos.immutable(); this stub keeps the given position object.
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos m_58899_() {
        return worldPosition;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    public Level m_58904_() {
        return f_58857_;
    }

    public void setLevel(Level level) {
        f_58857_ = level;
    }

    /** The game marks the chunk as needing a save; here every reload saves all. */
    public void m_6596_() {
    }

    public void m_7651_() {
        remove = true;
    }

    public void onChunkUnloaded() {
    }

    public AABB getRenderBoundingBox() {
        return new AABB(worldPosition, worldPosition.m_7918_(1, 1, 1));
    }

    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        tag.m_128359_("id", ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type).toString());
        tag.m_128405_("x", worldPosition.m_123341_());
        tag.m_128405_("y", worldPosition.m_123342_());
        tag.m_128405_("z", worldPosition.m_123343_());
        return tag;
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    /** The client's block entity receives the server's update packet. */
    public void onDataPacket(ClientboundBlockEntityDataPacket packet) {
        if (packet.getTag() != null) m_142466_(packet.getTag());
    }

    /** A block entity made anew from what saveWithFullMetadata wrote, loaded before it has a level. */
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag) {
        // Minecraft returns null, with a logged error, for an unparsable or unknown id or a failed
        // create or load; this stub has no such checks.
        BlockEntity blockEntity = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(ResourceLocation.parse(tag.m_128461_("id"))).create(pos, state);
        blockEntity.m_142466_(tag);
        return blockEntity;
    }
}
