/*
 * Carries a BlockPos and a boolean that switch a MineShrineBlockEntity's repair mode on or off.
 * encode writes the position followed by the boolean, and decode reads them back in that order.
 * handle ignores the request when the sender's check against 5 gives more than 5. Otherwise it
 * passes the boolean to setRepairMode, but only if the block entity at pos is a shrine; any other
 * block entity is left alone.
 */
package com.solveto.mineshrine.network.packets;

import com.solveto.mineshrine.MineShrineBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class PacketSetMineShrineRepair {
    BlockPos pos;
    boolean repairMode;
    public PacketSetMineShrineRepair(BlockPos blockPos, boolean repairMode) {
        this.pos = blockPos;
        this.repairMode = repairMode;
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130064_(pos);
        // Written after the position because decode calls readBoolean only after reading the
        // position.
        buffer.writeBoolean(repairMode);
    }

    public static PacketSetMineShrineRepair decode(FriendlyByteBuf buffer) {
        return new PacketSetMineShrineRepair(
                buffer.m_130135_(),
                buffer.readBoolean()
        );
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        Level level = ctx.getSender().m_9236_();
        // A result of exactly 5 still goes through. Only values above 5 leave repair mode
        // unchanged.
        if (ctx.getSender().m_20182_().m_82554_(pos.m_252807_()) > 5)
            return;
        BlockEntity ent = level.m_7702_(pos);
        if (ent instanceof MineShrineBlockEntity){
            ((MineShrineBlockEntity) ent).setRepairMode(repairMode);
        }
    }
}
