/*
 * Snapshots the blocks in a box around the shrine and, while repair mode is on, puts changed ones
 * back during server ticks. saveArea records states and block entity tags. restoreArea, reached
 * through tick, rescans the box, tallies container contents and shortfalls, and places at most two
 * saved states per call. Changes made in the m_5776_ branch go to the server as packets. Saved NBT
 * carries mode, area, counts and the snapshot, while the update tag carries all of these except
 * the snapshot.
 */
package com.solveto.mineshrine;

import com.solveto.mineshrine.network.MineShrineNetwork;
import com.solveto.mineshrine.network.NBT;
import com.solveto.mineshrine.network.packets.PacketNBT;
import com.solveto.mineshrine.network.packets.PacketSetMineShrineRepair;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("deprecation")
@Mod.EventBusSubscriber
public class MineShrineBlockEntity extends BlockEntity {

    /**
     * Maps an absolute position to its saved state; saveArea and load fill it, and restoreArea
     * compares it against the live world.
     */
    public final Map<BlockPos, BlockState> safeguardedBlocksStates = new HashMap();
    public final Map<BlockPos, CompoundTag> safeguardedBlocksEntities = new HashMap();
    /**
     * Maps a state id to the count of snapshotted blocks; rebuilt by saveArea and sent in the
     * update tag.
     */
    public HashMap<Integer, Integer> total = new HashMap<>();
    /**
     * Maps a state id to the summed stack sizes of block items found in containers during the last
     * restoreArea scan.
     */
    public HashMap<Integer, Integer> storage = new HashMap<>();
    /**
     * Maps a state id to the number of differing positions seen while storage for that id was
     * zero.
     */
    public HashMap<Integer, Integer> needed = new HashMap<>();

    private boolean repairMode;
    private AABB area;

    public AABB getArea() {
        return area;
    }

    public MineShrineBlockEntity(BlockPos pos, BlockState state) {
        super(MineShrine.MINESHRINE_BLOCK_ENTITY.get(), pos, state);
        MineShrine.shrines.add(this);
        // Corners sit at offsets -5 and +5. For a shrine at x = 100, saveArea's exclusive upper
        // bound covers x 95 to 104, while restoreArea's inclusive bound covers 95 to 105.
        area = new AABB(
            m_58899_().m_7918_(-5, -5, -5),
            m_58899_().m_7918_(5, 5 , 5)
        );
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
    }

    @Override
    public void m_7651_() {
        MineShrine.shrines.remove(this);
        super.m_7651_();
    }

    @Override
    public AABB getRenderBoundingBox() {
        // An infinite box keeps render culling from hiding this entity based on its own bounds.
        return INFINITE_EXTENT_AABB;
    }

    private int ticks = 0;

    // Each shrine walks its own area, starting from the area's minimum.
    public int lastX = Integer.MIN_VALUE, lastY = Integer.MIN_VALUE, lastZ = Integer.MIN_VALUE;

    public void tick(TickEvent.ServerTickEvent event) {
        ticks++;
        // Odd counts return early, so restoreArea runs on every second call to tick.
        if (ticks %2 != 0) return;
        if (isInRepairMode() && m_58904_() instanceof ServerLevel level) restoreArea(level);
    }

    public boolean isInRepairMode() {
        return repairMode;
    }

    public void setRepairMode(boolean repairMode) {

        BlockState state = m_58900_();
        // Both branches set the field first. The m_5776_ branch then forwards the new mode as a
        // PacketSetMineShrineRepair, while the other calls m_7260_ with the unchanged state and
        // flag 2, then m_6596_.
        if (m_58904_().m_5776_()) {
            this.repairMode = repairMode;
            MineShrineNetwork.sendToServer(new PacketSetMineShrineRepair(m_58899_(), repairMode));
        }
        else {
            this.repairMode = repairMode;
            f_58857_.m_7260_(m_58899_(), state, state, 2);
            m_6596_();
        }
    }

    public void setArea(AABB area) {
        if (m_58904_().m_5776_()) {
            // Assign before building the packet, because m_5995_ on the next line serializes this
            // new area.
            this.area = area;
            MineShrineNetwork.sendToServer(new PacketNBT(m_58899_(), m_5995_()));
        }
        else {
            this.area = area;
        }
    }

