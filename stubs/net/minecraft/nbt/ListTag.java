// Stand-in for the game's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Elements of mixed tag types are accepted here, unlike the game's ListTag, which refuses an
 * element whose type differs from the list's.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
