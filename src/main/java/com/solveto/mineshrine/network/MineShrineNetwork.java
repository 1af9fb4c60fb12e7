/*
 * Sends messages over one Forge SimpleChannel and serializes arbitrary objects for it. Three fixed
 * packet classes are registered at common setup. The exec methods instead register a message type
 * the first time a given call site runs, keyed by the stack-trace string from generateUID, and
 * then send the data to the server, to one player, to several players, to all clients or to the
 * clients tracking a chunk. Those lazily registered messages are written by encodeObject and read
 * back by decodeObject, which handle nulls, game value types, boxed primitives, enums,
 * collections, arrays and, for anything else, the non-static, non-transient fields found through
 * getAllFields. Discriminators come from the shared counter, so the number each registration gets
 * depends on the order in which setup and call sites run.
 */
package com.solveto.mineshrine.network;

import com.solveto.mineshrine.MineShrine;
import com.solveto.mineshrine.network.packets.PacketMineShrineSave;
import com.solveto.mineshrine.network.packets.PacketNBT;
import com.solveto.mineshrine.network.packets.PacketSetMineShrineRepair;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Registered on the mod event bus so onCommonSetup receives FMLCommonSetupEvent. One id source
 * feeds the channel: counter, through getID for the fixed packet classes, and directly for message
 * types that the exec methods register lazily per site key.
 */
@Mod.EventBusSubscriber(modid = "mineshrine", bus = Mod.EventBusSubscriber.Bus.MOD)
public class MineShrineNetwork {
    private static volatile int id = 0;


    /**
     * Returns the current counter value and then advances it, so three calls from onCommonSetup on
     * a fresh counter yield 0, 1 and 2.
     */
    public static int getID() {
        // The fixed packets take their discriminators from counter as the exec methods do, so no
        // two registrations share one.
        id++;
        return counter++;
    }

    /**
     * Runs when Forge fires common setup. The three registrations take consecutive discriminators
     * in this order, so reordering them changes which number each packet class gets. Each handler
     * runs on the main thread of the receiving side.
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        INSTANCE.messageBuilder(PacketSetMineShrineRepair.class, getID())
                .encoder(PacketSetMineShrineRepair::encode)
                .decoder(PacketSetMineShrineRepair::decode)
                .consumerMainThread(PacketSetMineShrineRepair::handle)
                .add();
        INSTANCE.messageBuilder(PacketNBT.class, getID())
                .encoder(PacketNBT::encode)
                .decoder(PacketNBT::decode)
                .consumerMainThread(PacketNBT::handle)
                .add();
        INSTANCE.messageBuilder(PacketMineShrineSave.class, getID())
                .encoder(PacketMineShrineSave::encode)
                .decoder(PacketMineShrineSave::decode)
                .consumerMainThread(PacketMineShrineSave::handle)
                .add();
    }

    // ========== BASIC SETUP ==========
    private static final String PROTOCOL_VERSION = "1";

    /**
     * A peer's version string is accepted only if it equals PROTOCOL_VERSION, both in the client
     * check and in the server check.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(ResourceLocation.fromNamespaceAndPath("mineshrine", "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
    /**
     * Next discriminator, for the fixed packets through getID and for messages registered by the
     * exec methods.
     */
    private static volatile int counter = 0;

    // State tracking data:
    private static final ConcurrentHashMap<String, Integer> uidMap = new ConcurrentHashMap<>();

    // ========== PUBLIC USER SIDE METHODS ==========
    /**
     * Creates a UID for the site that called the exec method (class, method and line number).
     * @return The UID based on the stack trace.
     */
    public static String generateUID() {
        // Index 0 is getStackTrace itself, index 1 is generateUID and index 2 the exec method that
        // called it, hence the index used below.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The depth is fixed, so the key names the intended site only when generateUID is called
        // directly from an exec method that was itself called from that site. Called from anywhere
        // else, it names the caller of its caller.
        StackTraceElement caller = stackTrace[3]; // The exec method's caller is three levels up in the stack.
        // Yields a key such as com.example.Foo.tick:42, so two exec calls made from the same
        // source line share one key and therefore one registration.
        return caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber();
    }

    /**
     * data must be of a class registered on INSTANCE, either by onCommonSetup or by an exec
     * method, for the channel to have an encoder for it.
     */
    public static <T> void sendToServer(T data){
        INSTANCE.sendToServer(data);
    }

