// Stand-in for the game's FriendlyByteBuf: NBT written to bytes and read back, as a packet carries it.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(written);
    private DataInputStream in;

    /**
     * A null tag fails here, while the game writes an end marker that reads back as null.
     */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try {
            write(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag m_130260_() {
        // Bytes are captured at the first read, so tags written afterwards are never read back,
        // unlike the game's single shared buffer.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
        try {
            return (CompoundTag) read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void write(Object value) throws IOException {
        if (value instanceof Byte b) { out.writeByte(1); out.writeByte(b); }
        else if (value instanceof Integer i) { out.writeByte(3); out.writeInt(i); }
        else if (value instanceof Float f) { out.writeByte(5); out.writeFloat(f); }
        else if (value instanceof String s) { out.writeByte(8); out.writeUTF(s); }
        else if (value instanceof ListTag list) {
            out.writeByte(9);
            out.writeInt(list.size());
            for (Tag t : list) write(t);
        } else {
            out.writeByte(10);
            Map<String, Object> values = ((CompoundTag) value).values;
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                write(e.getValue());
            }
        }
    }

    private Object read() throws IOException {
        switch (in.readByte()) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 5: return in.readFloat();
            case 8: return in.readUTF();
            case 9: {
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--) list.add((Tag) read());
                return list;
            }
            default: {
                CompoundTag tag = new CompoundTag();
                for (int n = in.readInt(); n > 0; n--) tag.values.put(in.readUTF(), read());
                return tag;
            }
        }
    }
}