    public void saveArea() {
        if (this.f_58857_.m_5776_()) return;
        // Clears the old snapshot and total, leaving needed and storage for restoreArea to
        // rebuild.
        safeguardedBlocksStates.clear();
        safeguardedBlocksEntities.clear();
        total.clear();

        for (int x = (int) area.f_82288_; x < (int) area.f_82291_; x++) {
            for (int y = (int) area.f_82289_; y < (int) area.f_82292_; y++) {
                for (int z = (int) area.f_82290_; z < (int) area.f_82293_; z++) {
                    BlockPos pos = BlockPos.m_122022_(BlockPos.m_121882_(x, y, z));
                    BlockState state = this.f_58857_.m_8055_(pos);
                    int stateId = Block.m_49956_(state);
                    // States passing m_60795_ are neither counted nor saved, so restoreArea never
                    // places them.
                    if (state.m_60795_()) continue;

                    // The shrine's own position is excluded so that restoreArea never writes over
                    // it.
                    if (pos.equals(m_58899_())) continue;

                    int i = total.getOrDefault(stateId, 0);
                    total.put(stateId, i + 1);

                    safeguardedBlocksStates.put(pos, state);
                    BlockEntity blockEntity = this.f_58857_.m_7702_(pos);
                    if (blockEntity != null) {
                        // Saved so that restoreArea can reapply it to the entity created when the
                        // state is placed again.
                        CompoundTag tag = blockEntity.m_187480_();
                        safeguardedBlocksEntities.put(pos, tag);
                    }
                }
            }
        }

        m_6596_();
        f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 2);
    }

    /**
     * Scans the area in y, x, z order, summing block items from any Container into storage. For
     * each saved position whose state id differs from the live one, it counts a need when storage
     * for that id is empty and, if m_60710_ accepts, places the saved state and reloads its entity
     * tag.
     */
    public void restoreArea(ServerLevel level) {


        if (m_58904_() != null && m_58904_().m_5776_()) return;

        // Cleared per call, so both maps describe only the positions visited before this call
        // stops.
        needed.clear();
        storage.clear();

        // At most two blocks are restored per call
        int restored = 0;

        // The bounds are inclusive at both ends. A cursor below its minimum, as Integer.MIN_VALUE
        // is, means start at that minimum.
        for (int y = lastY >= area.f_82289_ ? lastY : (int) area.f_82289_; y <= area.f_82292_; y++) {
            for (int x = lastX >= area.f_82288_ ? lastX : (int) area.f_82288_; x <= area.f_82291_; x++) {
                for (int z = lastZ >= area.f_82290_ ? lastZ : (int) area.f_82290_; z <= area.f_82293_; z++) {

                    BlockPos pos = new BlockPos(x, y, z);

                    var entity = level.m_7702_(pos);
                    if (entity instanceof Container inv) {
                        for (int slot = 0; slot < inv.m_6643_(); slot++) {
                            ItemStack stack = inv.m_8020_(slot);
                            if (stack.m_41619_()) continue;
                            if (stack.m_41720_() instanceof BlockItem blockItem) {
                                // Items count toward their block's m_49966_ state id only; a saved
                                // block in any other state of that block has a different id and
                                // finds no stock.
                                int stateId = Block.m_49956_(blockItem.m_40614_().m_49966_());
                                storage.put(stateId, storage.getOrDefault(stateId, 0) + stack.m_41613_());
                            }
                        }
                    }

                    if (safeguardedBlocksStates.containsKey(pos)) {
                        BlockState state = safeguardedBlocksStates.get(pos);

                        int stateId = Block.m_49956_(state);

                        // If reading the current state throws, the message is printed and the
                        // position is handled as differing.
                        try {int currentStateId = Block.m_49956_(level.m_8055_(pos));
                            if (stateId == currentStateId) continue;
                        } catch (Exception e) {
                            System.out.println("mm ?");
                        }

                        // storage only holds containers already visited in this scan. The needed
                        // tally does not gate the placement below, which takes no items.
                        if (storage.getOrDefault(stateId, 0) <= 0) {

                            needed.put(stateId, needed.getOrDefault(stateId, 0) + 1);
                        }

                        // When m_60710_ refuses, nothing is placed and the position is left for a
                        // later call.
                        if (state.m_60710_(level, pos)) {
                            level.m_7731_(pos, state, 3);
                            CompoundTag safeguardedEntity = safeguardedBlocksEntities.get(pos);
                            BlockEntity blockEntity = level.m_7702_(pos);
                            if (blockEntity != null) {
                                // Loads the saved tag into the entity that exists at pos after
                                // placement with flag 3.
                                blockEntity.m_142466_(safeguardedEntity);
                            }

                            restored++;
                            if (restored > 1) return;
                        }
                    }
                }
                // Cursors are only ever reset to the minimum and never set to the current
                // position, so an early return leaves no resume point.
                lastZ = (int) area.f_82290_;
            }
            lastY = (int) area.f_82289_;
        }
        lastX = (int) area.f_82288_;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);

        repairMode = tag.m_128471_("RepairMode");

        // These clears act on the old maps, which the NBT.getMap assignments below then replace.
        total.clear();
        needed.clear();
        storage.clear();


        area = new AABB(
                tag.m_128451_("X0"), tag.m_128451_("Y0"), tag.m_128451_("Z0"),
                tag.m_128451_("X1"), tag.m_128451_("Y1"), tag.m_128451_("Z1")
                );
        total = NBT.getMap(tag, "total");
        needed = NBT.getMap(tag, "needed");
        storage = NBT.getMap(tag, "storage");

        if (m_58904_() == null || !m_58904_().m_5776_()) {
            // The snapshot maps are not cleared first, so a load merges into any entries already
            // present.
            int count = tag.m_128451_("BlockCount");
            for (int i = 0; i < count; i++) {
                BlockPos pos = BlockPos.m_122022_(tag.m_128454_("BlockPos" + i));
                BlockState state = Block.m_49803_(tag.m_128451_("BlockState" + i));
                safeguardedBlocksStates.put(pos, state);
            }

            int tileCount = tag.m_128451_("BlockEntityCount");
            for (int i = 0; i < tileCount; i++) {
                BlockPos pos = BlockPos.m_122022_(tag.m_128454_("BlockEntityPos" + i));
                CompoundTag tileTag = tag.m_128469_("BlockEntityData" + i);
                safeguardedBlocksEntities.put(pos, tileTag);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);

        tag.m_128379_("RepairMode", repairMode);

        tag.m_128405_("X0", (int) area.f_82288_);
        tag.m_128405_("Y0", (int) area.f_82289_);
        tag.m_128405_("Z0", (int) area.f_82290_);
        tag.m_128405_("X1", (int) area.f_82291_);
        tag.m_128405_("Y1", (int) area.f_82292_);
        tag.m_128405_("Z1", (int) area.f_82293_);



        if (m_58904_().m_5776_()) return;

        NBT.putMap(tag, "total", total);
        NBT.putMap(tag, "needed", needed);
        NBT.putMap(tag, "storage", storage);

        if (this.f_58857_.m_5776_()) return;
        // Each entry gets numbered keys plus a count. For example, three saved blocks give
        // BlockCount 3 and keys BlockPos0 to BlockPos2 with matching BlockState keys, which load
        // reads back by index.
        tag.m_128405_("BlockCount", safeguardedBlocksStates.size());
        int i = 0;
        for (Map.Entry<BlockPos, BlockState> entry : safeguardedBlocksStates.entrySet()) {
            tag.m_128356_("BlockPos" + i, entry.getKey().m_121878_());
            tag.m_128405_("BlockState" + i, Block.m_49956_(entry.getValue()));
            i++;
        }

        tag.m_128405_("BlockEntityCount", safeguardedBlocksEntities.size());
        i = 0;
        for (Map.Entry<BlockPos, CompoundTag> entry : safeguardedBlocksEntities.entrySet()) {
            tag.m_128356_("BlockEntityPos" + i, entry.getKey().m_121878_());
            tag.m_128365_("BlockEntityData" + i, entry.getValue());
            i++;
        }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("RepairMode", repairMode);
        tag.m_128405_("X0", (int) area.f_82288_);
        tag.m_128405_("Y0", (int) area.f_82289_);
        tag.m_128405_("Z0", (int) area.f_82290_);
        tag.m_128405_("X1", (int) area.f_82291_);
        tag.m_128405_("Y1", (int) area.f_82292_);
        tag.m_128405_("Z1", (int) area.f_82293_);

        if (m_58904_().m_5776_()) return tag;

        NBT.putMap(tag, "total", total);
        NBT.putMap(tag, "needed", needed);
        NBT.putMap(tag, "storage", storage);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