    /**
     * The supplier given to PLAYER.with just returns the given player, so the message goes to that
     * one connection.
     */
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(()->player), msg);
    }

    /**
     * Goes to every player connected to the server.
     */
    public static void sendToAllClients(Object msg){
        INSTANCE.send(PacketDistributor.ALL.noArg(), msg);
    }

    // ==== ==== === Exec === ==== ====
    public static synchronized <T> void execOnServer(T data, BiConsumer<T, Supplier<NetworkEvent.Context>> code){
        // The method is synchronized on the class, so the check-then-register below and the
        // counter increment never interleave between two exec calls.
        String site = generateUID();
        // Only the first call from a site registers a message. Later calls go straight to sending,
        // and the handler from that first call stays in effect even if a later call passes a
        // different lambda.
        if(!uidMap.containsKey(site)) {
            // Takes the next number from the counter shared with getID. For example, after the
            // three setup packets took 0 to 2, the first site to run gets 3.
            int id = counter++;
            uidMap.put(site, id);
            @SuppressWarnings("unchecked")
            Class<T> messageClass = (Class<T>)data.getClass();
            // The decoder gets messageClass as both the expected class and the type, so a
            // top-level message carries no generic arguments and any collection inside it decodes
            // its elements as Object.
            INSTANCE.messageBuilder(messageClass, id)
                    .encoder(MineShrineNetwork::encodeObject)
                    .decoder(buf -> decodeObject(buf, messageClass, messageClass))
                    .consumerMainThread(code).add();
        }
        // Sends on every call, including the first. The receiving side looks up this discriminator
        // in its own registrations to decode the message.
        INSTANCE.sendToServer(data);
    }

    public static synchronized <T> void execOnClient(Player player, T data, BiConsumer<T, Supplier<NetworkEvent.Context>> code){
        // Only a ServerPlayer has a connection to send on. Any other Player logs an error, and
        // nothing is registered or sent.
        if (player instanceof ServerPlayer) {
            ServerPlayer serverPlayer = (ServerPlayer)player;
            String site = generateUID();
            if (!uidMap.containsKey(site)) {
                int id = counter++;
                uidMap.put(site, id);
                @SuppressWarnings("unchecked")
                Class<T> messageClass = (Class<T>) data.getClass();
                INSTANCE.messageBuilder(messageClass, id)
                        .encoder(MineShrineNetwork::encodeObject)
                        .decoder(buf -> decodeObject(buf, messageClass, messageClass))
                        .consumerMainThread(code).add();
            }
            // The site's message goes only to this player's connection.
            INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), data);
        } else {
            MineShrine.LOGGER.error("execOnClient called with non-ServerPlayer");
        }
    }

    public static synchronized <T> void execOnClient(Player[] players, T data, BiConsumer<T, Supplier<NetworkEvent.Context>> code) {
        String site = generateUID();
        // Registers once per site as the other exec methods do, even when players is empty or
        // holds no ServerPlayer.
        if (!uidMap.containsKey(site)) {
            int id = counter++;
            uidMap.put(site, id);
            @SuppressWarnings("unchecked")
            Class<T> messageClass = (Class<T>) data.getClass();
            INSTANCE.messageBuilder(messageClass, id)
                    .encoder(MineShrineNetwork::encodeObject)
                    .decoder(buf -> decodeObject(buf, messageClass, messageClass))
                    .consumerMainThread(code).add();
        }
        // Each ServerPlayer in the array gets its own send. Other entries are skipped without a
        // log, unlike in the single-player overload.
        for (Player player : players) {
            if (player instanceof ServerPlayer serverPlayer) {
                INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), data);
            }
        }
    }

    public static synchronized <T> void execOnAllClients(T data, BiConsumer<T, Supplier<NetworkEvent.Context>> code){
        String site = generateUID();
        if (!uidMap.containsKey(site)) {
            int id = counter++;
            uidMap.put(site, id);
            @SuppressWarnings("unchecked")
            Class<T> messageClass = (Class<T>) data.getClass();
            INSTANCE.messageBuilder(messageClass, id)
                    .encoder(MineShrineNetwork::encodeObject)
                    .decoder(buf -> decodeObject(buf, messageClass, messageClass))
                    .consumerMainThread(code).add();
        }
        INSTANCE.send(PacketDistributor.ALL.noArg(), data);
    }

    public static synchronized <T> void execOnTrackingClients(LevelChunk chunk, T data, BiConsumer<T, Supplier<NetworkEvent.Context>> code){
        String site = generateUID();
        if (!uidMap.containsKey(site)) {
            int id = counter++;
            uidMap.put(site, id);
            @SuppressWarnings("unchecked")
            Class<T> messageClass = (Class<T>) data.getClass();
            INSTANCE.messageBuilder(messageClass, id)
                    .encoder(MineShrineNetwork::encodeObject)
                    .decoder(buf -> decodeObject(buf, messageClass, messageClass))
                    .consumerMainThread(code).add();
        }
        // Goes to the players tracking the given chunk.
        INSTANCE.send(PacketDistributor.TRACKING_CHUNK.with(() -> chunk), data);
    }

    // ========== INTERNAL METHODS ==========
    // Used to encode objects into a FriendlyByteBuf
    private static <T> void encodeObject(T object, FriendlyByteBuf buf) {
        // Each value starts with a presence flag: false for null with nothing after it, or true
        // followed by the value's bytes. decodeObject reads this flag first at every level,
        // including list elements and fields.
        try {
            // Check for null first
            if (object == null) {
                buf.writeBoolean(false);
                return;
            }
            // The true flag is written before any type branch, so every non-null value, primitives
            // included, costs one extra byte.
            buf.writeBoolean(true);

            // Is this a handled basic type?
            if (object instanceof ItemStack itemStack) {
                buf.m_130055_(itemStack);
                return;
            }
            if (object instanceof FluidStack fluidStack) {
                fluidStack.writeToPacket(buf);
                return;
            }
            if (object instanceof BlockPos blockPos) {
                buf.m_130064_(blockPos);
                return;
            }
            if (object instanceof ResourceLocation resourceLocation) {
                buf.m_130085_(resourceLocation);
                return;
            }
            if (object instanceof CompoundTag compoundTag) {
                buf.m_130079_(compoundTag);
                return;
            }
            if (object instanceof ChunkPos chunkPos) {
                // Written in the order in which the decoder reads them back as x and z.
                buf.writeInt(chunkPos.f_45578_);
                buf.writeInt(chunkPos.f_45579_);
                return;
            }
            if (object instanceof Vec3 vec3) {
                // Three doubles, read back in this order as x, y and z.
                buf.writeDouble(vec3.f_82479_);
                buf.writeDouble(vec3.f_82480_);
                buf.writeDouble(vec3.f_82481_);
                return;
            }
            if (object instanceof UUID uuid) {
                buf.m_130077_(uuid);
                return;
            }

            // Check basic types
            if (object instanceof String) {
                buf.m_130070_((String) object);
                return;
            }
            if (object instanceof Boolean) {
                buf.writeBoolean((Boolean) object);
                return;
            }
            if (object instanceof Byte) {
                buf.writeByte((Byte) object);
                return;
            }
            if (object instanceof Short) {
                buf.writeShort((Short) object);
                return;
            }
            // A boxed Integer takes four bytes after its flag. For example, 7 becomes 01 then 00
            // 00 00 07.
            if (object instanceof Integer) {
                buf.writeInt((Integer) object);
                return;
            }
            if (object instanceof Long) {
                buf.writeLong((Long) object);
                return;
            }
            if (object instanceof Float) {
                buf.writeFloat((Float) object);
                return;
            }
            if (object instanceof Double) {
                buf.writeDouble((Double) object);
                return;
            }
            // writeChar stores two bytes, enough for any char value.
            if (object instanceof Character) {
                buf.writeChar((Character) object);
                return;
            }

            // Check for enum type
            if (object instanceof Enum) {
                int ordinal = ((Enum<?>) object).ordinal();
                buf.writeInt(ordinal);
                return;
            }

            // Check for collections
            if (object instanceof List<?> list) {
                buf.writeInt(list.size());
                for (Object item : list) {
                    encodeObject(item, buf);
                }
                return;
            }
            if (object instanceof Set<?> set) {
                buf.writeInt(set.size());
                for (Object item : set) {
                    encodeObject(item, buf);
                }
                return;
            }
            // Each entry writes its key and then its value, both with presence flags. This is why
            // the decoder requires at least two bytes per entry.
            if (object instanceof Map<?, ?> map) {
                buf.writeInt(map.size());
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    encodeObject(entry.getKey(), buf);
                    encodeObject(entry.getValue(), buf);
                }
                return;
            }

            // Check for arrays
            if (object.getClass().isArray()) {
                int length = Array.getLength(object);
                buf.writeInt(length);
                Class<?> componentType = object.getClass().getComponentType();

                if (componentType.isPrimitive()) {
                    // Handle primitive arrays
                    if (componentType == int.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeInt(Array.getInt(object, i));
                        }
                        return;
                    }
                    if (componentType == byte.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeByte(Array.getByte(object, i));
                        }
                        return;
                    }
                    if (componentType == short.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeShort(Array.getShort(object, i));
                        }
                        return;
                    }
                    if (componentType == long.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeLong(Array.getLong(object, i));
                        }
                        return;
                    }
                    if (componentType == float.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeFloat(Array.getFloat(object, i));
                        }
                        return;
                    }
                    if (componentType == double.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeDouble(Array.getDouble(object, i));
                        }
                        return;
                    }
                    if (componentType == boolean.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeBoolean(Array.getBoolean(object, i));
                        }
                        return;
                    }
                    if (componentType == char.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeChar(Array.getChar(object, i));
                        }
                        return;
                    }
                } else {
                    // Handle object arrays
                    for (int i = 0; i < length; i++) {
                        encodeObject(Array.get(object, i), buf);
                    }
                }
                return;
            }

            // For other objects, use reflection
            Class<?> clazz = object.getClass();
            // Anything else is written as its class name followed by each eligible field in
            // getAllFields order. The decoder must walk the same field list to stay aligned.
            buf.m_130070_(clazz.getName());

            // Collect all fields including those from superclasses
            List<Field> fields = getAllFields(clazz);

            // These skip rules must match those in decodeObject exactly. A field written on one
            // side but not read on the other shifts every later value.
            for (Field field : fields) {
                // Skip static, transient fields, and inner class fields
                if (Modifier.isStatic(field.getModifiers()) ||
                        Modifier.isTransient(field.getModifiers()) ||
                        field.getName().contains("$")) { // For skipping inner class fields (this$0)
                    continue;
                }

                // Make field accessible
                field.setAccessible(true);

                // Get the value and encode it
                Object value = field.get(object);
                // Nested objects recurse, so a field holding another object is written as a full
                // value with its own flag and class name.
                encodeObject(value, buf);
            }
        } catch (Exception e) {
            // The error is logged and not rethrown, and the bytes already written for this object
            // stay in the buffer.
            MineShrine.LOGGER.error("Error encoding object: " + object.getClass().getName(), e);
        }
    }

    // Used to decode a buffer into a specific object class instance
    private static <T> T decodeObject(FriendlyByteBuf buf, Class<T> clazz, Type type) {
        // Reads what encodeObject wrote. clazz is the expected type, not a type read from the
        // buffer; the one exception is the class name in the reflective case. type is the declared
        // generic type, whose arguments give the element types of lists, sets and maps.
        try {
            // Check for null
            boolean isNull = !buf.readBoolean();
            // A false flag means the encoder saw null, so nothing else was written for this value.
            if (isNull) {
                return null;
            }

            // Handle basic types explicitly
            if (clazz == ItemStack.class) {
                return (T) buf.m_130267_();
            }
            if (clazz == FluidStack.class) {
                return (T) FluidStack.readFromPacket(buf);
            }
            if (clazz == BlockPos.class) {
                return (T) buf.m_130135_();
            }
            if (clazz == ResourceLocation.class) {
                return (T) buf.m_130281_();
            }
            if (clazz == CompoundTag.class) {
                return (T) buf.m_130260_();
            }
            if (clazz == ChunkPos.class) {
                int x = buf.readInt();
                int z = buf.readInt();
                return (T) new ChunkPos(x, z);
            }
            if (clazz == Vec3.class) {
                double x = buf.readDouble();
                double y = buf.readDouble();
                double z = buf.readDouble();
                return (T) new Vec3(x, y, z);
            }
            if (clazz == UUID.class) {
                return (T) buf.m_130259_();
            }

            // Check basic types
            if (clazz == String.class) {
                return (T) buf.m_130277_();
            }
            if (clazz == Boolean.class || clazz == boolean.class) {
                return (T) Boolean.valueOf(buf.readBoolean());
            }
            if (clazz == Byte.class || clazz == byte.class) {
                return (T) Byte.valueOf(buf.readByte());
            }
            if (clazz == Short.class || clazz == short.class) {
                return (T) Short.valueOf(buf.readShort());
            }
            if (clazz == Integer.class || clazz == int.class) {
                return (T) Integer.valueOf(buf.readInt());
            }
            if (clazz == Long.class || clazz == long.class) {
                return (T) Long.valueOf(buf.readLong());
            }
            if (clazz == Float.class || clazz == float.class) {
                return (T) Float.valueOf(buf.readFloat());
            }
            if (clazz == Double.class || clazz == double.class) {
                return (T) Double.valueOf(buf.readDouble());
            }
            if (clazz == Character.class || clazz == char.class) {
                return (T) Character.valueOf(buf.readChar());
            }

            // Handle enums
            if (clazz.isEnum()) {
                // The ordinal indexes the local constants. A value outside 0 to length - 1 throws,
                // and the catch at the end handles it.
                int ordinal = buf.readInt();
                T[] enumConstants = clazz.getEnumConstants();
                return enumConstants[ordinal];
            }

            // Handle collections - uses generics but we need type erasure handling
            if (List.class.isAssignableFrom(clazz)) {
                // Each element needs at least its one-byte flag. For example, a size of 10 with
                // only 5 readable bytes is rejected before anything is allocated.
                int size = readLength(buf, 1);
                List<Object> list = new ArrayList<>(size);
                // For a field declared List<BlockPos> this yields BlockPos. For a raw List or a
                // top-level message it yields Object.
                Type elementType = typeArgument(type, 0);
                for (int i = 0; i < size; i++) {
                    // Elements are decoded against the element type that the field declares.
                    list.add(decodeObject(buf, rawClass(elementType), elementType));
                }
                @SuppressWarnings("unchecked")
                T result = (T) list;
                return result;
            }
            if (Set.class.isAssignableFrom(clazz)) {
                int size = readLength(buf, 1);
                Set<Object> set = new HashSet<>(size);
                Type elementType = typeArgument(type, 0);
                for (int i = 0; i < size; i++) {
                    set.add(decodeObject(buf, rawClass(elementType), elementType));
                }
                @SuppressWarnings("unchecked")
                T result = (T) set;
                return result;
            }
            if (Map.class.isAssignableFrom(clazz)) {
                // Two bytes per entry: the key's flag and the value's flag.
                int size = readLength(buf, 2);
                Map<Object, Object> map = new HashMap<>(size);
                Type keyType = typeArgument(type, 0), valueType = typeArgument(type, 1);
                for (int i = 0; i < size; i++) {
                    Object key = decodeObject(buf, rawClass(keyType), keyType);
                    Object value = decodeObject(buf, rawClass(valueType), valueType);
                    map.put(key, value);
                }
                @SuppressWarnings("unchecked")
                T result = (T) map;
                return result;
            }

            // Handle arrays
            if (clazz.isArray()) {
                // For primitive arrays the bound is also one byte per element, which is a minimum
                // only, since most primitive types are wider.
                int length = readLength(buf, 1);
                Class<?> componentType = clazz.getComponentType();
                // Array.newInstance builds an array of the component type, so an int[] field
                // receives a real int[] and not an Object[].
                Object array = Array.newInstance(componentType, length);

                if (componentType.isPrimitive()) {
                    // Handle primitive arrays
                    if (componentType == int.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setInt(array, i, buf.readInt());
                        }
                        return (T) array;
                    }
                    if (componentType == byte.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setByte(array, i, buf.readByte());
                        }
                        return (T) array;
                    }
                    if (componentType == short.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setShort(array, i, buf.readShort());
                        }
                        return (T) array;
                    }
                    if (componentType == long.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setLong(array, i, buf.readLong());
                        }
                        return (T) array;
                    }
                    if (componentType == float.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setFloat(array, i, buf.readFloat());
                        }
                        return (T) array;
                    }
                    if (componentType == double.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setDouble(array, i, buf.readDouble());
                        }
                        return (T) array;
                    }
                    if (componentType == boolean.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setBoolean(array, i, buf.readBoolean());
                        }
                        return (T) array;
                    }
                    if (componentType == char.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setChar(array, i, buf.readChar());
                        }
                        return (T) array;
                    }
                } else {
                    // Handle object arrays
                    for (int i = 0; i < length; i++) {
                        // Object elements are decoded against the component class itself, since
                        // array component types carry no generic arguments here.
                        Array.set(array, i, decodeObject(buf, componentType, componentType));
                    }
                }

                return (T) array;
            }

            // For other objects, use reflection
            // First read the class name
            String className = buf.m_130277_();

            // Try to use the serialized class if it exists
            Class<?> actualClass;
            // The class name written by the encoder is used only if it names a subtype of clazz
            // loaded by this class's own loader. Otherwise, or if the class cannot be found, the
            // expected class is used. Passing false to forName keeps the named class's static
            // initializers from running.
            try {
                ClassLoader loader = MineShrineNetwork.class.getClassLoader();
                actualClass = Class.forName(className, false, loader);
                // Make sure the serialized class is compatible with the expected class, which must
                // be a declared type other than Object, and belongs to the game's own classes
                if (clazz == Object.class || !clazz.isAssignableFrom(actualClass) || actualClass.getClassLoader() != loader) {
                    actualClass = clazz; // Fallback to the provided class
                }
            } catch (ClassNotFoundException e) {
                // If the serialized class can't be found, use the provided class
                actualClass = clazz;
            }

            // Create a new instance of the appropriate class
            @SuppressWarnings("unchecked")
            T object = (T) actualClass.getDeclaredConstructor().newInstance();

            // Collect all fields including those from superclasses
            List<Field> fields = getAllFields(actualClass);

            // The instance comes from a no-argument constructor, so a class without one goes to
            // the catch below. Fields are then filled in the same order, and with the same skip
            // rules, as encodeObject used.
            for (Field field : fields) {
                String fieldName = field.getName();
                // Skip static, transient fields, and inner class fields
                if (Modifier.isStatic(field.getModifiers()) ||
                        Modifier.isTransient(field.getModifiers()) ||
                        field.getName().contains("$")) { // For skipping inner class fields (this$0)
                    // Prints each skipped field name to standard output on every decode.
                    System.out.println("Skipped: " + fieldName);
                    continue;
                }

                // Make field accessible
                field.setAccessible(true);

                // Decode the field value based on its type
                Object value = decodeObject(buf, field.getType(), field.getGenericType());

                // Set the field value
                field.set(object, value);
            }

            // If a nested decode failed, the field holds that decode's fallback value.
            return object;
        } catch (Exception e) {
            // The buffer is left wherever the failed read stopped. The method then tries a fresh
            // no-argument instance of clazz and returns null if that also fails, as it does for an
            // enum or a primitive class.
            MineShrine.LOGGER.error("Error decoding object of class: " + clazz.getName(), e);
            try {
                // Try to create a default instance as a fallback
                return clazz.getDeclaredConstructor().newInstance();
            } catch (Exception ex) {
                MineShrine.LOGGER.error("Couldn't create default instance", ex);
                return null;
            }
        }
    }

    // Reads a length prefix and checks it against the bytes left in the buffer
    private static int readLength(FriendlyByteBuf buf, int minBytesPerElement) {
        int length = buf.readInt();
        // The product is computed as a long, so a length such as Integer.MAX_VALUE times 2 cannot
        // wrap to a negative number and pass the check.
        if (length < 0 || (long) length * minBytesPerElement > buf.readableBytes()) {
            throw new IllegalArgumentException("Invalid length: " + length);
        }
        return length;
    }

    // The index-th type argument of a generic type such as List<Part>, or Object where it names none
    private static Type typeArgument(Type type, int index) {
        // For Map<String, List<Integer>>, index 1 gives List<Integer>. rawClass reduces this to
        // List, while the full type keeps Integer for the nested elements.
        return type instanceof ParameterizedType parameterized ? parameterized.getActualTypeArguments()[index] : Object.class;
    }

    // The class of a type: List for List<Part>, and Object for a wildcard or a type variable
    private static Class<?> rawClass(Type type) {
        // A wildcard such as ? extends Number yields Object rather than its bound, so such
        // elements are decoded with clazz set to Object.
        if (type instanceof ParameterizedType parameterized) return (Class<?>) parameterized.getRawType();
        return type instanceof Class<?> c ? c : Object.class;
    }

    // Helper method to get all fields including those from superclasses
    private static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        Class<?> currentClass = clazz;

        // Traverse the class hierarchy
        while (currentClass != null && currentClass != Object.class) {
            fields.addAll(Arrays.asList(currentClass.getDeclaredFields()));
            currentClass = currentClass.getSuperclass();
        }

        return fields;
    }
}
