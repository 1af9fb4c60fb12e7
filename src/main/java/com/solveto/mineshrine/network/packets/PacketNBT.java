/*
 * Carries a BlockPos and a CompoundTag from a player so a MineShrineBlockEntity's area can be
 * replaced. encode writes pos and then tag, and decode reads them in that same order, so the two
 * methods must change together. handle returns early when the check against 5 fails. Otherwise it
 * builds an AABB from the tag's six int entries X0, Y0, Z0, X1, Y1 and Z1, passes it to setArea,
 * and then calls m_6596_ and m_7260_ for that position.
 */
package com.solveto.mineshrine.network.packets;

import com.solveto.mineshrine.MineShrineBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class PacketNBT {
    public BlockPos pos;
    public CompoundTag tag;

    public PacketNBT(BlockPos pos, CompoundTag tag){
        this.pos = pos;
        this.tag = tag;
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130064_(pos);
        // The tag must follow the position, because decode reads m_130135_ before m_130260_.
        buffer.m_130079_(tag);
    }

    public static PacketNBT decode(FriendlyByteBuf buffer) {
        return new PacketNBT(
                buffer.m_130135_(),
                buffer.m_130260_()
        );
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        Level level = ctx.getSender().m_9236_();
        // Only a result strictly greater than 5 stops the request, so exactly 5 passes. Example: a
        // result of 6 returns here and the tag goes unread.
        if (ctx.getSender().m_20182_().m_82554_(pos.m_252807_()) > 5)
            return;
        BlockEntity ent = level.m_7702_(pos);
        if (ent instanceof MineShrineBlockEntity){
            // Only the area is taken from the client's tag; the shrine's other state stays the server's.
            ((MineShrineBlockEntity) ent).setArea(new AABB(tag.m_128451_("X0"), tag.m_128451_("Y0"), tag.m_128451_("Z0"),
                    tag.m_128451_("X1"), tag.m_128451_("Y1"), tag.m_128451_("Z1")));
            // This comes after setArea, so the new area is already held by the entity when m_6596_
            // and the m_7260_ call below run.
            ent.m_6596_();
            BlockState state = level.m_8055_(pos);
            // The same state object is passed as both the old and new argument, so the block
            // itself is left as read. The flag argument is 2.
            level.m_7260_(pos,state,state,2);
        }
    }
}
